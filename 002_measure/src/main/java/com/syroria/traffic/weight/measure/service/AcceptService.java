/*
 * Saves uploaded multipart files under the configured save directory, each at a relative path read
 * from a matching field of a weight-data object. The static block caches the AcceptWeightData
 * fields by name and the AcceptFileData fields once. acceptAll walks each file field and reads its
 * LinkFileAndData annotation to find which data field holds the path. It then hands the file, path
 * and thumbnail flag to transfer, which writes the file and can call thumb for a scaled copy. The
 * first exception stops the loop, so files already saved stay on disk.
 */
package com.syroria.traffic.weight.measure.service;

import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.io.FileUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.vo.AcceptFileData;
import com.syroria.traffic.weight.measure.vo.AcceptWeightData;
import com.syroria.traffic.weight.measure.vo.LinkFileAndData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AcceptService {
    private static final Logger log = LoggerFactory.getLogger(AcceptService.class);
    @Autowired
    private WeightServerConfigBean configBean;

    /**
     * Field name to Field of AcceptWeightData; names of one class's declared fields are unique, so
     * toMap cannot hit a duplicate key.
     */
    private final static Map<String, Field> map;
    private final static Field[] afFields;

    static {
        Field[] awFields = AcceptWeightData.class.getDeclaredFields();
        map = Arrays.stream(awFields).collect(Collectors.toMap(Field::getName, y -> y));
        afFields = AcceptFileData.class.getDeclaredFields();
    }

    //将上传的文件按注解关联的相对路径逐个保存
      public boolean acceptAll(AcceptWeightData acceptData, AcceptFileData acceptFile) {
        // Returns true only when every file field was handled; any failure is logged and turned
        // into false.
        try {
            //遍历字段
            for (Field afField : afFields) {
                //设置field可获取
                afField.setAccessible(true);
                //获取字段值
                MultipartFile multipartFile = (MultipartFile) afField.get(acceptFile);
                //获取注解
                LinkFileAndData anno = afField.getAnnotation(LinkFileAndData.class);
                assert anno != null;
                //是否需要缩略图
                boolean thumb = anno.thumb();
                //需要的请求中的相对路径 的字段名
                String name = anno.value();
                // Null when the annotation names no AcceptWeightData field; the next line then
                // throws and the catch returns false.
                Field awField = map.get(name);
                awField.setAccessible(true);
                // An absent path with no file is skipped like an absent file; a file without its path fails.
                Object path = awField.get(acceptData);
                if (path == null && (multipartFile == null || multipartFile.isEmpty())) {
                    continue;
                }
                transfer(multipartFile, path.toString(), thumb);
            }
            return true;
        } catch (Exception e) {
            log.error("转存media异常!", e);
            return false;
        }
    }

    /**
     * 保存文件，没有则创建文件
     */
    private void transfer(MultipartFile fileData, String path, boolean needThumb) throws IOException {
        // A null or empty upload is skipped, so an absent file still counts as success.
        if (fileData != null && !fileData.isEmpty()) {
            File baseDir = new File(configBean.getSavePath());
            File target = new File(baseDir, path);
            // Canonical paths resolve ".." and links, and Path.startsWith compares whole
            // components; e.g. save path /data with "../etc/x" becomes /etc/x and is rejected, and
            // /data2 is not inside /data.
            if (!target.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath())) {
                throw new IOException("文件路径超出保存目录: " + path);
            }
            //创建文件
            File sideFile = FileUtil.touch(target);
            //将传入的图片内容写入文件
            fileData.transferTo(sideFile);
            if (needThumb) {
                thumb(sideFile);
            }
        }
    }

    /**
     * 生成缩略图
     */
    private void thumb(File file) {
        // Example: a/b.jpg gets the thumbnail a/b.jpg.thumb.jpg next to it.
        File thumbnail = FileUtil.touch(file.getAbsolutePath() + ".thumb.jpg");
        // Scales both width and height to 30% of the saved image.
        ImgUtil.scale(file, thumbnail, 0.3f);
    }
}

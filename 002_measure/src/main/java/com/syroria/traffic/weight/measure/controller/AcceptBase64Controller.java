/*
 * Accepts an image and video upload as one JSON body, where each file is a Base64 string paired
 * with a relative save path. After the shared secret is checked, each of the six path and data
 * pairs is decoded and written under the configured save directory. Every file whose path is not a
 * video also gets a thumbnail written beside it.
 */
package com.syroria.traffic.weight.measure.controller;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syroria.traffic.weight.common.service.WeightServerConfigBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.september.core.exception.BusinessException;
import org.september.simpleweb.auth.PublicMethod;
import org.september.simpleweb.model.ResponseVo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Deprecated
@RestController
public class AcceptBase64Controller {
    private static final Logger log = LoggerFactory.getLogger(AcceptBase64Controller.class);

    @Autowired
    private WeightServerConfigBean configBean;

    /**
     * 接受超限的图片（Base64）
     */
    @PublicMethod
    @PostMapping("addWeightImageData")
    public ResponseVo<String> addWeightImageData(@RequestBody String json) {
        log.info("收到图片数据。。");
        long t1 = DateUtil.current();
        JSONObject data = JSON.parseObject(json);
        //授权码不正确
        if (!configBean.getSecretCode().equals(data.getString("secret"))) {
            throw new BusinessException("授权码不正确,but was " + data.getString("secret"));
        }
        // Any IOException from these writes ends as a BusinessException, and files written before
        // the failure stay on disk.
        try {
            write(data.getString("frontPicPath"), data.getString("frontPicData"));
            write(data.getString("backPicPath"), data.getString("backPicData"));
            write(data.getString("frontSidePicPath"), data.getString("frontSidePicData"));
            write(data.getString("backSidePicPath"), data.getString("backSidePicData"));
            write(data.getString("recordPath"), data.getString("recordData"));
            write(data.getString("plateNumberPicPath"), data.getString("plateNumberPicData"));
            long t2 = DateUtil.current();
            log.info("store image time：" + (t2 - t1));
            return ResponseVo.BUILDER().setCode(0);
        } catch (IOException e) {
            throw new BusinessException("上传图片视频失败", e);
        }
    }

    private void write(String filePath, String data) throws IOException {
        // A blank or missing path skips the whole pair, so a sender can omit any of the six files.
        if (StringUtils.hasText(filePath)) {
            File file = touchInSavePath(filePath);
            // Passing true to IoUtil.write closes the stream after the decoded bytes are written.
            IoUtil.write(Files.newOutputStream(file.toPath()), true, Base64.decode(data));
            //生成缩略图
            if (!filePath.contains(".mp4")) {
                File thumbnail = touchInSavePath(filePath + ".thumb.jpg");
                ImgUtil.scale(file, thumbnail, 0.1F);
            }
        }
    }

    private File touchInSavePath(String path) throws IOException {
        // Canonicalising both the base and the target resolves .. segments, so a path like
        // ../x.jpg lands outside base and is rejected before anything is created. Otherwise
        // FileUtil.touch creates the file along with any missing parent directories.
        File base = new File(configBean.getSavePath()).getCanonicalFile();
        File file = new File(base, path).getCanonicalFile();
        if (!file.toPath().startsWith(base.toPath())) {
            throw new BusinessException("文件路径不正确: " + path);
        }
        return FileUtil.touch(file);
    }
}

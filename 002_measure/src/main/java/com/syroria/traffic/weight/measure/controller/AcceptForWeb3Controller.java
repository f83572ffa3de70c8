/*
 * Offers two older form-based endpoints. One passes the fields of a weighing record straight to
 * WeightDataReceiveService; the other stores the record's images and videos, sent as multipart
 * uploads, under the configured save directory. Each upload arrives with a relative path chosen by
 * the sender. touchInSavePath keeps that path inside the save directory and creates the file, and
 * writePicData stores a picture and adds a thumbnail. Videos and the plate picture are stored
 * without thumbnails. The two endpoints are separate calls, and this class imposes no order
 * between them.
 */
package com.syroria.traffic.weight.measure.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.io.FileUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.service.WeightDataReceiveService;

import java.io.File;
import java.io.IOException;

import org.september.core.exception.BusinessException;
import org.september.simpleweb.auth.PublicMethod;
import org.september.simpleweb.model.ResponseVo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@Deprecated
public class AcceptForWeb3Controller {
    private static final Logger log = LoggerFactory.getLogger(AcceptForWeb3Controller.class);

    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private WeightDataReceiveService receiveService;

    /**
     * 接受超限的数据
     */
    @PublicMethod
    @ResponseBody
    @RequestMapping("/weightData/addWeightData")
    public ResponseVo<String> saveData(String secret, String stationCode, Integer laneNumber,
                                       String totalWeight, String speed, Integer axelCount,
                                       String passTime, Integer wrongWayFlag, Integer crossLane,
                                       String plateNumber, String plateColor,
                                       String vehicleColor, Integer length, Integer width,
                                       Integer height, Integer dir, Integer source,
                                       Integer speedChange, Integer sDrive,
                                       Integer zerospeed, Integer goBackStatus,
                                       String axelType, String frontPicPath,
                                       String backPicPath, String frontSidePicPath,
                                       String backSidePicPath, String plateNumberPicPath,
                                       String frontPicPath2, String backPicPath2,
                                       String frontSidePicPath2, String backSidePicPath2,
                                       String fullViewPic, String closeUpPic,
                                       String recordPath, String backRecordPath, String ledPicPath) {

        // This endpoint does no secret check of its own. The secret is passed along with every
        // field in the receive service's parameter order, and the value that service returns is
        // not used.
        receiveService.addWeightData(secret, stationCode, laneNumber, totalWeight, speed, axelCount, passTime, wrongWayFlag,
                crossLane, plateNumber, plateColor, vehicleColor, length, width, height, dir, source, speedChange, sDrive,
                zerospeed, goBackStatus, axelType, frontPicPath, backPicPath, frontSidePicPath, backSidePicPath, plateNumberPicPath,
                frontPicPath2, backPicPath2, frontSidePicPath2, backSidePicPath2, fullViewPic, closeUpPic, recordPath, backRecordPath,
                ledPicPath);
        // The reply is always code 0 with empty data, provided the receive call returns without
        // throwing.
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @PublicMethod
    @PostMapping("addWeightImageData2")
    public ResponseVo<String> saveFile(String secret, String frontPicPath, String frontPicPath2, String backPicPath, String backPicPath2,
                                       String frontSidePicPath, String frontSidePicPath2, String backSidePicPath,
                                       String backSidePicPath2, String recordPath, String backRecordPath, String plateNumberPicPath, String ledPicPath,
                                       MultipartFile frontPicData, MultipartFile frontPicData2, MultipartFile backPicData, MultipartFile backPicData2,
                                       MultipartFile frontSidePicData, MultipartFile frontSidePicData2, MultipartFile backSidePicData,
                                       MultipartFile backSidePicData2, MultipartFile recordData, MultipartFile backRecordData,
                                       MultipartFile plateNumberPicData, MultipartFile ledPicData) {
        log.info("收到图片数据(form)。。");
        long t1 = DateUtil.current();
        //授权码不正确
        if (!configBean.getSecretCode().equals(secret)) {
            throw new BusinessException("授权码不正确,but was " + secret);
        }
        try {
            // Each picture pair is skipped when its upload is null or empty, so a sender may send
            // any subset of them.
            writePicData(frontPicPath, frontPicData);
            writePicData(frontPicPath2, frontPicData2);
            writePicData(backPicPath, backPicData);
            writePicData(backPicPath2, backPicData2);
            writePicData(frontSidePicPath, frontSidePicData);
            writePicData(frontSidePicPath2, frontSidePicData2);
            writePicData(backSidePicPath, backSidePicData);
            writePicData(backSidePicPath2, backSidePicData2);
            writePicData(ledPicPath, ledPicData);
            // Videos are keyed on the path rather than on the upload: when recordPath has text,
            // the upload is stored with transferTo and gets no thumbnail.
            if (!StringUtils.hasText(recordPath)) {
                log.info("没有视频文件");
            } else {
                recordData.transferTo(touchInSavePath(recordPath));
            }

            if (!StringUtils.hasText(backRecordPath)) {
                log.info("没有后抓视频文件");
            } else {
                backRecordData.transferTo(touchInSavePath(backRecordPath));
            }
            // The plate picture is keyed on the upload, like the pictures above, but it is stored
            // without a thumbnail.
            if (plateNumberPicData != null && !plateNumberPicData.isEmpty()) {
                plateNumberPicData.transferTo(touchInSavePath(plateNumberPicPath));
            }
            long t2 = DateUtil.current();
            log.info("store media time：{}", t2 - t1);
            return ResponseVo.BUILDER().setCode(0);
        } catch (Exception e) {
            throw new BusinessException("上传图片视频失败", e);
        }
    }

    private void writePicData(String path, MultipartFile picData) throws IOException {
        // An upload that is present but has no content is treated as absent.
        if (picData != null && !picData.isEmpty()) {
            File file = touchInSavePath(path);
            picData.transferTo(file);
            //生成缩略图
            thumb(file);
        }
    }

    private File touchInSavePath(String path) throws IOException {
        // Both paths are canonicalised before the comparison, so a path such as ../other.jpg that
        // resolves outside the save directory is rejected. Otherwise FileUtil.touch creates the
        // file and any missing parent directories, which gives transferTo a target.
        File base = new File(configBean.getSavePath()).getCanonicalFile();
        File file = new File(base, path).getCanonicalFile();
        if (!file.toPath().startsWith(base.toPath())) {
            throw new BusinessException("文件路径不正确: " + path);
        }
        return FileUtil.touch(file);
    }

    private void thumb(File file) {
        // The thumbnail sits beside the original with .thumb.jpg appended, so a/1.jpg gives
        // a/1.jpg.thumb.jpg. It is scaled to 0.3 of the original, which is larger than the 0.1
        // used by AcceptBase64Controller.
        File thumbnail = FileUtil.touch(file.getAbsolutePath() + ".thumb.jpg");
        ImgUtil.scale(file, thumbnail, 0.3F);
    }
}

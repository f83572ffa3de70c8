/*
 * Receives a weighing record at accept/weight, with form fields bound into AcceptWeightData and
 * uploaded files bound into AcceptFileData. After the secret check, AcceptService stores the files
 * and the colour codes are turned into names. The record is then forwarded to
 * WeightDataReceiveService, and that service's response is returned unchanged.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.service.AcceptService;
import com.syroria.traffic.weight.measure.service.WeightDataReceiveService;
import com.syroria.traffic.weight.measure.vo.AcceptFileData;
import com.syroria.traffic.weight.measure.vo.AcceptWeightData;

import org.september.core.exception.BusinessException;
import org.september.simpleweb.auth.PublicMethod;
import org.september.simpleweb.model.ResponseVo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("accept")
public class AcceptDddzProController {
    private static final Logger log = LoggerFactory.getLogger(AcceptDddzProController.class);

    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private AcceptService acceptService;
    @Autowired
    private WeightDataReceiveService receiveService;

    /**
     * 接受超限的数据和图片视频
     */
    @PublicMethod
    @RequestMapping("weight")
    public ResponseVo<String> addWeightData(@ModelAttribute AcceptWeightData ad,
                                            @ModelAttribute AcceptFileData af,
                                            String secret) throws Exception {
        //授权码不正确
        if (!configBean.getSecretCode().equals(secret)) {
            throw new BusinessException("授权码不正确,but was " + secret);
        }
        // Files are stored before the record is forwarded, and a false result aborts the request
        // before any record is passed on.
        boolean result = acceptService.acceptAll(ad, af);
        if (!result) {
            throw new BusinessException("上传图片视频失败");
        }
        //检测颜色是否越界
        if (ad.getPlateColor() > 4) {
            ad.setPlateColor(0);
        }
        if (ad.getVehicleColor() > 5) {
            ad.setVehicleColor(0);
        }
        // Speed is appended to an empty string because the receive service takes it as text, and
        // both colour codes are replaced by their names from colors.
        return receiveService.addWeightData(secret,
                ad.getStationCode(), ad.getLane(), ad.getWeight(), ad.getSpeed() + "", ad.getAxelCount(), ad.getOccurTime(),
                ad.getReverseFlag(), ad.getCrossFlag(), ad.getPlateNumber(), colors[ad.getPlateColor()],
                colors[ad.getVehicleColor()], ad.getCarLength(), ad.getCarWidth(), ad.getCarHeight(), ad.getDirection(),
                ad.getWeightType(), ad.getChangeSpeedFlag(), ad.getSDriveFlag(), ad.getStopFlag(), ad.getBackDriveFlag(),
                ad.getAxelType(), ad.getFrontPic1(), ad.getBackPic1(), ad.getFontSidePic1(), ad.getBackSidePic1(),
                ad.getPlatePic(), ad.getFrontPic2(), ad.getBackPic2(), ad.getFontSidePic2(), ad.getBackSidePic2(),
                ad.getPanoramaPic(), ad.getFacePic(), ad.getRecordPath(), ad.getBackRecordPath(), ad.getLedPic());
    }

    /**
     * The array index is the colour code: 0 is Other, then 1 Blue through 5 Red.
     */
    private static final String[] colors = new String[]{"Other", "Blue", "Yellow", "White", "Green", "Red"};
}

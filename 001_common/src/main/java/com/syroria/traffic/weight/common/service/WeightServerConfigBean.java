/*
 * Spring bean holding settings injected from configuration properties, where the value after the
 * colon is the default used when a key is absent. Lombok generates the getters and setters. Other
 * code fetches the bean from the application context, as CommonMavUtil does for the download
 * server.
 */
package com.syroria.traffic.weight.common.service;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Data
public class WeightServerConfigBean {
    @Value("${fileUpload.downloadServer:/file}")
    private String downloadServer;

    /**
     * The empty default makes savePath an empty string rather than null when the property is
     * unset; dddzServer behaves the same way.
     */
    @Value("${fileUpload.savePath:}")
    private String savePath;

    @Value("${onlyOfficeServer:127.0.0.1:9001}")
    private String onlyOfficeServer;

    @Value("${dddzServer:}")
    private String dddzServer;

    @Value("${weight.overWeightRateStatisticsThreshold:0.1}")
    private float overWeightRateStatisticsThreshold;

    /**
     * 结案下载路径
     */
    @Value("${fileUpload.caseClosedDownloadServer:/closedFile}")
    private String caseClosedDownloadServer;

    @Value("${useTestImg:false}")
    private boolean useTestImg;

    @Value("${index.url:/index}")
    private String indexUrl;

    @Value("${weightData.reduceRate:1.0}")
    private Float reduceRate;

    /**
     * 车辆数据同步密钥
     */
    @Value("${vehicle.datasync.secretCode}")
    private String secretCode;

    @Value("${dataMultiple:1}")
    private Integer dataMultiple;

    /**
     * The injected value replaces this field initializer, and the property's own default is also
     * 0.
     */
    @Value("${tongyi.reduceErrorData:0}")
    private Integer reduceErrorData = 0;

    @Value("${weightData.reduceAbsValue:0}")
    private Float reduceAbsValue;

    /**
     * 是否显示处罚结果
     */
    @Value("${showPunishResult:true}")
    private boolean showPunishResult;

    /**
     * 结案文件存放路径
     */
    public static String closedFileSavePath;

}

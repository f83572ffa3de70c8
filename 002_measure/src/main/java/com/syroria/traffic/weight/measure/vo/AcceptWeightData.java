/*
 * Carries one weighing record reported for a vehicle passing a station lane: where and when it
 * passed, its plate, type and colour, speed, axle count and dimensions, its limit, total and
 * over-limit weight with the over-limit rate, a set of driving-behaviour flags, and paths to its
 * photos and videos. Every field carries an AcceptCheck annotation, and its Chinese attribute
 * repeats the field's Javadoc label. necessary = true is set on the identifying fields, the weight
 * figures and some of the picture and video paths, while the dimensions, axle type and behaviour
 * flags leave it unset. size is given for most fields but not for the dimensions or weight
 * figures. isFile = true marks every photo and video path, and suffix = ".mp4" is set only on the
 * video paths. The total weight is a String, while the limit and over-limit weights are Integer
 * and the rate is a Float, so code comparing them must convert the total first.
 */
package com.syroria.traffic.weight.measure.vo;

import lombok.Data;

@Data
public class AcceptWeightData {
    /**
     * 站点编码
     */
    @AcceptCheck(necessary = true, size = 16, Chinese = "站点编码")
    private String stationCode;
    /**
     * 车道号
     */
    @AcceptCheck(necessary = true, size = 4, Chinese = "车道号")
    private Integer lane;
    /**
     * 车道方向
     */
    @AcceptCheck(necessary = true, size = 4, Chinese = "车道方向")
    private Integer direction;
    /**
     * 检测类型
     */
    @AcceptCheck(necessary = true, size = 4, Chinese = "检测类型")
    private Integer weightType;
    /**
     * 车牌号码
     */
    @AcceptCheck(necessary = true, size = 32, Chinese = "车牌号码")
    private String plateNumber;
    /**
     * 车牌颜色
     */
    @AcceptCheck(necessary = true, size = 2, Chinese = "车牌颜色")
    private Integer plateColor;
    /**
     * 车辆颜色
     */
    @AcceptCheck(necessary = true, size = 2, Chinese = "车辆颜色")
    private Integer vehicleColor;
    /**
     * 车辆类型
     */
    @AcceptCheck(necessary = true, size = 2, Chinese = "车辆类型")
    private Integer vehicleType;
    /**
     * 过车时间
     */
    @AcceptCheck(necessary = true, size = 32, Chinese = "过车时间")
    private String occurTime;
    /**
     * 车速
     */
    @AcceptCheck(necessary = true, size = 32, Chinese = "车速")
    private Integer speed;
    /**
     * 轴数
     */
    @AcceptCheck(necessary = true, size = 32, Chinese = "轴数")
    private Integer axelCount;
    /**
     * 轴型
     */
    @AcceptCheck(Chinese = "轴型")
    private String axelType;
    /**
     * 长
     */
    @AcceptCheck(Chinese = "长")
    private Integer carLength;
    /**
     * 宽
     */
    @AcceptCheck(Chinese = "宽")
    private Integer carWidth;
    /**
     * 高
     */
    @AcceptCheck(Chinese = "高")
    private Integer carHeight;
    /**
     * 限制重量
     */
    @AcceptCheck(necessary = true, Chinese = "限制重量")
    private Integer limitWeight;
    /**
     * 车辆总重
     */
    @AcceptCheck(necessary = true, Chinese = "车辆总重")
    private String weight;
    /**
     * 超限重量
     */
    @AcceptCheck(necessary = true, Chinese = "超限重量")
    private Integer overWeight;
    /**
     * 超限率
     */
    @AcceptCheck(necessary = true, Chinese = "超限率")
    private Float overRate;
    /**
     * 跨道标志
     */
    @AcceptCheck(size = 4,  Chinese = "跨道标志")
    private Integer crossFlag;
    /**
     * 逆行标志
     */
    @AcceptCheck(size = 4,  Chinese = "逆行标志")
    private Integer reverseFlag;
    /**
     * 走走停停
     */
    @AcceptCheck(size = 4, Chinese = "走走停停")
    private Integer stopFlag;
    /**
     * 变速通过
     */
    @AcceptCheck( size = 4, Chinese = "变速通过")
    private Integer changeSpeedFlag;
    /**
     * 倒车行为
     */
    @AcceptCheck( size = 4, Chinese = "倒车行为")
    private Integer backDriveFlag;
    /**
     * S弯行驶
     */
    @AcceptCheck( size = 4, Chinese = "S弯行驶")
    private Integer sDriveFlag;
    /**
     * 全景照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "全景照片路径")
    private String panoramaPic;
    /**
     * 车牌照片路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, Chinese = "车牌照片路径")
    private String platePic;
    /**
     * 人脸特写照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "人脸特写照片路径")
    private String facePic;
    /**
     * 前抓拍1照片路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, Chinese = "前抓拍1照片路径")
    private String frontPic1;
    /**
     * 前抓拍2照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "前抓拍2照片路径")
    private String frontPic2;
    /**
     * 前侧抓拍1照片路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, Chinese = "前侧抓拍1照片路径")
    private String fontSidePic1;
    /**
     * 前侧抓拍2照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "前侧抓拍2照片路径")
    private String fontSidePic2;
    /**
     * 后侧抓拍1照片路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, Chinese = "后侧抓拍1照片路径")
    private String backSidePic1;
    /**
     * 后侧抓拍2照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "后侧抓拍2照片路径")
    private String backSidePic2;
    /**
     * 后抓拍1照片路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, Chinese = "后抓拍1照片路径")
    private String backPic1;
    /**
     * 后抓拍2照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "后抓拍2照片路径")
    private String backPic2;
    /**
     * 过车视频路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, suffix = ".mp4",Chinese = "过车视频路径")
    private String recordPath;
    /**
     * 过车后视频路径
     */
    @AcceptCheck(necessary = true, size = 128, isFile = true, suffix = ".mp4", Chinese = "过车后视频路径")
    private String backRecordPath;
    /**
     * 桥梁照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "桥梁照片路径")
    private String bridgePic;
    /**
     * 情报板照片路径
     */
    @AcceptCheck(size = 128, isFile = true, Chinese = "情报板照片路径")
    private String ledPic;
    /**
     * 情报板视频路径
     */
    @AcceptCheck(size = 128, isFile = true, suffix = ".mp4", Chinese = "情报板视频路径")
    private String ledVideo;

}

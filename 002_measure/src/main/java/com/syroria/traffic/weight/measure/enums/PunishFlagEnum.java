/*
 * Maps integer report-status codes to named constants, and text() turns a stored code back into
 * its constant name.
 */
package com.syroria.traffic.weight.measure.enums;

import java.util.Arrays;

/**
 * @description 上报标记状态
 */
public enum PunishFlagEnum {
    待上报(0),
    上报成功(1),
    上报失败(2),
    白名单(3),
    百吨王(4),
    无侧抓拍(5),
    无车牌图(6),
    无视频(7),
    蓝牌车数据异常(8),
    蓝牌车轴数异常(9),
    车牌未识别(10),
    轴数忽略(11),
    固定吨数以下超载忽略(12),
    限流(50),
    无前抓拍(51),
    手动上传(60),
    未超载(200),
    其他异常(999);
    public int id;
    PunishFlagEnum(int id) {
        this.id=id;
    }
    public static String text(int id) {
        // An unknown code such as 13 falls back to 其他异常, so text never returns null.
        PunishFlagEnum status = Arrays.stream(PunishFlagEnum.values()).filter(u->u.id==id).findFirst().orElse(其他异常);
        return status.name();
    }
}

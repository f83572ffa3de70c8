/*
 * Turns the integer codes of a weighing record into the Chinese labels shown on screen, and joins
 * violation labels built from speed, lane crossing and plate text.
 */
package com.syroria.traffic.weight.measure.utils;

import java.math.BigDecimal;

public class EnumTextUtil {
    public static String getWrongWayFlagText(Integer type) {
        // Null gives an empty string, but any unlisted code gives 未知, so missing and unexpected
        // values display differently.
        if (null == type) {
            return "";
        }
        if (0 == type) {
            return "正向";
        } else if (1 == type) {
            return "逆向";
        }
        return "未知";
    }

    public static String getCrossLaneText(Integer crossLan) {
        if (null == crossLan) {
            return "";
        }
        if (0 == crossLan) {
            return "未跨道";
        } else if (1 == crossLan) {
            return "左跨道";
        } else if (2 == crossLan) {
            return "右跨道";
        }
        return "未知";
    }

    public static String getDirText(Integer type) {
        if (null == type) {
            return "";
        }
        if (1 == type) {
            return "上行";
        } else if (2 == type) {
            return "下行";
        }
        return "未知";
    }

    public static String getViolation(BigDecimal speed, Integer crossLane, String plateNumber) {
        StringBuilder text = new StringBuilder();
        // speed must not be null. A speed of 10 or below counts as low, and compareTo ignores
        // scale, so 10.00 counts too.
        if (speed.compareTo(new BigDecimal(10)) <= 0) {
            text.append("低速").append("\n");
        }

        // Any non-zero code counts as crossing, including codes that getCrossLaneText shows as 未知.
        if (crossLane != null && crossLane != 0) {
            text.append("跨道").append("\n");
        }

        if ("Unknown".equals(plateNumber)
                || "未识别".equals(plateNumber)
                || "车牌未识别".equals(plateNumber)) {
            text.append("遮挡号牌");
        }

        return text.toString();
    }

}

/*
 * Maps axle count to the overweight limit in tons. The map is static, so a change made through put
 * applies to every caller.
 */
package com.syroria.traffic.weight.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 超重标准：
 * 2轴\18吨，3轴\27吨，4轴\36吨，5轴\43吨，6轴\49吨
 * 本文件提供标准的封装
 */
public class OverWeightStandard {
    private static Map<Integer, Integer> axelMap = new HashMap<>();

    static {
        axelMap.put(2, 18);
        axelMap.put(3, 27);
        axelMap.put(4, 36);
        axelMap.put(5, 43);
        axelMap.put(6, 49);
    }

    public static int getStandardWeight(int axel) {
        // Counts above 6 use the 6-axle limit, so 8 axles gives 49. Counts below 2 have no entry,
        // so unboxing null throws NullPointerException.
        if (axel > 6) {
            axel = 6;
        }
        return axelMap.get(axel);
    }

    /**
     * 重新设置标准
     */
    public static void put(Integer axel, Integer tons) {
        axelMap.put(axel, tons);
    }

}

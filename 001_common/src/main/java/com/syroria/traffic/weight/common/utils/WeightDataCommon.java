/*
 * Holds the selected region and its id list in public static fields shared by every caller in the
 * JVM.
 */
package com.syroria.traffic.weight.common.utils;

import org.september.pisces.region.entity.Region;

public class WeightDataCommon {

    /**
     * 当前选择的区域, 100000 表示全国(不过滤)
     */
    public static Region activeRegion = new Region();

    /**
     * 当前选择区域下的区域id, 逗号分隔
     */
    public static String activeRegionIds;

    static {
        activeRegion.setId(100000L);
    }
}

/*
 * Holds lane direction codes 1 to 3, and text() returns the constant name for a code; any other
 * code, such as 0, yields 其他.
 */
package com.syroria.traffic.weight.measure.enums;

import java.util.Arrays;

/**
 * @description 车道方向(1/2/3)
 */
public enum RoadDirEnum {
 	上行(1),
    下行(2),
    其他(3);

    public int id;
    RoadDirEnum(int id) {
        this.id=id;
    }

    public static String text(int id) {
        RoadDirEnum status = Arrays.stream(RoadDirEnum.values()).filter(u->u.id==id).findFirst().orElse(其他);
        return status.name();
    }
}

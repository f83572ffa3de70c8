/*
 * Lists the vehicle types under codes 1 to 11, each with a label equal to its constant name.
 */
package com.syroria.traffic.weight.common.enums;

/**
 * <b>车辆类型字典（VehicleTypeEnum）</b>
 *
 *<pre>
 *   车辆类型字典
 * <p>
 * 车辆类型字典
 * </p>
 */
public enum VehicleTypeEnum {
    小型载货汽车(1, "小型载货汽车"),
    中型载货汽车(2, "中型载货汽车"),
    大型载货汽车(3, "大型载货汽车"),
    特大型载货汽车(4, "特大型载货汽车"),
    拖挂车(5, "拖挂车"),
    集装箱车(6, "集装箱车"),
    小型客车(7, "小型客车"),
    大型客车(8, "大型客车"),
    摩托车(9, "摩托车"),
    拖拉机(10, "拖拉机"),
    畜力车(11, "畜力车");

    /**
     * Public as well as readable through getCode, and compared by equals in getKeyByValue.
     */
    public Integer code;
    String name;

    VehicleTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans all eleven constants in order and returns the identifier of the one whose code
     * matches, so 6 gives "集装箱车"; 12, 0 or null returns null.
     */
    public static String getKeyByValue(Integer code) {
        for(VehicleTypeEnum e : VehicleTypeEnum.values()) {
            if(e.code.equals(code)) {
                return e.name();
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
    public Integer getCode() {
        return code;
    }
}

/*
 * Maps the RoadInfo.roadStatus codes 1 to 3 to their labels.
 */
package com.syroria.traffic.weight.common.enums;

public enum RoadStatusEnum {
    正常通行(1, "正常通行"),
    施工维护(2, "施工维护"),
    未通行(3, "未通行");

    public Integer code;
    String name;

    RoadStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the identifier of the constant with the matching code, so 1 gives "正常通行"; codes
     * outside 1 to 3, and null, return null.
     */
    public static String getKeyByValue(Integer code) {
        for(RoadStatusEnum e : RoadStatusEnum.values()) {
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

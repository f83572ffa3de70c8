/*
 * Lists the operator certificate types under codes 1 to 3, each with a label equal to its constant
 * name.
 */
package com.syroria.traffic.weight.common.enums;

public enum OperatorCertificateTypeEnum {
    经营性道路旅客运输驾驶员(1, "经营性道路旅客运输驾驶员"),
    经营性道路货物运输驾驶(2, "经营性道路货物运输驾驶"),
    道路危险货物运输驾驶员(3, "道路危险货物运输驾驶员");

    public Integer code;
    String name;

    OperatorCertificateTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans the constants in order and returns the identifier of the first one whose code matches;
     * 3 gives "道路危险货物运输驾驶员", while 0 or null returns null.
     */
    public static String getKeyByValue(Integer code) {
        for(OperatorCertificateTypeEnum e : OperatorCertificateTypeEnum.values()) {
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

/*
 * Maps the credential type codes 1 to 5 stored in LargeCargoPermit.credentialType to their labels.
 */
package com.syroria.traffic.weight.common.enums;

public enum CredentialTypeEnum {
    身份证(1, "身份证"),
    执法证(2, "执法证"),
    军官证(3, "军官证"),
    护照(4, "护照"),
    其他(5,"其他");

    public Integer code;
    String name;

    CredentialTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans the constants in order and returns the identifier of the one with a matching code, for
     * example 4 gives "护照"; an unknown or null code returns null.
     */
    public static String getKeyByValue(Integer code) {
        for(CredentialTypeEnum e : CredentialTypeEnum.values()) {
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

/*
 * Pairs review status codes from -2 to 4 with constants; getName scans values() for the code and
 * returns its name, or an empty string when none match.
 */
package com.syroria.traffic.weight.punish.enums;

public enum VerifyStatusEnum {
    待审核(0), 待复审(1), 已复审(2), 复审退回(3), 案件退回(4), 初审作废(-1), 复审作废(-2);

    public int status;

    VerifyStatusEnum(int status) {
        this.status = status;
    }

    public static String getName(int status) {
        for (VerifyStatusEnum e : VerifyStatusEnum.values()) {
            if (e.status == status) {
                return e.name();
            }
        }
        return "";
    }
}

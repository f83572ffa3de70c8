/*
 * Pairs case status codes, including -1, with constants; getName scans values() and returns the
 * matching name, or an empty string for an unknown code.
 */
package com.syroria.traffic.weight.punish.enums;

public enum CaseStatusEnum {
    待立案(0), 已立案(1), 已结案(2), 已作废(-1);

    public int status;

    CaseStatusEnum(int status) {
        this.status = status;
    }


    public static String getName(int status) {
        for (CaseStatusEnum caseStatusEnum : CaseStatusEnum.values()) {
            if (caseStatusEnum.status == status) {
                return caseStatusEnum.name();
            }
        }
        return "";
    }

}

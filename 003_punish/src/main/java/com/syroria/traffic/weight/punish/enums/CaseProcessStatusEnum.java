/*
 * Names the case-process step codes 0 to 5 and converts between codes and constant names.
 */
package com.syroria.traffic.weight.punish.enums;

import java.util.HashMap;
import java.util.Map;

public enum CaseProcessStatusEnum {
    待通知(0), 违法行为通知书(1), 违法行为通知书送达回证(2),
    行政处罚决定书(3), 行政处罚决定书送达回证(4), 履行行政处罚决定催告书(5);

    public int status;

    CaseProcessStatusEnum(int status) {
        this.status = status;
    }

    /**
     * Builds a new map from each code as a string, e.g. "3", to its constant's name.
     */
    public static Map getMap() {
        Map<String, String> map = new HashMap<>();
        for (CaseProcessStatusEnum process : CaseProcessStatusEnum.values()) {
            map.put(process.status + "", process.name());
        }
        return map;
    }

    public static String getName(int status) {
        for (CaseProcessStatusEnum process : CaseProcessStatusEnum.values()) {
            if (process.status == status) {
                return process.name();
            }
        }
        // Unknown codes give an empty string, not null.
        return "";
    }

}

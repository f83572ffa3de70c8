/*
 * Declares two system settings in one group; each carries a key, a default value, a remark and a
 * sort order, and the settings interface reads them back through the getters.
 */
package com.syroria.traffic.weight.station.enums;

import org.september.pisces.settings.api.IPiscecSystemSettting;

/**
 * 与 WeightSettingEnum 中同名配置使用相同的 key 和默认值, 读取同一个配置值.
 */
public enum StationSettingEnum implements IPiscecSystemSettting {
    /**
     * The defaults are 40 and 50 percent, stored as strings, and both settings share sort 6;
     * DispatchTest passes the same pair as overBottom and overBottom2.
     */
    严重超载率省内阈值("处罚设置", "in_serious_overload_over_weight_rate", "40", "严重超载率阈值(省内)", "%", 6),
    严重超载率省外阈值("处罚设置", "out_serious_overload_over_weight_rate", "50", "严重超载率阈值(省外)", "%", 6);

    private String group;
    private String key;
    private String value;
    private String label;
    private String remark;
    private int sort;

    StationSettingEnum(String group, String key, String value, String label, String remark, int sort) {
        this.group = group;
        this.key = key;
        this.value = value;
        // 标签取枚举常量名, 不使用传入的 label
        this.label = this.name();
        this.remark = remark;
        this.sort = sort;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public int getSort() {
        return sort;
    }

}

/*
 * Declares the configurable settings as enum constants, each holding a group heading, a lookup
 * key, a default value kept as text, a label, a remark (often a unit or the allowed values) and a
 * sort number. The getters implement IPiscecSystemSettting, and getByKey resolves a constant from
 * its key string. Enum constants are single shared instances, so the setters change that state for
 * every caller.
 */
package com.syroria.traffic.weight.measure.enums;

import org.september.pisces.settings.api.IPiscecSystemSettting;

public enum WeightSettingEnum implements IPiscecSystemSettting {
    地图缩放级别("地图配置", "map_center_level", "10", "地图缩放级别", "", 1),
    地图居中点经度("地图配置", "map_center_longitude", "119.6915", "地图居中点经度", "", 1),
    地图居中点纬度("地图配置", "map_center_latitude", "29.79317", "地图居中点纬度", "", 1),
    未超载数据保留天数("数据保存设置", "not_over_weight_keep_days", "31", "未超载数据保留天数", "天", 2),
    超载数据保留天数("数据保存设置", "over_weight_keep_days", "91", "超载数据保留天数", "天", 2),
    已结案的数据存储位置("数据保存设置", "case_closed_savePath", "", "已结案的数据存储位置", "不设置则和未结案的数据保存在相同的位置", 2),
    /**
     * Keys follow max_weight_axel_N for N from 2 to 6, so an axle count of 7 builds
     * max_weight_axel_7, for which getByKey returns null.
     */
    二轴车最大重量("超载标准设置", "max_weight_axel_2", "18", "二轴车最大重量", "吨", 3),
    三轴车最大重量("超载标准设置", "max_weight_axel_3", "27", "三轴车最大重量", "吨", 3),
    四轴车最大重量("超载标准设置", "max_weight_axel_4", "36", "四轴车最大重量", "吨", 3),
    五轴车最大重量("超载标准设置", "max_weight_axel_5", "43", "五轴车最大重量", "吨", 3),
    六轴车最大重量("超载标准设置", "max_weight_axel_6", "49", "六轴车最大重量", "吨", 3),
    /**
     * Length, width and height are packed into one comma-separated string: 18000,2550,4000 splits
     * into 18000 mm long, 2550 mm wide and 4000 mm high.
     */
    二轴轮廓标准("超限标准设置", "size_standard_2_axle", "18000,2550,4000", "二轴轮廓标准", "mm(长,宽,高)", 4),
    三轴轮廓标准("超限标准设置", "size_standard_3_axle", "18000,2550,4000", "三轴轮廓标准", "mm(长,宽,高)", 4),
    四轴轮廓标准("超限标准设置", "size_standard_4_axle", "18000,2550,4000", "四轴轮廓标准", "mm(长,宽,高)", 4),
    五轴轮廓标准("超限标准设置", "size_standard_5_axle", "18000,2550,4000", "五轴轮廓标准", "mm(长,宽,高)", 4),
    六轴轮廓标准("超限标准设置", "size_standard_6_axle", "18000,2550,4000", "六轴轮廓标准", "mm(长,宽,高)", 4),
    /**
     * In this setting 1 means 100%, so 0.1 is 10%; the 严重超载率 settings below use whole percentages
     * instead, such as 40 and 50.
     */
    预警超载阈值("告警设置", "over_weight_rate", "0.1", "预警超载阈值", "1表示100%", 5),
    短信预警接收手机号码("告警设置", "sms_over_weight_tels", "", "短信预警接收手机号码", "", 5),
    是否手动处罚短信告知("处罚设置", "enable_manual_send_sms", "no", "是否手动处罚短信告知", "yes/no", 6),
    超限审核超限率起始值("处罚设置", "check_min_weight_rate", "0.05", "超限审核超限率起始值", "", 6),
    严重超载率省内阈值("处罚设置", "in_serious_overload_over_weight_rate", "40", "严重超载率阈值(省内)", "%", 6),
    严重超载率省外阈值("处罚设置", "out_serious_overload_over_weight_rate", "50", "严重超载率阈值(省外)", "%", 6),
    一次违法关联时间间隔("处罚设置", "check_link_data_interval", "24", "一次违法关联时间间隔", "小时", 6),
    /**
     * penalty_over_rate and penalty_amount each hold four entries that pair by index: 0.1 with 0,
     * 0.3 with 150, 0.5 with 300 and 1 with 500 yuan.
     */
    处罚金额超限率标准("处罚设置", "penalty_over_rate", "0.1,0.3,0.5,1", "处罚金额超限率标准", "各阶段超限率(小数)", 6),
    处罚金额标准("处罚设置", "penalty_amount", "0,150,300,500", "处罚金额标准", "各阶段对应金额(元)", 6),
    处罚金额最高值("处罚设置", "penalty_max_amount", "30000", "处罚金额最高值", "处罚金额最高值(元)", 6),
    超载率统计阈值("统计设置", "custome_over_weight_rate", "0.1", "超载率统计阈值", "额外统计该超载率以上的数据", 6),
    超载率统计重量阈值("超载率统计重量阈值", "freight_lowest_weight", "2.5", "超载率统计重量阈值", "超载此重量的认为是货车", 6),
    本市车牌前缀("统计设置", "local_city_plate_number_prefix", "浙A", "超载率统计阈值", "本市车牌前缀", 6),
    列表是否展示轮廓数据("超限监测配置", "show_weight_data_size", "yes", "列表是否展示轮廓数据", "yes/no", 9),
    货车重量阈值("超限监测配置", "freight_weight_threshold", "10", "货车重量阈值", "吨", 9),
    严重超载重量阈值("超限监测配置", "serious_overload_threshold", "0.5", "严重超载重量阈值", "1表示100%", 9),
    超限数据汇总统计天数("超限监测配置", "overload_count_days", "30", "首页超限数据汇总统计天数", "1~180", 9),
    是否自动刷新数据("超限监测配置", "auto_refresh", "yes", "是否自动刷新数据", "yes/no", 9),
    /**
     * Flags use two spellings, yes/no in some settings and 1/0 in others, so each reader must
     * compare against the form that its own setting uses.
     */
    是否保存删除的历史数据("其他配置", "save_history_data", "1", "是否保存删除的历史数据", "1/0", 10),
    是否手动上传处罚平台("其他配置", "show_manual_upload_button", "no", "是否手动上传处罚平台", "yes/no", 10),
    是否是生产环境("其他配置", "product_flag", "0", "是否是生产环境", "1/0", 10),
    驾驶舱平台名称("其他配置", "plat_name", "示例治超综合管理平台", "驾驶舱平台名称", "", 10),
    平台抬头名称("其他配置", "yezhu_name", "示例治超综合管理平台", "平台抬头名称", "", 10),
    驾驶舱缓存时间("其他配置", "index_cache_seconds", "600", "驾驶舱缓存时间", "秒", 10),
    视频服务器Host("视频服务", "stream_server_host", "203.0.113.10", "视频服务器Host", "", 12),
    视频服务器流媒体端口("视频服务", "stream_server_stream_port", "32317", "视频服务器流媒体端口", "", 12),
    视频服务器流媒体分流端口("视频服务", "stream_server_shunt_stream_port", "32318", "视频服务器流媒体分流端口", "", 12),
    视频回放管理端口("视频服务", "stream_server_dvr_port", "7887", "视频回放管理端口", "", 12),
    直播流管理端口("视频服务", "stream_server_ptz_port", "7888", "直播流管理端口", "", 12),
    视频流格式("视频服务", "stream_server_stream_template", "http://HOST:PORT/live?port=1935&app=live&stream=NAME", "视频流格式", "", 12),
    RTSP格式("视频服务", "stream_server_rtsp_template", "rtsp://USER:PASSWORD@IP:554/h264/ch1/main/av_stream", "RTSP格式", "", 12);


    private String group;
    private String key;
    private String value;
    private String label;
    private String remark;
    private int sort;

    WeightSettingEnum(String group, String key, String value, String label, String remark, int sort) {
        this.group = group;
        this.key = key;
        this.value = value;
        // 标签取枚举常量名, 不使用传入的 label
        this.label = this.name();
        this.remark = remark;
        this.sort = sort;
    }

    /**
     * Scans every constant with setting.key.equals(key), so a null or unknown key returns null
     * rather than throwing. Matching is case sensitive, and because setKey can change a key, a
     * lookup matches the current key.
     */
    public static WeightSettingEnum getByKey(String key) {
        for (WeightSettingEnum setting : WeightSettingEnum.values()) {
            if (setting.key.equals(key)) {
                return setting;
            }
        }
        return null;
    }

    @Override
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * The setter only assigns the field, so the new value is seen by every holder of this
     * constant. The next run starts again from the declared default.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Sort numbers are not unique: every 处罚设置 entry and the 统计设置 entries carry 6, so sorting by
     * this value alone leaves ties.
     */
    @Override
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}

/*
 * Stores one station's online statistics for one month, counted in three-hour slots: the slot
 * total, online and offline durations, the online rate, the change from the previous month and the
 * indexes of the offline slots.
 */
package com.syroria.traffic.weight.station.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 站点每月在线统计,一个站点一个月一行,按3小时一个时段统计.
 */
@Getter
@Setter
@Entity
@Table("data_online_hour")
public class DataOnlineHour extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "station_id", length = 20, isNull = false)
    private Long stationId;

    /**
     * Holds a 7-character "yyyy-MM" value in an 8-character column; together with stationId it
     * picks the station's row for that month.
     */
    @Column(name = "month_string", comment = "yyyy-MM", length = 8, isNull = false)
    private String monthString;

    /**
     * At three hours a slot, a 30-day month has 240 slots and a 31-day month has 248.
     */
    @Column(name = "total", comment = "时段总数")
    private Integer total;

    /**
     * Both durations are kept as text of up to 32 characters, not as numbers.
     */
    @Column(name = "off_time", comment = "离线时长", length = 32)
    private String offTime;

    @Column(name = "on_time", comment = "在线时长", length = 32)
    private String onTime;

    @Column(name = "on_rate", comment = "在线率,%", decimalLength = 2)
    private Float onRate;

    @Column(name = "change_rate", comment = "较上月变化", decimalLength = 2)
    private Float changeRate;

    /**
     * TEXT rather than a sized column, because a month can list up to a few hundred slot indexes.
     */
    @Column(name = "off_index", comment = "离线时段序号,逗号分隔", type = MySqlTypeConstant.TEXT)
    private String offIndex;

    @Column(name = "last_change_time", type = MySqlTypeConstant.DATETIME)
    private Date lastChangeTime;

}

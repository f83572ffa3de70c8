/*
 * Holds one row of the vehicle_pass_count table: the counts for one station on one day, split by
 * axle count and by overweight-rate band. The mybatis-actable annotations describe the table
 * schema, the smartdao annotations mark the key, and Lombok @Data generates accessors, equals and
 * hashCode. Because callSuper is false, fields inherited from BaseEntity are left out of equals
 * and hashCode. The class has no logic; callers fill its fields and persist it.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 车流量统计结果
 */

@Table("vehicle_pass_count")
@Data
@Entity
@EqualsAndHashCode(callSuper=false)
public class VehiclePassCount extends BaseEntity {

    /**
     * Primary key, marked for both libraries so the database assigns it on insert. A new instance
     * therefore holds null here until it is saved.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "station_id")
    private Long stationId;

    /**
     * The DATE column type stores only the calendar day, so any time part of the Java Date is
     * dropped when the row is saved.
     */
    @Column(name = "pass_day",type = MySqlTypeConstant.DATE)
    private Date passDay;

    /**
     * The defaultValue of 0 applies in the database when an insert omits the column. The Java
     * field itself starts null. Lombok names its accessors after the field as written,
     * getTotal_count.
     */
    @Column(name = "total_count",defaultValue = "0")
    private Integer total_count;

    @Column(name = "over_weight_count",defaultValue = "0")
    private Integer overWeightCount;


    /**
     * Axles 2 to 6 each have their own column, and axelOtherCount holds every other axle count.
     */
    @Column(name = "axel_2_count",defaultValue = "0")
    private Integer axel2Count;
    @Column(name = "axel_3_count",defaultValue = "0")
    private Integer axel3Count;
    @Column(name = "axel_4_count",defaultValue = "0")
    private Integer axel4Count;
    @Column(name = "axel_5_count",defaultValue = "0")
    private Integer axel5Count;
    @Column(name = "axel_6_count",defaultValue = "0")
    private Integer axel6Count;
    @Column(name = "axel_other_count",defaultValue = "0")
    private Integer axelOtherCount;


    /**
     * Overweight-rate bands are five points wide and named lower_upper, from 0_5 through 95_100.
     * This class does not decide which band an edge value such as 5 falls into; the filling code
     * does.
     */
    @Column(name = "over_weight_rate_0_5",defaultValue = "0")
    private Integer overWeightRate0_5;
    @Column(name = "over_weight_rate_5_10",defaultValue = "0")
    private Integer overWeightRate5_10;
    @Column(name = "over_weight_rate_10_15",defaultValue = "0")
    private Integer overWeightRate10_15;
    @Column(name = "over_weight_rate_15_20",defaultValue = "0")
    private Integer overWeightRate15_20;


    @Column(name = "over_weight_rate_20_25",defaultValue = "0")
    private Integer overWeightRate20_25;
    @Column(name = "over_weight_rate_25_30",defaultValue = "0")
    private Integer overWeightRate25_30;
    @Column(name = "over_weight_rate_30_35",defaultValue = "0")
    private Integer overWeightRate30_35;
    @Column(name = "over_weight_rate_35_40",defaultValue = "0")
    private Integer overWeightRate35_40;
    @Column(name = "over_weight_rate_40_45",defaultValue = "0")
    private Integer overWeightRate40_45;
    @Column(name = "over_weight_rate_45_50",defaultValue = "0")
    private Integer overWeightRate45_50;
    @Column(name = "over_weight_rate_50_55",defaultValue = "0")
    private Integer overWeightRate50_55;
    @Column(name = "over_weight_rate_55_60",defaultValue = "0")
    private Integer overWeightRate55_60;
    @Column(name = "over_weight_rate_60_65",defaultValue = "0")
    private Integer overWeightRate60_65;
    @Column(name = "over_weight_rate_65_70",defaultValue = "0")
    private Integer overWeightRate65_70;
    @Column(name = "over_weight_rate_70_75",defaultValue = "0")
    private Integer overWeightRate70_75;
    @Column(name = "over_weight_rate_75_80",defaultValue = "0")
    private Integer overWeightRate75_80;
    @Column(name = "over_weight_rate_80_85",defaultValue = "0")
    private Integer overWeightRate80_85;
    @Column(name = "over_weight_rate_85_90",defaultValue = "0")
    private Integer overWeightRate85_90;
    @Column(name = "over_weight_rate_90_95",defaultValue = "0")
    private Integer overWeightRate90_95;
    @Column(name = "over_weight_rate_95_100",defaultValue = "0")
    private Integer overWeightRate95_100;

    /**
     * Rates that fall outside the twenty named bands are counted here.
     */
    @Column(name = "over_weight_rate_other",defaultValue = "0")
    private Integer overWeightRateOther;

}

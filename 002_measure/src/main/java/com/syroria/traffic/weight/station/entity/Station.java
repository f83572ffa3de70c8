/*
 * Maps a weigh station: its name and code, map position, lane count, region, data source, the
 * names of its two travel directions, a weight correction factor and weight limits by axle count.
 */
package com.syroria.traffic.weight.station.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 站点.
 */
@Getter
@Setter
@Entity
@Table("station")
public class Station extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "name", comment = "站点名称", length = 64, isNull = false)
    private String name;

    /**
     * Required; JobTest inserts each station with a random code and finds its id again by that
     * code.
     */
    @Column(name = "code", comment = "站点编码", length = 32, isNull = false)
    private String code;

    @Column(name = "longitude", comment = "经度", decimalLength = 6)
    private Double longitude;

    @Column(name = "latitude", comment = "纬度", decimalLength = 6)
    private Double latitude;

    @Column(name = "lane_count", comment = "车道数")
    private Integer laneCount;

    @Column(name = "region_id", length = 20)
    private Long regionId;

    /**
     * A path of region ids of up to 128 characters, kept alongside the direct regionId.
     */
    @Column(name = "full_region_id", comment = "区域id路径", length = 128)
    private String fullRegionId;

    /**
     * A SMALLINT defaulting to 0, so a row inserted without source, as JobTest's rows are, counts
     * as the first kind in the column comment.
     */
    @Column(name = "source", type = MySqlTypeConstant.SMALLINT, defaultValue = "0", length = 6,
        comment = "数据来源 0非现检测 1固定检测")
    private Integer source;

    @Column(name = "upway", comment = "上行方向名称", length = 64)
    private String upway;

    @Column(name = "down_way", comment = "下行方向名称", length = 64)
    private String downWay;

    @Column(name = "reduce_rate", comment = "称重修正系数,空则取全局配置", decimalLength = 4)
    private Float reduceRate;

    /**
     * Limits are whole tons, one column for each axle count from 2 to 6; a vehicle with more axles
     * has no column here.
     */
    @Column(name = "max_weight_axel_2", comment = "二轴车最大重量,吨")
    private Integer maxWeightAxel2;

    @Column(name = "max_weight_axel_3", comment = "三轴车最大重量,吨")
    private Integer maxWeightAxel3;

    @Column(name = "max_weight_axel_4", comment = "四轴车最大重量,吨")
    private Integer maxWeightAxel4;

    @Column(name = "max_weight_axel_5", comment = "五轴车最大重量,吨")
    private Integer maxWeightAxel5;

    @Column(name = "max_weight_axel_6", comment = "六轴车最大重量,吨")
    private Integer maxWeightAxel6;

}

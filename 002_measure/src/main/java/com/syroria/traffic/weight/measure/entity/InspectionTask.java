/*
 * Maps one row of the inspection_task table: a vehicle pass's plate, axle count, station and
 * overweight figures, plus who published the task and its handling and deletion flags. Each column
 * is annotated twice, once for actable table generation and once for smartdao persistence. Lombok
 * @Data supplies accessors, equals, hashCode and toString. Four transient fields have no column
 * mapping.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;

/**
 * 检测任务实体.
 */
@Entity
@Data
@Table("inspection_task")
public class InspectionTask {

    /**
     * Both annotation pairs mark id as the auto-increment primary key, so the database assigns its
     * value on insert.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "user_id", length = 20)
    private Long userId;

    @Column(name = "publish_user_id", length = 20)
    private Long publishUserId;

    @Column(name = "publish_user_name", length = 20)
    private String publishUserName;

    @Column(name = "weight_id", length = 20)
    private Long weightId;

    @Column(name = "station_id", length = 20)
    private Long stationId;

    @Column(name = "axel")
    private Integer axel;

    @Column(name = "plate")
    private String plate;

    @Column(name = "color")
    private String color;

    @Column(name = "front_pic")
    private String frontPic;

    @Column(name = "publish_time", length = 32, type = MySqlTypeConstant.DATETIME)
    private Date publishTime;

    @Column(name = "pass_time", length = 32, type = MySqlTypeConstant.DATETIME)
    private Date passTime;

    @Column(name = "deal_flag", comment = "0待处理,1已处理,2本人处理;一人处理,全部处理", length = 8)
    private Integer dealFlag;

    @Column(name = "delete_flag", length = 8)
    private Integer deleteFlag;

    /**
     * The overweight amount keeps two decimal places while the rate below keeps four, so a rate of
     * 0.1250 keeps digits that a two-place column would round away.
     */
    @Column(name = "over_weight", comment = "超限量", decimalLength = 2)
    private BigDecimal overWeight;

    @Column(name = "over_weight_rate", comment = "超限率", decimalLength = 4)
    private BigDecimal overWeightRate;

    private transient Long lastId;

    private transient Long firstId;

    private transient Integer pageSize;

    private transient Integer direction;

}

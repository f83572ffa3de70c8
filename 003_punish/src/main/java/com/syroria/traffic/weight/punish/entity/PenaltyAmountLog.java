/*
 * Maps one row of penalty_amount_log, which pairs a station id with an estimated and an actual
 * penalty amount, each annotated with two decimal places. Lombok @Data generates the accessors.
 */
package com.syroria.traffic.weight.punish.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;

import java.math.BigDecimal;

import lombok.Data;
import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

@Data
@Entity
@Table(value = "penalty_amount_log")
public class PenaltyAmountLog extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "station_id", decimalLength = 2, comment = "站点id")
    private Long stationId;

    @Column(name = "estimate_amount", decimalLength = 2, comment = "预估处罚金额")
    private BigDecimal estimateAmount;

    /**
     * This amount has its own column beside the estimate, so one row can hold both figures at the
     * same time.
     */
    @Column(name = "actual_amount", decimalLength = 2, comment = "实际处罚金额")
    private BigDecimal actualAmount;

    private transient String stationName;

}

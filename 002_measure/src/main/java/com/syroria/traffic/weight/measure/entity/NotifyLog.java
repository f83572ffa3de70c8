/*
 * Maps one row of notify_log, which records a notice sent about a weight record. Each row holds
 * the plate, the linked weight record id, the message text, a mobile number, the axle count, the
 * plate color, the weight figures and the pass time. It extends BaseEntity and gets its accessors
 * from Lombok. The Bean Validation constraints take effect only where a caller validates the
 * object.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.Digits;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.Size;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 告知日志类.
 */
@Entity
@Getter
@Setter
@Table("notify_log")
public class NotifyLog extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * The 32-character limit and the non-empty rule match the NOT NULL length-32 column, so a
     * plate that passes validation fits the column.
     */
    @Size(max = 32)
    @NotEmpty
    @Column(name = "plate_number", comment = "车牌号", length = 32, isNull = false)
    private String plateNumber;

    @Digits(integer = 32, fraction = 0)
    @Column(name = "weight_id", comment = "超载记录id", length = 32)
    private Long weightId;

    @Column(name = "content", comment = "告知内容", length = 255)
    private String content;

    @Column(name = "mobile", comment = "手机号码", length = 32)
    private String mobile;

    @Column(name = "axle_count", comment = "车轴数", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer axleCount;

    @Column(name = "plate_color", comment = "车牌颜色", length = 8)
    private String plateColor;

    /**
     * With length 10 and two decimal places, each of the three weight columns holds up to eight
     * integer digits, as in 12345678.99. The rate here keeps two places, not four as in
     * InspectionTask.
     */
    @Column(name = "actual_weight", length = 10, decimalLength = 2)
    private BigDecimal actualWeight;

    @Column(name = "over_weight", length = 10, decimalLength = 2)
    private BigDecimal overWeight;

    @Column(name = "over_weight_rate", length = 10, decimalLength = 2)
    private BigDecimal overWeightRate;

    /**
     * Spring binds request text in year-month-day hour:minute:second form into this field. Unlike
     * the other fields, it is protected.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Column(name = "pass_time", comment = "过车时间", type = MySqlTypeConstant.DATETIME)
    protected Date passTime;


}

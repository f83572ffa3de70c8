/*
 * Maps one row of white_list_plate: a plate number with an optional overweight threshold and an
 * enable switch. It extends BaseEntity and gets its accessors from Lombok.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.DefaultValue;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 白名单.
 */
@Getter
@Setter
@Entity
@Table("white_list_plate")
public class WhiteListPlate extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * The validation rules match the NOT NULL length-32 column, so a validated plate fits the
     * column.
     */
    @Size(max = 32)
    @NotEmpty
    @Column(name = "plate_number", length = 32, isNull = false)
    private String plateNumber;

    /**
     * A Float column mapped with two decimal places, and it may be null.
     */
    @Column(name = "over_weight_line", decimalLength = 2)
    private Float overWeightLine;

    /**
     * The generated schema defaults this column to 1, so a row inserted without a value starts
     * enabled.
     */
    @Column(name = "enable", comment = "1启用，0停用", isNull = false)
    @DefaultValue("1")
    private Integer enable;

}

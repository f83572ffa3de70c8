/*
 * Maps a blacklisted plate to black_list_plate with an on/off flag and an optional mobile and axle
 * count; DispatchTest adds one through /blackListPlate/doAddPlate.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.DefaultValue;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 黑名单.
 */
@Getter
@Setter
@Entity
@Table("black_list_plate")
public class BlackListPlate extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Size(max = 32)
    @NotEmpty
    @Column(name = "plate_number", length = 32, isNull = false)
    private String plateNumber;

    @Size(max = 32)
    @Column(name = "mobile", comment = "手机号码", length = 32)
    private String mobile;

    /**
     * The table default is 1, so a row inserted without enable starts active.
     */
    @Column(name = "enable", comment = "1启用，0停用", isNull = false)
    @DefaultValue("1")
    private Integer enable;

    /**
     * Nullable SMALLINT; a plate can be blacklisted without knowing its axles.
     */
    @Column(name = "axle_count", comment = "车轴数", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer axleCount;

    /**
     * 从过车数据添加时的过车数据id
     */
    private transient Long weightDataId;

}

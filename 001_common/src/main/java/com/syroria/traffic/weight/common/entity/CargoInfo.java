/*
 * Maps one cargo type to the cargo_info table, with actable annotations declaring the columns,
 * smartdao annotations marking the entity and its id, and Lombok generating the accessors.
 */
package com.syroria.traffic.weight.common.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;

import jakarta.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 货物信息
 */
@Getter
@Setter
@Entity
@Table("cargo_info")
public class CargoInfo extends BaseEntity {
    /**
     * Auto-increment primary key, so a new row gets its value from the database.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "code", length = 32, comment = "货物编码", isNull = false)
    @Size(max = 32)
    private String code;

    @Column(name = "name", length = 64, comment = "货物名称", isNull = false)
    @Size(max = 64)
    private String name;

}

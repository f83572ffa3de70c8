/*
 * Maps an enforcement officer's identity and contact details to the enforcer table, using the same
 * smartdao and actable mapping annotations and Lombok accessors.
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
 * 执法人员
 */
@Getter
@Setter
@Entity
@Table("enforcer")
public class Enforcer extends BaseEntity {
    /**
     * Auto-increment primary key assigned by the database.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "name", length = 32, comment = "姓名", isNull = false)
    @Size(max = 32)
    private String name;

    @Column(name = "id_card_no", length = 32, comment = "身份证号", isNull = false)
    @Size(max = 32)
    private String idCardNo;

    /**
     * Certificate number and mobile are nullable, so an officer can be stored with only a name and
     * an ID number, as MasterDataTest's second enforcer is.
     */
    @Column(name = "certificate_no", length = 32, comment = "执法证号")
    @Size(max = 32)
    private String certificateNo;

    @Column(name = "mobile", length = 32, comment = "电话")
    @Size(max = 32)
    private String mobile;

}

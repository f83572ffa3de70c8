/*
 * Maps a source company to the source_company table; code and name are required, and the other
 * fields hold optional contact, legal-representative and location details.
 */
package com.syroria.traffic.weight.common.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 源头企业
 */
@Getter
@Setter
@Entity
@Table("source_company")
public class SourceCompany extends BaseEntity {
    /**
     * Auto-increment primary key.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * Required and limited to 32 characters; MasterDataTest finds a company again by this code, so
     * its tests give each one a random value.
     */
    @Column(name = "code", length = 32, comment = "企业编码", isNull = false)
    @Size(max = 32)
    private String code;

    @Column(name = "name", length = 128, comment = "企业名称", isNull = false)
    @Size(max = 128)
    private String name;

    @Column(name = "telephone", length = 64, comment = "企业电话")
    @Size(max = 64)
    private String telephone;

    @Column(name = "address", length = 128, comment = "企业地址")
    @Size(max = 128)
    private String address;

    @Column(name = "representive_user", length = 32, comment = "法人代表")
    @Size(max = 32)
    private String representiveUser;

    /**
     * Stored as a SMALLINT code whose meanings are listed in the column comment; nothing on the
     * field limits it to those values.
     */
    @Column(name = "credential_type", type = MySqlTypeConstant.SMALLINT, length = 6, comment = "法人代表证件类型，1:身份证，2：执法证，3：军官证：4：护照，5：其他")
    private Integer credentialType;

    @Column(name = "credential_no", length = 32, comment = "法人代表证件号码")
    @Size(max = 32)
    private String credentialNo;

    /**
     * Coordinates keep 4 decimal places here, about 11 metres of latitude, while Station and
     * UserLocation keep 6.
     */
    @Column(name = "longitude", comment = "经度", decimalLength = 4)
    private Double longitude;

    @Column(name = "latitude", comment = "维度", decimalLength = 4)
    private Double latitude;

}

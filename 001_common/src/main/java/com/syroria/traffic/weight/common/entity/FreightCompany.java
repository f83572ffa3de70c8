/*
 * Holds one freight company record as a plain bean whose annotations describe the freight_company
 * table twice over. The actable @Table, @Column, @IsKey and @IsAutoIncrement set gives each
 * column's name, length, SQL type, nullability and comment. The smartdao @Entity, @Id and
 * @AutoIncrease set marks the entity and its generated key for the DAO layer. Each @Size limit
 * here equals its column length, so a validator can reject over-long text before it reaches the
 * database. Accessors only read and write the private fields and add no checks.
 */
package com.syroria.traffic.weight.common.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.Size;

import java.util.Date;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * @Description: 货运企业
 */
@Entity
@Table("freight_company")
public class FreightCompany extends BaseEntity {
    /**
     * Primary key marked auto-increment under both annotation sets, so its value comes from the
     * database's counter rather than from the caller; length 20 is only the declared column width.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * 企业名称
     */
    @Column(name = "name", length = 64, comment = "企业名称", isNull = false)
    @Size(max = 64)
    private String name;

    /**
     * 企业电话
     */
    @Column(name = "telephone", length = 64, comment = "企业电话", isNull = false)
    @Size(max = 64)
    private String telephone;

    /**
     * 企业地址
     */
    @Column(name = "address", length = 64, comment = "企业地址", isNull = false)
    @Size(max = 64)
    private String address;

    /**
     * 行政编码
     */
    @Column(name = "administrator_code", length = 16, comment = "行政编码")
    @Size(max = 16)
    private String administratorCode;

    /**
     * 法人代表
     */
    @Column(name = "representive_user", length = 32, comment = "法人代表", isNull = false)
    @Size(max = 32)
    private String representiveUser;

    /**
     * 经度
     */
    @Column(name = "longitude", comment = "经度", decimalLength = 4)
    private Double longitude;

    /**
     * 纬度
     */
    @Column(name = "latitude", comment = "维度", decimalLength = 4)
    private Double latitude;

    /**
     * 法人代表证件号码
     */
    @Column(name = "representive_user_id", length = 32, comment = "法人代表证件号码")
    @Size(max = 32)
    private String representiveUserId;

    /**
     * 法人代表证件类型
     */
    @Column(name = "representive_id_type", comment = "法人代表证件类型//1:身份证，2：执法证，3：军官证：4：护照，5：其他", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer representiveIdType;

    /**
     * 道路运输证号
     */
    @Column(name = "transport_licence", length = 32, comment = "道路运输证号", isNull = false)
    @Size(max = 32)
    private String transportLicence;

    /**
     * 承运人地址
     */
    @Column(name = "carrier_address", length = 128, comment = "承运人地址")
    @Size(max = 128)
    private String carrierAddress;

    /**
     * 承运人名称
     */
    @Column(name = "carrier_name", length = 64, comment = "承运人名称")
    @Size(max = 64)
    private String carrierName;

    /**
     * 发证日期
     */
    @Column(name = "primit_date", length = 64, comment = "发证日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date primitDate;

    /**
     * 承运人邮编
     */
    @Column(name = "carrier_zipcode", length = 16, comment = "承运人邮编")
    @Size(max = 16)
    private String carrierZipcode;

    /**
     * Unlike name or telephone, this column has no isNull = false, so it accepts null.
     */
    @Column(name = "remark", length = 255)
    @Size(max = 255)
    private String remark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdministratorCode() {
        return administratorCode;
    }

    public void setAdministratorCode(String administratorCode) {
        this.administratorCode = administratorCode;
    }

    public String getRepresentiveUser() {
        return representiveUser;
    }

    public void setRepresentiveUser(String representiveUser) {
        this.representiveUser = representiveUser;
    }

    public String getRepresentiveUserId() {
        return representiveUserId;
    }

    public void setRepresentiveUserId(String representiveUserId) {
        this.representiveUserId = representiveUserId;
    }

    /**
     * The column comment defines these ID-type codes: 1 resident ID card, 2 law-enforcement card,
     * 3 officer's card, 4 passport, 5 other. They are stored as SMALLINT.
     */
    public Integer getRepresentiveIdType() {
        return representiveIdType;
    }

    /**
     * Any Integer is stored as given, so a value outside the codes 1 to 5 in the column comment is
     * not rejected here.
     */
    public void setRepresentiveIdType(Integer representiveIdType) {
        this.representiveIdType = representiveIdType;
    }

    public String getTransportLicence() {
        return transportLicence;
    }

    public void setTransportLicence(String transportLicence) {
        this.transportLicence = transportLicence;
    }

    public String getCarrierAddress() {
        return carrierAddress;
    }

    public void setCarrierAddress(String carrierAddress) {
        this.carrierAddress = carrierAddress;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that calls setTime on the result
     * also changes this entity's issue date.
     */
    public Date getPrimitDate() {
        return primitDate;
    }

    public void setPrimitDate(Date primitDate) {
        this.primitDate = primitDate;
    }

    public String getCarrierZipcode() {
        return carrierZipcode;
    }

    public void setCarrierZipcode(String carrierZipcode) {
        this.carrierZipcode = carrierZipcode;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The 255-character limit is enforced only when a validator checks the object, not by this
     * setter.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Both coordinate columns declare decimalLength = 4, so the stored scale is four places: a
     * longitude of 116.39741 set on the bean keeps all its digits in memory but is written as
     * 116.3974.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

}

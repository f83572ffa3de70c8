/*
 * Holds one transport-personnel record for the freight_operator table, with actable @Column
 * attributes shaping each column and smartdao annotations marking the entity and its generated
 * key. Several integer fields are codes whose meanings appear only in the column comments. Two
 * flag-and-name pairs record whether the person belongs to a freight company or a source company,
 * and which one. @Size and the @DateTimeFormat on the validity date take effect only when the
 * object is validated or bound from a request; the accessors just read and write fields.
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
 * @Description: 运输人员
 */
@Entity
@Table("freight_operator")
public class FreightOperator extends BaseEntity {
    /**
     * Database-generated key, declared the same way as in the company and vehicle entities.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * 驾驶证号
     */
    @Column(name = "drive_licence", comment = "驾驶证号", length = 16, isNull = false)
    @Size(max = 16)
    private String driveLicence;


    /**
     * The column has no comment attribute, but isNull = false makes it NOT NULL.
     */
    @Column(name = "name", length = 32, isNull = false)
    @Size(max = 32)
    private String name;


    @Column(name = "certificate_no", comment = "从业资格证号", length = 32, isNull = false)
    @Size(max = 32)
    private String certificateNo;


    /**
     * SMALLINT code per the column comment, 1 male and 2 female; the column may be null.
     */
    @Column(name = "gender", comment = "性别//1：男，2：女", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer gender;

    /**
     * 从业资格类别
     */
    @Column(name = "certificate_type", comment = "从业资格类别//1:经营性道路旅客运输驾驶员,2:经营性道路货物运输驾驶员,3:道路危险货物运输驾驶员", type = MySqlTypeConstant.SMALLINT, length = 6, isNull = false)
    private Integer certificateType;

    @Column(name = "overload_remark", comment = "超限超载情况")
    @Size(max = 255)
    private String overloadRemark;


    /**
     * 发证机关
     */
    @Column(name = "issuing_unit", comment = "发证机关", length = 32, isNull = false)
    @Size(max = 32)
    private String issuingUnit;

    /**
     * 有效期
     */
    @Column(name = "validity", comment = "有效期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date validity;

    /**
     * 电话
     */
    @Column(name = "mobile", comment = "电话", length = 32)
    @Size(max = 32)
    private String mobile;

    /**
     * 邮编
     */
    @Column(name = "zipcode", comment = "邮编", length = 16)
    @Size(max = 16)
    private String zipcode;

    @Column(name = "address")
    @Size(max = 255)
    private String address;

    /**
     * 1 means the person belongs to a freight company and 0 means not. The company itself is
     * recorded in transportCompany as a name of up to 128 characters, not as a freight_company id.
     */
    @Column(name = "belogn_to_carrier_flag", comment = "是否所属货运企业//1:是，0：否", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer belognToCarrierFlag;

    /**
     * Paired with belognToCarrierFlag; no code in this class checks that the name is filled in
     * when the flag is 1.
     */
    @Column(name = "transport_company", comment = "货运企业", length = 128)
    @Size(max = 128)
    private String transportCompany;

    /**
     * Same 1/0 convention as belognToCarrierFlag, applied to membership of a source company, whose
     * name goes in sourceCompany.
     */
    @Column(name = "source_flag", comment = "是否所属源头企业//1：是，0：否", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer sourceFlag;


    @Column(name = "source_company", comment = "源头企业", length = 128)
    @Size(max = 128)
    private String sourceCompany;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDriveLicence() {
        return driveLicence;
    }

    public void setDriveLicence(String driveLicence) {
        this.driveLicence = driveLicence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getCertificateType() {
        return certificateType;
    }

    /**
     * Codes per the column comment: 1 passenger transport driver, 2 goods transport driver, 3
     * dangerous-goods transport driver. The column is NOT NULL, so a null set here conflicts with
     * it.
     */
    public void setCertificateType(Integer certificateType) {
        this.certificateType = certificateType;
    }

    public String getOverloadRemark() {
        return overloadRemark;
    }

    public void setOverloadRemark(String overloadRemark) {
        this.overloadRemark = overloadRemark;
    }

    public String getIssuingUnit() {
        return issuingUnit;
    }

    public void setIssuingUnit(String issuingUnit) {
        this.issuingUnit = issuingUnit;
    }

    /**
     * Returns the live Date reference, so mutating the result alters this entity's validity date.
     */
    public Date getValidity() {
        return validity;
    }

    /**
     * Stores the given Date by reference; request text must follow the year-month-day
     * hour:minute:second pattern.
     */
    public void setValidity(Date validity) {
        this.validity = validity;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getBelognToCarrierFlag() {
        return belognToCarrierFlag;
    }

    public void setBelognToCarrierFlag(Integer belognToCarrierFlag) {
        this.belognToCarrierFlag = belognToCarrierFlag;
    }

    public String getTransportCompany() {
        return transportCompany;
    }

    public void setTransportCompany(String transportCompany) {
        this.transportCompany = transportCompany;
    }

    public Integer getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(Integer sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public String getSourceCompany() {
        return sourceCompany;
    }

    public void setSourceCompany(String sourceCompany) {
        this.sourceCompany = sourceCompany;
    }

}

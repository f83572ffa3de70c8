/*
 * Holds one freight vehicle record for the freight_vehicle table. It covers the plate, the owner
 * and the owner's ID document, contact details, curb and load weights in kilograms, body
 * dimensions in millimetres, brand and model text, and a coded vehicle type. Actable annotations
 * shape the columns and smartdao annotations mark the entity and its generated key. Accessors only
 * copy values in and out, so units and code ranges are kept by callers.
 */
package com.syroria.traffic.weight.common.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.Size;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * @Description: 运输车辆
 */
@Entity
@Table("freight_vehicle")
public class FreightVehicle extends BaseEntity {

    /**
     * Auto-increment primary key whose value the database supplies.
     */
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * 车牌
     */
    @Column(name = "plate_no", comment = "车牌号", length = 20, isNull = false)
    private String plateNo;

    /**
     * 拥有者
     */
    @Column(name = "owner", comment = "拥有人", length = 64, isNull = false)
    @Size(max = 64)
    private String owner;

    /**
     * 证件类型
     */
    @Column(name = "certificate_type", comment = "证件类型", type = MySqlTypeConstant.SMALLINT, isNull = false)
    private Integer certificateType;

    /**
     * 身份证号
     */
    @Column(name = "id_card_no", length = 18, isNull = false, comment = "身份证号")
    @Size(max = 18, message = "证件号码不能超过18位")
    private String idCardNo;

    /**
     * 手机号码
     */
    @Column(name = "mobile", length = 16, isNull = false)
    @Size(max = 16)
    private String mobile;

    /**
     * 地址
     */
    @Column(name = "address", isNull = false)
    @Size(max = 255)
    private String address;

    /**
     * 整备质量 //(kg)
     */
    @Column(name = "init_weight", comment = "整备质量//(kg)", decimalLength = 2)
    private Float initWeight;

    /**
     * 荷载质量 //(kg)
     */
    @Column(name = "load_weight", comment = "荷载质量//(kg)", decimalLength = 2)
    private Float loadWeight;

    /**
     * 车长 (mm)
     */
    @Column(name = "length", comment = "车长(mm)")
    private Integer length;

    /**
     * 车宽 (mm)
     */
    @Column(name = "width", comment = "车宽(mm)")
    private Integer width;

    /**
     * 车高 (mm)
     */
    @Column(name = "height", comment = "车高(mm)")
    private Integer height;

    /**
     * 品牌-型号
     */
    @Column(name = "brand_node", comment = "品牌型号")
    @Size(max = 255)
    private String brandNode;

    /**
     * 货车类型
     */
    @Column(name = "type", comment = "货车类型//1:小型载货汽车,2:中型载货汽车,3:大型载货汽车,4:特大型载货汽车,5:拖挂车,6:集装箱车,7:小型客车,8:大型客车,9:摩托车,10:拖拉机,11:畜力车", type = MySqlTypeConstant.SMALLINT, length = 6)
    private Integer type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * SMALLINT column marked NOT NULL; unlike the other coded fields, its column comment lists no
     * values.
     */
    public Integer getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(Integer certificateType) {
        this.certificateType = certificateType;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Float getInitWeight() {
        return initWeight;
    }

    /**
     * Curb weight in kilograms as a Float, in a column with a scale of two places: 8500.456 set
     * here is written as 8500.46.
     */
    public void setInitWeight(Float initWeight) {
        this.initWeight = initWeight;
    }

    public Float getLoadWeight() {
        return loadWeight;
    }

    /**
     * Rated load in kilograms, with the same Float type and two-place scale as initWeight.
     */
    public void setLoadWeight(Float loadWeight) {
        this.loadWeight = loadWeight;
    }

    public Integer getLength() {
        return length;
    }

    /**
     * Length, width and height are whole millimetres, so a 12.5 m body is stored as 12500.
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getBrandNode() {
        return brandNode;
    }

    public void setBrandNode(String brandNode) {
        this.brandNode = brandNode;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Vehicle type code from 1 to 11 per the column comment, for example 3 large truck, 5
     * tractor-trailer, 6 container truck and 9 motorcycle; any Integer is accepted here.
     */
    public void setType(Integer type) {
        this.type = type;
    }
}

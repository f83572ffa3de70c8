/*
 * Maps one row of the case_data table, which holds the penalty-stage data of a filed case, as a
 * plain entity with no logic of its own. Actable's @Column annotations describe the column names,
 * lengths, types and defaults for the generated table, smartdao's annotations mark the key, and
 * Lombok's @Data supplies the accessors, equals, hashCode and toString; by Lombok's default,
 * equality compares only the fields declared here. All dates and times are stored as strings, so
 * their format is whatever callers write. caseWeightId is the one column declared not-null. The
 * owner fields are repeated with a 2 suffix and the same 64/18 length limits, and @Size only takes
 * effect when Jakarta validation is run. isOwner is a SMALLINT defaulting to 0, and penaltyAmount
 * keeps two decimal places and defaults to 0.
 */
package com.syroria.traffic.weight.punish.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.Size;

import java.math.BigDecimal;

import lombok.Data;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 立案处罚数据
 */
@Data
@Table(value = "case_data")
public class CaseData extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * 立案超限数据
     */
    @Column(name = "case_weight_id", comment = "立案超限数据", length = 20, isNull = false)
    private Long caseWeightId;

    /**
     * 案号
     */
    @Column(name = "case_no", comment = "案件号" )
    private String caseNo;

    /**
     * 立案年份
     */
    @Column(name = "submit_of_year",comment = "立案年份")
    private Integer submitOfYear;

    /**
     * 受案时间
     */
    @Column(name = "accept_date",comment = "受案时间")
    private String acceptDate;

    /**
     * 受案截止日期
     */
    @Column(name = "accept_cutoff_date",comment = "受案截止日期")
    private String acceptCutoffDate;

    /**
     * 违法通知书时间
     */
    @Column(name = "illegal_notice_date",comment = "违法通知书时间")
    private String illegalNoticeDate;

    /**
     * 违法决定书时间
     */
    @Column(name = "illegal_decision_date",comment = "违法决定书时间")
    private String illegalDecisionDate;

    /**
     * 结案日期
     */
    @Column(name = "case_closed_date",comment = "结案日期")
    private String caseClosedDate;

    /**
     * 车辆挂车号
     */
    @Column(name = "trailer_number",comment = "车辆挂车号")
    private String trailerNumber;

    /**
     * 车辆类型
     */
    @Column(name = "vehicle_type",comment = "车辆类型")
    private String vehicleType;

    /**
     * 车辆品牌
     */
    @Column(name = "vehicle_brand",comment = "车辆品牌")
    private String vehicleBrand;

    /**
     * 车辆所有人
     */
    @Size(max = 64)
    @Column(name = "owner",comment = "车辆所有人",length = 64)
    private String owner;

    /**
     * 车辆所有人身份证号
     */
    @Size(max = 18, message = "证件号码不能超过18位")
    @Column(name = "id_card_no",comment = "身份证号",length = 18)
    private String idCardNo;

    /**
     * 车辆所有人性别
     */
    @Column(name = "owner_gender",comment = "车辆所有人性别")
    private String ownerGender;

    /**
     * 车辆所有人年龄
     */
    @Column(name = "owner_age",comment = "车辆所有人年龄")
    private Integer ownerAge;

    /**
     * 车辆所有人联系方式
     */
    @Column(name = "owner_mobile",comment = "车辆所有人联系方式")
    private String ownerMobile;

    /**
     * 车辆所有人住址
     */
    @Column(name = "owner_address",comment = "车辆所有人住址")
    private String ownerAddress;

    /**
     * 公司名称
     */
    @Column(name = "company",comment = "公司名称")
    private String company;

    /**
     * 公司联系电话
     */
    @Column(name = "company_mobile",comment = "公司联系电话")
    private String companyMobile;

    /**
     * 公司法人
     */
    @Column(name = "company_owner",comment = "公司法人")
    private String companyOwner;

    /**
     * 公司地址
     */
    @Column(name = "company_address",comment = "公司地址")
    private String companyAddress;

    /**
     * 公司信用代码
     */
    @Column(name = "company_code",comment = "公司信用代码")
    private String companyCode;

    /**
     * 笔录时间
     */
    @Column(name = "ask_time",comment = "笔录时间")
    private String askTime;

    /**
     * 笔录地点
     */
    @Column(name = "ask_address",comment = "笔录地点")
    private String askAddress;

    /**
     * 笔录询问人
     */
    @Column(name = "ask_user",comment = "笔录询问人")
    private String askUser;

    /**
     * 笔录记录人
     */
    @Column(name = "ask_record_user",comment = "笔录记录人")
    private String askRecordUser;


    /**
     * 货物源头
     */
    @Column(name = "goods_source",comment = "货物源头")
    private String goodsSource;

    /**
     * 货物名称
     */
    @Column(name = "goods_name",comment = "货物名称")
    private String goodsName;

    /**
     * 出发地
     */
    @Column(name = "start_address",comment = "出发地")
    private String startAddress;

    /**
     * 目的地
     */
    @Column(name = "end_address",comment = "目的地")
    private String endAddress;

    /**
     * 陈述申辩时间
     */
    @Column(name = "description_time",comment = "陈述申辩时间")
    private String descriptionTime;

    /**
     * 讨论时间
     */
    @Column(name = "discussion_time",comment = "讨论时间")
    private String discussionTime;

    /**
     * 是否为车辆所有人
     */
    @Column(name = "is_owner",comment = "是否为车辆所有人",type = MySqlTypeConstant.SMALLINT,defaultValue = "0")
    private Integer isOwner;

    /**
     * 车辆所有人2
     */
    @Size(max = 64)
    @Column(name = "owner2",comment = "车辆所有人2",length = 64)
    private String owner2;

    /**
     * 车辆所有人身份证号2
     */
    @Size(max = 18, message = "证件号码不能超过18位")
    @Column(name = "id_card_no2",comment = "身份证号2",length = 18)
    private String idCardNo2;

    /**
     * 车辆所有人性别2
     */
    @Column(name = "owner_gender2",comment = "车辆所有人性别2")
    private String ownerGender2;

    /**
     * 车辆所有人年龄2
     */
    @Column(name = "owner_age2",comment = "车辆所有人年龄2")
    private Integer ownerAge2;

    /**
     * 车辆所有人联系方式2
     */
    @Column(name = "owner_mobile2",comment = "车辆所有人联系方式2")
    private String ownerMobile2;

    /**
     * 车辆所有人住址2
     */
    @Column(name = "owner_address2",comment = "车辆所有人住址2")
    private String ownerAddress2;


    /**
     * 案件关系
     */
    @Column(name = "case_contact",comment = "案件关系")
    private String caseContact;

    /**
     * 驾驶证号
     */
    @Column(name = "driver_no",comment = "驾驶证号")
    private String driverNo;

    /**
     * 驾驶证图片
     */
    @Column(name = "driver_pic",comment = "驾驶证图片")
    private String driverPic;

    /**
     * 从业资格证号
     */
    @Column(name = "qualification_no",comment = "从业资格证号")
    private String qualificationNo;

    /**
     * 从业资格证图片
     */
    @Column(name = "qualification_pic",comment = "从业资格证图片")
    private String qualificationPic;

    /**
     * 道路运输证号
     */
    @Column(name = "transport_no",comment = "道路运输证号")
    private String transportNo;

    /**
     * 道路运输证图片
     */
    @Column(name = "transport_pic",comment = "道路运输证图片")
    private String transportPic;

    /**
     * 行驶证图片
     */
    @Column(name = "license_no",comment = "行驶证图片")
    private String licenseNo;

    /**
     * 货物扣押时间
     */
    @Column(name = "seizure_date",comment = "货物扣押时间")
    private String seizureDate;

    /**
     * 货物扣押地点
     */
    @Column(name = "seizure_address",comment = "货物扣押地点")
    private String seizureAddress;

    /**
     * 货物扣押截止时间
     */
    @Column(name = "seizure_cutoff_date",comment = "货物扣押截止时间")
    private String seizureCutoffDate;

    /**
     * 货物扣押邮编
     */
    @Column(name = "seizure_zip_code",comment = "货物扣押邮编")
    private String seizureZipCode;



    /**
     * 处罚金额
     */
    @Column(name = "penalty_amount",comment = "处罚金额", decimalLength = 2, defaultValue = "0")
    private BigDecimal penaltyAmount;
}

/*
 * Holds one oversize cargo permit record, mapped to the table large_cargo_permit. Two annotation
 * sets describe the same columns: the actable annotations (@Table, @Column, @IsKey,
 * @IsAutoIncrement) give the table and column definitions, and the smartdao ones (@Entity, @Id,
 * @AutoIncrease) mark the entity and its generated key. The @Size limits are Jakarta Bean
 * Validation constraints, so they are checked only where a validator is run on the object. The
 * accessors are plain get/set pairs with no checks, so the coded Integer fields accept any value,
 * including null.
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
 * <b>超限许可证（LargeCargoPermit）</b>
 */
@Entity
@Table(value="large_cargo_permit")
public class LargeCargoPermit extends BaseEntity {
	
	/**
	 * Primary key produced by the column's auto increment; an object that has not been saved and
	 * has no id set holds null here.
	 */
	@Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id",  length=20)
	private Long id;
	
	@Size(max=32)
    @Column(name="licence_no",  comment="超限许可证号", isNull=false)
	private String licenceNo;
	
	/**
	 * Plate number, required and at most 16 characters.
	 */
	@Size(max=16)
    @Column(name="plate_no",  comment="车牌号", isNull=false)
	private String plateNo;
	
	/**
	 * Road transport certificate number, required.
	 */
	@Size(max=32)
    @Column(name="transport_no",  comment="道路运输证号", isNull=false)
	private String transportNo;

	/**
	 * Carrier name, required; the fields after it are nullable columns.
	 */
	@Size(max=32)
	@Column(name="carrier_name",  comment="承运人名称", isNull=false)
	private String carrierName;

	@Size(max=32)
    @Column(name="representative", comment="法人代表")
	private String representative;

	/**
	 * SMALLINT code whose values 1 to 5 match CredentialTypeEnum codes, so
	 * CredentialTypeEnum.getKeyByValue(4) turns a stored 4 into "护照".
	 */
	@Column(name = "credential_type", type = MySqlTypeConstant.SMALLINT, length = 6,comment = "法人代表证件类型，1:身份证，2：执法证，3：军官证：4：护照，5：其他")
	private Integer credentialType;

	/**
	 * Document number whose kind is given by credentialType.
	 */
	@Size(max=32)
	@Column(name = "representative_credential_no",  comment="法人代表证件号码",length = 32)
	private String representativeCredentialNo;

	/**
	 * Kept as a string, so leading zeros and a "+" survive.
	 */
	@Size(max=16)
	@Column(name = "mobile",  comment="联系电话",length = 16)
	private String mobile;

	@Size(max=16)
	@Column(name = "carry_protocol_no",  comment="承运协议号", length = 16)
	private String carryProtocolNo;

	@Size(max=32)
	@Column(name = "cargo_name",  comment="货物名称", length = 32)
	private String cargoName;

	/**
	 * Cargo weight in tonnes; decimalLength=2 gives the column two decimal places, so 35.5 is held
	 * as 35.50.
	 */
	@Column(name = "cargo_weight", comment = "货物重量,吨", decimalLength=2)
	private Float cargoWeight;

	/**
	 * Length, width and height in metres in one comma-separated string, for example "18,3,4.2";
	 * nothing here parses it, so readers must split on ",".
	 */
	@Size(max=255)
	@Column(name = "size",  comment="车货长宽高；用英文逗号隔开，单位米")
	private String size;

	@Size(max=128)
	@Column(name = "departure_place",  comment="出发地")
	private String departurePlace;

	@Size(max=128)
	@Column(name = "destination",  comment="目的地")
	private String destination;

	/**
	 * 1 means the cargo can be split up, 0 means it cannot.
	 */
	@Column(name="disassembly_flag", type = MySqlTypeConstant.SMALLINT, length = 6, comment = "是否可解体,1:是，0：否")
	private Integer disassemblyFlag;

	/**
	 * Transport period as a bare integer; the column comment gives no unit.
	 */
	@Column(name="transport_period", comment = "运输周期")
	private Integer transportPeriod;

	/**
	 * 1 or 0 for whether a freight company is involved; transportCompany holds its name.
	 */
	@Column(name = "belogn_to_carrier_flag", type = MySqlTypeConstant.SMALLINT, length = 6,comment = "是否所属货运企业,1:是，0：否")
	private Integer belognToCarrierFlag;

	@Size(max=128)
	@Column(name = "transport_company",  comment="货运企业",length = 128)
	private String transportCompany;

	/**
	 * 1 or 0 for whether a source company is involved; sourceCompany holds its name.
	 */
	@Column(name="source_flag", type = MySqlTypeConstant.SMALLINT, length = 6, comment = "是否所属源头企业,1：是，0：否")
	private Integer sourceFlag;

	@Size(max=128)
	@Column(name = "source_company",  comment="源头企业",length = 128)
	private String sourceCompany;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLicenceNo() {
		return licenceNo;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getTransportNo() {
		return transportNo;
	}

	public void setTransportNo(String transportNo) {
		this.transportNo = transportNo;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public String getRepresentative() {
		return representative;
	}

	public void setRepresentative(String representative) {
		this.representative = representative;
	}

	public Integer getCredentialType() {
		return credentialType;
	}

	public void setCredentialType(Integer credentialType) {
		this.credentialType = credentialType;
	}

	public String getRepresentativeCredentialNo() {
		return representativeCredentialNo;
	}

	public void setRepresentativeCredentialNo(String representativeCredentialNo) {
		this.representativeCredentialNo = representativeCredentialNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCarryProtocolNo() {
		return carryProtocolNo;
	}

	public void setCarryProtocolNo(String carryProtocolNo) {
		this.carryProtocolNo = carryProtocolNo;
	}

	public String getCargoName() {
		return cargoName;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public Float getCargoWeight() {
		return cargoWeight;
	}

	public void setCargoWeight(Float cargoWeight) {
		this.cargoWeight = cargoWeight;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDeparturePlace() {
		return departurePlace;
	}

	public void setDeparturePlace(String departurePlace) {
		this.departurePlace = departurePlace;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public Integer getDisassemblyFlag() {
		return disassemblyFlag;
	}

	public void setDisassemblyFlag(Integer disassemblyFlag) {
		this.disassemblyFlag = disassemblyFlag;
	}

	public Integer getTransportPeriod() {
		return transportPeriod;
	}

	public void setTransportPeriod(Integer transportPeriod) {
		this.transportPeriod = transportPeriod;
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

/*
 * Holds one road record, mapped to the table road_info, with an auto-increment key, a required
 * number and name, and a coded status. The actable annotations define the columns, the smartdao
 * annotations mark the entity and key, and the accessors store values without checks.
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

@Entity
@Table(value="road_info")
public class RoadInfo extends BaseEntity {

	@Id
	@AutoIncrease
	@IsKey
	@IsAutoIncrement
	@Column(name = "id",  length=20)
	private Long id;

	/**
	 * Road number, NOT NULL, at most 32 characters.
	 */
	@Size(max=32)
    @Column(name = "road_no", comment="路线编号", length = 32, isNull = false)
    private String roadNo;

	@Size(max=64)
	@Column(name = "road_name", comment="名称", length = 64, isNull = false)
	private String roadName;

	/**
	 * SMALLINT whose codes 1 to 3 match RoadStatusEnum, so getKeyByValue(2) gives "施工维护".
	 */
	@Column(name = "road_status", comment="道路状况//1:正常通行，2：施工维护，3:未通行", type= MySqlTypeConstant.SMALLINT, length = 6)
	private Integer roadStatus;

	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRoadNo() {
		return roadNo;
	}

	public void setRoadNo(String roadNo) {
		this.roadNo = roadNo;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public Integer getRoadStatus() {
		return roadStatus;
	}

	public void setRoadStatus(Integer roadStatus) {
		this.roadStatus = roadStatus;
	}
}

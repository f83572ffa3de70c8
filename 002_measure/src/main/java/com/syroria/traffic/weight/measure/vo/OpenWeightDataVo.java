/*
 * Holds one weighing record as it is exposed outward, with a getter and setter for each field and
 * no logic of its own. Nothing here computes the excess fields or checks them against weight and
 * limit, so callers must keep them consistent.
 */
package com.syroria.traffic.weight.measure.vo;

import java.math.BigDecimal;
import java.util.Date;

public class OpenWeightDataVo {
	//车牌号码
	private String plateNumber;
	//车道号
	private Integer laneNumber;
	//通过时间
	private Date passTime;
	//轴数
	private Integer axelCount;
	//限重值
	private BigDecimal weightLimit;
	//重量
	private BigDecimal weight;
	//超重值
	private BigDecimal overWeight;
	//超重比率
	private BigDecimal overWeightRate;
	//速度
	private BigDecimal speed;
	//站名
	private String station;
	//车牌颜色
	private String plateColor;

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	/**
	 * Wrapper types let lane and axle count be null when unknown, and unboxing such a null throws.
	 */
	public Integer getLaneNumber() {
		return laneNumber;
	}

	public void setLaneNumber(Integer laneNumber) {
		this.laneNumber = laneNumber;
	}

	/**
	 * The getter returns the stored Date itself, so changing that Date also changes this object's
	 * pass time.
	 */
	public Date getPassTime() {
		return passTime;
	}

	public void setPassTime(Date passTime) {
		this.passTime = passTime;
	}

	public Integer getAxelCount() {
		return axelCount;
	}

	public void setAxelCount(Integer axelCount) {
		this.axelCount = axelCount;
	}

	/**
	 * The measures are BigDecimal, so compare them with compareTo. equals also checks scale, which
	 * makes 10.0 and 10.00 unequal.
	 */
	public BigDecimal getWeightLimit() {
		return weightLimit;
	}

	public void setWeightLimit(BigDecimal weightLimit) {
		this.weightLimit = weightLimit;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public BigDecimal getOverWeight() {
		return overWeight;
	}

	public void setOverWeight(BigDecimal overWeight) {
		this.overWeight = overWeight;
	}

	public BigDecimal getOverWeightRate() {
		return overWeightRate;
	}

	public void setOverWeightRate(BigDecimal overWeightRate) {
		this.overWeightRate = overWeightRate;
	}

	public BigDecimal getSpeed() {
		return speed;
	}

	public void setSpeed(BigDecimal speed) {
		this.speed = speed;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getPlateColor() {
		return plateColor;
	}

	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}
}

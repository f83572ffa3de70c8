/*
 * Pairs an axle count with the number of records that have it, as one row of a grouped count.
 */
package com.syroria.traffic.weight.measure.vo;

public class AxelCountGroupVo {
	private Integer axel;

	private long total;

	public Integer getAxel() {
		return axel;
	}

	public void setAxel(Integer axel) {
		this.axel = axel;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}

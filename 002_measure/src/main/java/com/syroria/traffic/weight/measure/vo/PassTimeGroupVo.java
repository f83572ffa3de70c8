/*
 * Holds one hour of the day with its record count. hour is a primitive int, so it reads as 0 when
 * unset.
 */
package com.syroria.traffic.weight.measure.vo;

public class PassTimeGroupVo {
	private int hour;

	private long total;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}

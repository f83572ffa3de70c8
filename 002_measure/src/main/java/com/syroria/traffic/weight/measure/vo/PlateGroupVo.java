/*
 * Tallies weight records for one area, split into normal and overweight counts. Its natural order
 * puts larger totals first.
 */
package com.syroria.traffic.weight.measure.vo;

/**
 * 归类车牌，按总量降序排列
 */
public class PlateGroupVo implements Comparable<PlateGroupVo> {
	//区域
	private String area;
	//重量数据总量
	private long total;
	//正常的数量
	private long normalCount;
	//超重的数量
	private long overWeightCount;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(long normalCount) {
		this.normalCount = normalCount;
	}

	public long getOverWeightCount() {
		return overWeightCount;
	}

	public void setOverWeightCount(long overWeightCount) {
		this.overWeightCount = overWeightCount;
	}

	@Override
	public int compareTo(PlateGroupVo o) {
		// Totals of 5 and 3 give -1 for the 5, so it sorts first. Comparing directly avoids the
		// overflow that subtracting longs into an int could cause. Equal totals give 0, so ties
		// keep their prior order under a stable sort such as Collections.sort.
		if (this.total > o.getTotal()) {
			return -1;
		} else if (this.total < o.getTotal()) {
			return 1;
		}
		return 0;
	}
}

/*
 * One day's pass count; total is primitive, so it starts at 0.
 */
package com.syroria.traffic.weight.measure.vo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PassDayGroupVo {

	private String day;

	private long total;

}

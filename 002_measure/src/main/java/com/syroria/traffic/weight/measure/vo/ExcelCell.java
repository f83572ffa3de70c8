/*
 * One cell of a spreadsheet row, holding only its text.
 */
package com.syroria.traffic.weight.measure.vo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExcelCell {

	private String text;

}

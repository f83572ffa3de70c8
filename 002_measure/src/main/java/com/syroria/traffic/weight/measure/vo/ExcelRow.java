/*
 * One spreadsheet row as an ordered list of text cells.
 */
package com.syroria.traffic.weight.measure.vo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExcelRow {

	private List<ExcelCell> cells;

}

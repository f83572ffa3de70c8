/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.excel.service;

import jakarta.servlet.http.HttpServletResponse;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/**
 * Fills an xlsx template from classpath:/excel/: its last row holds "{key}" cells; it is filled once per row
 * (a row with its styles), then the workbook is sent as a download.
 */
@Service
public class PiscesExcelService {
    public void doExport(HttpServletResponse response, String templateFileName, List<Map<String, Object>> rows, String downloadFileName) throws Exception {
        try (InputStream in = new ClassPathResource("excel/" + templateFileName).getInputStream(); Workbook wb = new XSSFWorkbook(in)) {
            Sheet sheet = wb.getSheetAt(0);
            int templateIndex = sheet.getLastRowNum();
            Row template = sheet.getRow(templateIndex);
            List<String> keys = new ArrayList<>();
            for (int c = 0; c < template.getLastCellNum(); c++) {
                Cell cell = template.getCell(c);
                keys.add(cell == null ? null : cell.getStringCellValue().replaceAll("^\\{(.*)}$", "$1"));
            }
            for (int r = 0; r < rows.size(); r++) {
                Row row = r == 0 ? template : sheet.createRow(templateIndex + r);
                for (int c = 0; c < keys.size(); c++) {
                    if (keys.get(c) == null) {
                        continue;
                    }
                    Cell to = row.getCell(c) == null ? row.createCell(c) : row.getCell(c);
                    to.setCellStyle(template.getCell(c).getCellStyle());
                    Object value = rows.get(r).get(keys.get(c));
                    if (value instanceof Number n) {
                        to.setCellValue(n.doubleValue());
                    } else {
                        to.setCellValue(value == null ? "" : value.toString());
                    }
                }
            }
            if (rows.isEmpty()) {
                sheet.removeRow(template);
            }
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(downloadFileName, StandardCharsets.UTF_8));
            wb.write(response.getOutputStream());
        }
    }
}

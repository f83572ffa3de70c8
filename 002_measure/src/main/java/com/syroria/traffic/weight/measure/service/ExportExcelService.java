/*
 * Turns weight records into spreadsheet downloads written to the HTTP response. doExportWeightData
 * flattens each WeightDataVo into a map and passes layout and output to PiscesExcelService with a
 * named xlsx template. doExport and innerExportWeightData instead build an HSSF (.xls) workbook by
 * hand. They add a header row and one row per record, center every cell, then set the download
 * headers and stream the workbook. innerExportWeightData also embeds the front capture image for
 * records whose plate was not recognised, up to 500 images.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.utils.EnumTextUtil;
import com.syroria.traffic.weight.measure.vo.ExcelRow;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.september.core.constant.DateFormatConst;
import org.september.core.exception.BusinessException;
import org.september.pisces.excel.service.PiscesExcelService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportExcelService {

    @Autowired
    private WeightServerConfigBean configBean;

    @Autowired
	private PiscesExcelService piscesExcelService;


    /**
     * Any exception while building rows or exporting is rethrown as BusinessException; a null
     * weight, limit, overweight, rate or speed leaves its cell empty.
     */
    public void doExportWeightData(HttpServletResponse response, List<WeightDataVo> list) throws ParseException {
        try {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (WeightDataVo data : list) {
                Map<String, Object> map = new HashMap<>();
                map.put("stationName", data.getStation());//站点
                map.put("plate", data.getPlateNumber());//车牌号
                map.put("lane", data.getLaneNumber());//车道号
                map.put("dir", data.getDir());//方向
                map.put("passtime", DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(data.getPassTime()));//过车时间
                map.put("axels", data.getAxelCount());//车轴数
                map.put("weight", data.getWeight() == null ? null : data.getWeight().doubleValue());//总重
                map.put("weightLimit", data.getWeightLimit() == null ? null : data.getWeightLimit().doubleValue());//限载
                map.put("overWeight", data.getOverWeight() == null ? null : data.getOverWeight().doubleValue());//超限量
                // The rate is stored as a fraction and turned into a percent; e.g. 0.125 becomes
                // 12.5.
                map.put("overWeightRate", data.getOverWeightRate() == null ? null : data.getOverWeightRate().movePointRight(2).doubleValue());//超限率
                map.put("speed", data.getSpeed() == null ? null : data.getSpeed().intValue());//车速
                map.put("wrongWayFlag", EnumTextUtil.getWrongWayFlagText(data.getWrongWayFlag()));//是否逆行
                map.put("crossFlag", EnumTextUtil.getCrossLaneText(data.getCrossLane()));//是否跨道
                map.put("escapeFlag", EnumTextUtil.getViolation(data.getSpeed(),data.getCrossLane(),data.getPlateNumber()));//故意逃避检测行为
                rows.add(map);
            }
            // Each map in rows becomes one data row of the filled template.
            piscesExcelService.doExport(response,"车辆超限统计数据-模板.xlsx",rows,"车辆超限统计数据.xlsx");
        } catch (Exception e) {
            throw new BusinessException("数据导出失败",e);
        }
    }


    @Deprecated
    public void doExport(HttpServletResponse response, String[] headers, List<ExcelRow> rows, String fileName) throws ParseException {
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
        HSSFSheet sheet = hssfWorkbook.createSheet();

        HSSFRow firstRow = sheet.createRow(0);
        for (int i = 0; i < headers.length; i++) {
            HSSFCell cell = firstRow.createCell(i);
            cell.setCellValue(headers[i]);
        }

        // Column width is in 1/256 of a character, so 5 * 1024 = 5120 is about 20 characters.
        sheet.setColumnWidth(0, 5 * 1024);
        
        for (int i = 0; i < rows.size(); i++) {
            HSSFRow row = sheet.createRow(i + 1);
            //设置数据行高度
            row.setHeight((short) (40 * 20));
            ExcelRow data = rows.get(i);
            for (int x = 0; x < data.getCells().size(); x++) {
                row.createCell(x).setCellValue(data.getCells().get(x).getText());
            }
        }

        HSSFCellStyle cellStyle = hssfWorkbook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            HSSFRow row = sheet.getRow(i);
            // Cells are created one after another from index 0, so getCell never returns null
            // here.
            for (int j = 0; j < row.getLastCellNum(); j++) {
                Cell cell = row.getCell(j);
                cell.setCellStyle(cellStyle);
            }
        }

        // The UTF-8 bytes of the name are re-read as ISO-8859-1, so the header carries the raw
        // UTF-8 bytes of non-ASCII names.
        response.addHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        response.setContentType("application/octet-stream;charset=UTF-8");
        try {
            OutputStream outputStream = response.getOutputStream();
            // Commits the status and headers before the workbook bytes are written.
            response.flushBuffer();
            hssfWorkbook.write(outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Write failures are only printed; the method returns normally and the caller is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * Fixed 15-column layout whose last column holds the front image; it writes typed numeric
     * cells rather than text.
     */
    private void innerExportWeightData(HttpServletResponse response, List<WeightDataVo> list) throws ParseException {
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
        HSSFSheet sheet = hssfWorkbook.createSheet();

        HSSFRow firstRow = sheet.createRow(0);
        String[] headers = new String[]{"站点", "车牌号", "车道号", "方向", "过车时间", "车轴数", "总重(吨)",
                "限载(吨)", "超限量(吨)", "超限率(%)", "车速(km)", "是否逆行", "是否跨道",  "故意逃避检测行为", "前抓拍图片"
        };
        for (int i = 0; i < headers.length; i++) {
            HSSFCell cell = firstRow.createCell(i);
            cell.setCellValue(headers[i]);
        }

        // 5120 and 7680 are 20 and 30 characters wide, for station, pass time and the image
        // column.
        sheet.setColumnWidth(0, 5120);
        sheet.setColumnWidth(4, 5120);
        sheet.setColumnWidth(14, 7680);
        // Counts embedded images, not rows; once 500 are embedded, later rows get a text note
        // instead.
        int pictureCount = 0;
        for (int i = 0; i < list.size(); i++) {
            HSSFRow row = sheet.createRow(i + 1);
            //设置数据行高度
            row.setHeight((short) (80 * 20));
            WeightDataVo data = list.get(i);
            row.createCell(0).setCellValue(data.getStation());
            row.createCell(1).setCellValue(data.getPlateNumber());
            // Lane number and axle count are unboxed with no null check, so they must be present.
            row.createCell(2).setCellValue(data.getLaneNumber().intValue());
            row.createCell(3).setCellValue(EnumTextUtil.getDirText(data.getDir()));
            row.createCell(4).setCellValue(DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(data.getPassTime()));
            row.createCell(5).setCellValue(data.getAxelCount().intValue());
            // A null value leaves its cell uncreated, which is why the styling loop below checks
            // for null.
            if (data.getWeight() != null) {
                row.createCell(6).setCellValue(data.getWeight().doubleValue());
            }
            if (data.getWeightLimit() != null) {
                row.createCell(7).setCellValue(data.getWeightLimit().doubleValue());
            }
            if (data.getOverWeight() != null) {
                row.createCell(8).setCellValue(data.getOverWeight().doubleValue());
            }
            if (data.getOverWeightRate() != null) {
                row.createCell(9).setCellValue(data.getOverWeightRate().doubleValue() * 100);
            }
            if (data.getSpeed() != null) {
                row.createCell(10).setCellValue(data.getSpeed().doubleValue());
            }
            row.createCell(11).setCellValue(EnumTextUtil.getWrongWayFlagText(data.getWrongWayFlag()));
            row.createCell(12).setCellValue(EnumTextUtil.getCrossLaneText(data.getCrossLane()));
            row.createCell(13).setCellValue(EnumTextUtil.getViolation(data.getSpeed(),data.getCrossLane(),data.getPlateNumber()));
            if (pictureCount >= 500) {
                row.createCell(14).setCellValue("导出图片数据超过500条");
            } else if ("Unknown".equals(data.getPlateNumber()) || "未识别".equals(data.getPlateNumber()) || "车牌未识别".equals(data.getPlateNumber())) {
                try {
                    // The save path and frontPic are joined as plain strings, with no separator
                    // added between them.
                    byte[] picData = FileUtils.readFileToByteArray(new File(configBean.getSavePath() + data.getFrontPic()));
                    //绘图工具
                    HSSFPatriarch drawing = sheet.createDrawingPatriarch();
                    // The anchor runs from column 14 to 15 and from this row to the next, so the
                    // image fills cell 14 of this row, inset by 5 units; DONT_MOVE_DO_RESIZE keeps
                    // it in place when cells are resized.
                    HSSFClientAnchor anchor = new HSSFClientAnchor(5, 5, 5, 5, (short) 14, row.getRowNum(), (short) 15,
                            row.getRowNum() + 1);
                    anchor.setAnchorType(ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE);
                    // The image is added as JPEG whatever the file holds.
                    drawing.createPicture(anchor, hssfWorkbook.addPicture(picData, Workbook.PICTURE_TYPE_JPEG));
                    pictureCount++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        HSSFCellStyle cellStyle = hssfWorkbook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            HSSFRow row = sheet.getRow(i);
            for (int j = 0; j < row.getLastCellNum(); j++) {
                Cell cell = row.getCell(j);
                // 数值为空时对应单元格未创建
                if (cell != null) {
                    cell.setCellStyle(cellStyle);
                }
            }
        }

        String fileName = "车辆超限统计数据.xls";
        response.addHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        response.setContentType("application/octet-stream;charset=UTF-8");
        try {
            OutputStream outputStream = response.getOutputStream();
            response.flushBuffer();
            hssfWorkbook.write(outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

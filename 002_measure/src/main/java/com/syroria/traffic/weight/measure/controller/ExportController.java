/*
 * Builds a one-sheet .xls file for a single weighing record and streams it to the client as a
 * download. The record is loaded by id and its station supplies the name. Row 0 holds the column
 * headers and row 1 the record's values. The record's front image, read from the configured save
 * path, is embedded below those rows. After the workbook is written, an operation-log entry naming
 * the plate and pass time is added.
 */
package com.syroria.traffic.weight.measure.controller;

import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.utils.EnumTextUtil;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.september.core.constant.DateFormatConst;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.simpleweb.auth.DefaultMethod;
import org.september.smartdao.common.BaseService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ExportController {
    private static final Logger log = LoggerFactory.getLogger(ExportController.class);
    @Autowired
    private BaseService baseService;

    @Autowired
    private WeightServerConfigBean configBean;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private StationService stationService;

    private static final String Mapping_Prefix = "/weightData";

    public static final String Export_TO_Excel = Mapping_Prefix + "/exportImageToExcel";

    /**
     * The record and its station are used without null checks, so id must refer to an existing
     * record with an existing station.
     */
    @DefaultMethod
    @ResponseBody
    @RequestMapping(Export_TO_Excel)
    public void exportImageToExcel(HttpServletResponse response, long id) throws Exception {
        WeightData data = baseService.getCommonDao().get(WeightData.class, id);

        Station station = stationService.getStationById(data.getStationId());

        HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
        HSSFSheet sheet = hssfWorkbook.createSheet();
        HSSFRow firstRow = sheet.createRow(0);
        // These eleven headers line up with cell indexes 0 to 10 of the data row below.
        String[] headers = {"站点", "车牌号", "车道号", "方向", "过车时间", "车轴数", "总重(吨)", "限载(吨)", "超限量(吨)", "超限率(%)", "车速(km)"};
        for (int i = 0; i < headers.length; i++) {
            HSSFCell cell = firstRow.createCell(i);
            cell.setCellValue(headers[i]);
        }

        HSSFRow row = sheet.createRow(1);
        row.createCell(0).setCellValue(station.getName());
        row.createCell(1).setCellValue(data.getPlateNumber());
        row.createCell(2).setCellValue(data.getLaneNumber());

        row.createCell(3).setCellValue(EnumTextUtil.getDirText(data.getDir()));
        row.createCell(4).setCellValue(DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(data.getPassTime()));

        row.createCell(5).setCellValue(data.getAxelCount());
        // Numeric cells 6 to 10 are created only when the value is non-null, so a missing value
        // leaves a blank cell.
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
            // The rate is treated as a fraction and scaled for the (%) column, e.g. 0.35 is
            // written as 35.0.
            row.createCell(9).setCellValue(data.getOverWeightRate().doubleValue() * 100.0);
        }
        if (data.getSpeed() != null) {
            row.createCell(10).setCellValue(data.getSpeed().doubleValue());
        }

        // 插入图片------------------
        byte[] picData = FileUtils.readFileToByteArray(new File(configBean.getSavePath() + data.getFrontPic()));
        // The image path is the save path and the stored file name joined with no separator, and
        // the bytes are embedded as JPEG.
        HSSFPatriarch drawing = sheet.createDrawingPatriarch();
        //前四个参数是单元格内的偏移量,后四个参数是起止单元格的列和行
        HSSFClientAnchor anchor = new HSSFClientAnchor(5, 5, 5, 5, (short) 0, 3, (short) 11, 26);
        // The anchor spans columns 0 to 11 and rows 3 to 26, inset 5 units at each corner, which
        // leaves row 2 empty under the data. With this anchor type the image resizes with those
        // cells but does not move.
        anchor.setAnchorType(ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE);
        drawing.createPicture(anchor, hssfWorkbook.addPicture(picData, HSSFWorkbook.PICTURE_TYPE_JPEG));
        // 插入图片------------------

        String fileName = "遮挡车牌车辆信息-" + data.getId() + ".xls";
        // UTF-8 bytes reread as ISO-8859-1 put the raw UTF-8 bytes of the Chinese file name into
        // the header, and clients that read the header as UTF-8 get the name back.
        response.addHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        response.setContentType("application/octet-stream;charset=UTF-8");
        try {
            OutputStream outputStream = response.getOutputStream();
            // Flushing the buffer commits the status and headers before any workbook bytes are
            // sent.
            response.flushBuffer();
            hssfWorkbook.write(outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // A write failure is only logged, so the method still returns normally and the log
            // entry below is still written.
            log.error(e.getMessage(), e);
        }

        // The pattern does not zero-pad, so single-digit months, days and time fields appear as
        // one digit.
        operationLogService.addLog("下载了过车数据：" + data.getPlateNumber() + "，过车时间：" + DateUtil.format(data.getPassTime(), "yyyy-M-d H:m:s"));
    }

}

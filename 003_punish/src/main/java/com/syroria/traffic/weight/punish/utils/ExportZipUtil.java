/*
 * Builds a downloadable ZIP of weighing records under a unique temporary directory: a spreadsheet
 * with one row per record, plus each record's media copied into a folder per plate.
 * doExportZipData fills both, zips the temp folder into a file created up front and streams it to
 * the response; moveFile does each copy and ignores failures. Stations are fetched once per id and
 * cached in a local map.
 */
package com.syroria.traffic.weight.punish.utils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ZipUtil;

import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.RoadDirEnum;
import com.syroria.traffic.weight.station.entity.Station;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.september.core.component.log.LogHelper;
import org.september.core.constant.DateFormatConst;
import org.september.core.exception.BusinessException;
import org.september.smartdao.CommonDaoHolder;
import org.springframework.util.StringUtils;

public class ExportZipUtil {

    private static LogHelper log = LogHelper.getLogger(ExportZipUtil.class);

    public static void doExportZipData(HttpServletResponse response, String savePath, String zipName, WeightData... weightDatas) {
        // A fresh UUID folder per call keeps concurrent exports apart.
        String tempDir = savePath + "/export/" + IdUtil.fastSimpleUUID() + "/";
        File zipFile = FileUtil.touch(tempDir + zipName);
        // The zip file is created empty before its input stream opens; ZipUtil writes the archive
        // into it later and the stream is read only at the end.
        try (FileInputStream fis = new FileInputStream(zipFile);
             OutputStream os = response.getOutputStream()) {
            Map<Long, Station> stationMap = new HashMap<>();
            HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
            HSSFSheet sheet = hssfWorkbook.createSheet();
            HSSFRow firstRow = sheet.createRow(0);
            String[] headers = {"站点", "车牌号", "车道号", "方向", "过车时间", "车轴数", "总重(吨)", "限载(吨)", "超限量(吨)",
                    "超限率(%)", "车速(km/h)"};
            for (int i = 0; i < headers.length; i++) {
                HSSFCell cell = firstRow.createCell(i);
                cell.setCellValue(headers[i]);
            }
            // Widths are in 1/256 of a character: 60 characters for the station column, 20 for
            // pass time.
            sheet.setColumnWidth(0, 256 * 60);
            sheet.setColumnWidth(4, 256 * 20);

            int rowNum = 1;
            int nonePlateNum = 1;
            for (WeightData data : weightDatas) {
                // A station id with no row gives a null station, and the resulting
                // NullPointerException ends in the BusinessException below.
                if (!stationMap.containsKey(data.getStationId())) {
                    Station station = CommonDaoHolder.getCommonDao().get(Station.class, data.getStationId());
                    stationMap.put(station.getId(), station);
                }
                Station station = stationMap.get(data.getStationId());
                HSSFRow row = sheet.createRow(rowNum);//创建行
                row.createCell(0).setCellValue(station.getName());
                row.createCell(1).setCellValue(data.getPlateNumber());
                row.createCell(2).setCellValue(data.getLaneNumber());
                // Shows the station's up-way label when dir equals the 上行 id, otherwise its
                // down-way label.
                row.createCell(3).setCellValue(data.getDir() == RoadDirEnum.上行.id ? station.getUpway() : station.getDownWay());
                row.createCell(4).setCellValue(DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(data.getPassTime()));
                row.createCell(5).setCellValue(data.getAxelCount());
                // Cells are created only for present values, so rows can hold null cells.
                if (data.getWeight() != null)
                    row.createCell(6).setCellValue(data.getWeight().doubleValue());
                if (data.getWeightLimit() != null)
                    row.createCell(7).setCellValue(data.getWeightLimit().doubleValue());
                if (data.getOverWeight() != null)
                    row.createCell(8).setCellValue(data.getOverWeight().doubleValue());
                if (data.getOverWeightRate() != null)
                    row.createCell(9).setCellValue(data.getOverWeightRate().doubleValue() * 100);
                if (data.getSpeed() != null)
                    row.createCell(10).setCellValue(data.getSpeed().doubleValue());
                rowNum++;

                String dir = tempDir + "/temp/";
                // Each plate "Unknown" or "无车牌" gets its own numbered folder (无车牌1, 无车牌2, ...);
                // records sharing a real plate share one folder.
                if ("Unknown".equals(data.getPlateNumber()) || "无车牌".equals(data.getPlateNumber())) {
                    dir = dir + "无车牌" + nonePlateNum + "/";
                    nonePlateNum++;
                } else {
                    dir = dir + data.getPlateNumber() + "/";
                }

                // Only seven of the media fields are exported, each resolved against savePath.
                moveFile(data.getPlatePic(), dir, savePath);
                moveFile(data.getFrontPic(), dir, savePath);
                moveFile(data.getBackPic(), dir, savePath);
                moveFile(data.getFrontSidePic(), dir, savePath);
                moveFile(data.getRecordPath(), dir, savePath);
                moveFile(data.getBackRecordPath(), dir, savePath);
                moveFile(data.getLedPic(), dir, savePath);
            }

            //设置所有单元格居中样式
            HSSFCellStyle cellStyle = hssfWorkbook.createCellStyle();
            cellStyle.setAlignment(HorizontalAlignment.CENTER);
            cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            // Every row index from 0 was created, so getRow is non-null; getLastCellNum is one
            // past the last cell, and null cells are the gaps left above.
            for (int i = 0; i <= sheet.getLastRowNum(); i++) {
                HSSFRow row = sheet.getRow(i);
                for (int j = 0; j < row.getLastCellNum(); j++) {
                    Cell cell = row.getCell(j);
                    if (cell != null) {
                        cell.setCellStyle(cellStyle);
                    }
                }
            }
            File excel = FileUtil.touch(tempDir + "temp/称重数据.xls");
            hssfWorkbook.write(excel);
            hssfWorkbook.close();
            // Zips the contents of temp/, the spreadsheet and plate folders, without the temp
            // folder itself.
            ZipUtil.zip(zipFile, false, new File(tempDir + "temp/"));
            // URL-encodes the zip name for the Content-Disposition header.
            String fileName = URLEncoder.encode(zipFile.getName(), "UTF-8");
            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition", "attachment; filename=" + fileName);  // 设置文件名
            response.setContentLength((int) zipFile.length());  // 设置文件大小
            IoUtil.copy(fis, os);
        } catch (Exception e) {
            log.getBuilder().error("下载超限数据失败,", e);
            throw new BusinessException("下载超限数据失败");
        } finally {
            // Removes the whole UUID folder, zip included, whether the export succeeded or not.
            FileUtil.del(tempDir);
        }
    }

    /**
     * Copies source, relative to savePath, into target under its own file name, overwriting; blank
     * paths and ones containing "404" are skipped, and copy errors are swallowed so one bad file
     * does not stop the export.
     */
    public static void moveFile(String source, String target, String savePath) {
        if (StringUtils.isEmpty(source) || source.contains("404")) {
            return;
        }
        File file = new File(savePath + source);
        try {
            FileUtil.copy(file, FileUtil.touch(target + file.getName()), true);
        } catch (Exception e) {
        }
    }
}

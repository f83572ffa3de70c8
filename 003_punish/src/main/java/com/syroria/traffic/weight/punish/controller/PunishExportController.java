/*
 * Builds a downloadable evidence zip for one weighing record. It loads the record and its station,
 * fills each Law template whose deleteFlag is NotDelete with the record's data, then streams the
 * generated documents followed by up to five pictures and two videos. The media files are read
 * from the configured save path. Each media file is tried on its own: a missing or unreadable file
 * is logged and left out, so the zip can still be returned partly filled. Errors are logged, not
 * thrown, in exportZip and addFileContentToZip.
 */
package com.syroria.traffic.weight.punish.controller;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.service.WeightDataService;
import com.syroria.traffic.weight.punish.entity.Law;
import com.syroria.traffic.weight.punish.utils.PunishUtil;
import com.syroria.traffic.weight.punish.vo.WordTpl;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.september.core.constant.enums.DeleteFlag;
import org.september.smartdao.common.BaseService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Deprecated
@Controller
public class PunishExportController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BaseService baseService;
    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private WeightDataService weightDataService;
    @Autowired
    private StationService stationService;

    // prefix for all request mappings under this controller
    private static final String Mapping_Prefix = "/punish";

    // Action mappings
    public static final String Export_Punish = Mapping_Prefix + "/exportPunish";

    /**
     * 根据称重数据编号 打包导出处罚资料
     *
     * @param id 称重数据编号
     */
    @ResponseBody
    @RequestMapping(Export_Punish)
    public void exportPunish(HttpServletResponse response, long id) throws Exception {
        WeightData wd = weightDataService.getWeightDataById(id);
        Station station = stationService.getStationById(wd.getStationId());
        Law lawVo = new Law();
        // The example object filters laws by the ordinal of DeleteFlag.NotDelete, so only
        // templates not marked deleted are used.
        lawVo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Law> list = baseService.getCommonDao().listByExample(lawVo);
        List<WordTpl> fileList = new ArrayList<>();
        for (Law law : list) {
            // Each template path is the save path joined to the law's fileUrl. The list yields one
            // filled WordTpl per law, in list order, and these become the first zip entries.
            fileList.add(PunishUtil.fullfillWordXml(configBean.getSavePath() + law.getFileUrl(), wd, station, configBean.getSavePath()));
        }
        exportZip(response, fileList, wd, station.getName());
    }

    /**
     * 打包导出处罚材料
     *
     * @param response http response
     */
    private void exportZip(HttpServletResponse response, List<WordTpl> docList, WeightData wd, String station) throws Exception {
        // For example, plate A123, station S1 and id 42 give "处罚-A123-S1-42.zip".
        String zipName = "处罚-" + wd.getPlateNumber() + "-" + station + "-" + wd.getId() + ".zip";
        try (OutputStream os = response.getOutputStream()) {
            response.setContentType("application/zip");
            // The UTF-8 bytes are reinterpreted as ISO-8859-1 so the header carries the raw UTF-8
            // bytes of the non-ASCII file name. The headers are set before any zip bytes are
            // written, while the response can still accept them.
            response.addHeader("Content-Disposition", "attachment;filename=" + new String(zipName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
            ZipOutputStream zos = new ZipOutputStream(os);
            for (WordTpl word : docList) {
                // Each document's XML text is encoded as UTF-8 and stored under the template's own
                // name.
                addFileContentToZip(word.getXml().getBytes("utf8"), word.getName(), zos);
            }
            String savePath = configBean.getSavePath();
            // Every media file has its own try block so that one missing picture or video does not
            // stop the rest from being added.
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getPlatePic()));
                addFileContentToZip(bytes, "车牌.jpg", zos);
            } catch (Exception ex) {
                logger.error("添加车牌图失败:", ex);
            }
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getFrontPic()));
                addFileContentToZip(bytes, "前抓拍.jpg", zos);
            } catch (Exception ex) {
                logger.error("添加前抓拍失败:", ex);
            }
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getBackPic()));
                addFileContentToZip(bytes, "后抓拍.jpg", zos);
            } catch (Exception ex) {
                logger.error("添加后抓拍失败:", ex);
            }
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getFrontSidePic()));
                addFileContentToZip(bytes, "前侧抓拍.jpg", zos);
            } catch (Exception ex) {
                logger.error("添加前侧抓拍失败:", ex);
            }
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getBackSidePic()));
                addFileContentToZip(bytes, "后侧抓拍.jpg", zos);
            } catch (Exception ex) {
                logger.error("添加后侧抓拍失败:", ex);
            }
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getRecordPath()));
                addFileContentToZip(bytes, "前过车视频.mp4", zos);
            } catch (Exception ex) {
                logger.error("添加前过车视频失败:", ex);
            }
            try {
                byte[] bytes = FileUtils.readFileToByteArray(new File(savePath + wd.getBackRecordPath()));
                addFileContentToZip(bytes, "后过车视频.mp4", zos);
            } catch (Exception ex) {
                logger.error("添加后过车视频失败:", ex);
            }
            // Closing the ZipOutputStream writes the zip's central directory; without it the
            // archive would be unreadable.
            zos.flush();
            zos.close();
        } catch (Exception e) {
            logger.error("导出证据链失败:", e);
        }
    }

    /**
     * Copies the data into a new entry in 1 KB chunks until read returns -1; empty data yields an
     * empty entry. Any error is logged and swallowed, so the caller carries on with the next
     * entry.
     */
    private void addFileContentToZip(byte[] data, String fileName, ZipOutputStream zos) {
        try {
            ByteArrayInputStream ins = new ByteArrayInputStream(data);
            ZipEntry zipEntry = new ZipEntry(fileName);
            zos.putNextEntry(zipEntry);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = ins.read(buffer)) > 0) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
            ins.close();
        } catch (Exception ex) {
            logger.error("添加证据链失败:", ex);
        }
    }
}

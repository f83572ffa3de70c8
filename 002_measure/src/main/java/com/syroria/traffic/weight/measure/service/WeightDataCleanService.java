/*
 * Removes expired weight records and their picture and recording files, optionally copies each
 * removed record into a monthly history table, and keeps the history tables' columns in line with
 * the main weight_data table. clearOverDateData reads the retention settings and fills one
 * ParamMap with a cutoff time and an overweight flag. It hands that map to deleteCarData and
 * deleteFreightData, which fetch matching rows and pass each one to deleteData. deleteData removes
 * the files and deletes the row; when history saving is on, it first has createHistoryTable ensure
 * the record's month table exists and then saves the row there. syncHistoryTable runs separately
 * and compares every weight_data_ table with weight_data, adding or altering columns.
 */
package com.syroria.traffic.weight.measure.service;

import cn.hutool.core.text.NamingCase;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.CarWeightData;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.september.core.component.log.LogHelper;
import org.september.core.constant.DateFormatConst;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * <p>数据清理service</p>
 */
@Service
public class WeightDataCleanService {

    private final LogHelper logger = LogHelper.getLogger(getClass());

    /**
     * Empty when the property is absent, in which case syncHistoryTable falls back to the database
     * name traffic.
     */
    @Value("${spring.alliance.dao.datasource[0].jdbcUrl:}")
    private String jdbcUrl;
    @Autowired
    private CommonDao commonDao;
    @Autowired
    private WeightSettingService weightSettingService;
    @Autowired
    private WeightServerConfigBean weightServerConfigBean;

    /**
     * 同步历史数据表到最新的数据结构
     */
    public void syncHistoryTable() {
        // 查询数据库中的表
        List<Map<String, Object>> tables = commonDao.listByParams("WeightData.getTableName", new ParamMap());

        Matcher matcher = Pattern.compile("jdbc:mysql://[^/]+/([^?]+)").matcher(jdbcUrl);
        String dbName = "traffic";
        if (matcher.find()) { dbName = matcher.group(1); }

        // The name is camel-cased and its first letter raised to build the column key of the table
        // listing: weight_db becomes weightDb, then WeightDb, so each row is read under
        // TablesInWeightDb.
        dbName = NamingCase.toCamelCase(dbName);
        dbName = dbName.substring(0, 1).toUpperCase() + dbName.substring(1);
        ParamMap pm = new ParamMap();
        pm.put("tableName", "weight_data");
        // Column definitions of the main table serve as the target layout, keyed by column name.
        List<Map<String, Object>> weightData = commonDao.listByParams("WeightData.getTableInfo", pm);
        Map<String, Map<String, Object>> weightDataMap = listToMap(weightData);
        for (Map<String, Object> map : tables) {
            String tableName = map.get("TablesIn" + dbName).toString();
            // Only names containing weight_data_ are processed, which skips weight_data itself
            // because it lacks the trailing underscore.
            if (!tableName.contains("weight_data_")) { continue; }
            // The same ParamMap is reused, so tableName is overwritten for each table and the sql
            // entry from an earlier statement stays until it is replaced.
            pm.put("tableName", tableName);
            List<Map<String, Object>> otherData = commonDao.listByParams("WeightData.getTableInfo", pm);
            Map<String, Map<String, Object>> dataMap = listToMap(otherData);
            // Only columns of the main table are examined; columns present only in a history table
            // are left untouched.
            for (String key : weightDataMap.keySet()) {
                Map<String, Object> weightColumn = weightDataMap.get(key);
                if (dataMap.containsKey(key)) {
                    Map<String, Object> otherColumn = dataMap.get(key);
                    // A column is redefined when its type or its default differs from the main
                    // table; when the main column has no default but the history one does, the
                    // modify statement is issued without any default clause.
                    if (!weightColumn.get("Type").equals(otherColumn.get("Type")) ||
                            (weightColumn.get("Default") == null && otherColumn.get("Default") != null) ||
                            (weightColumn.get("Default") != null && !weightColumn.get("Default").equals(otherColumn.get("Default")))) {
                        String sql = "alter table " + tableName + " modify column " + key + " " + weightColumn.get("Type");
                        if (weightColumn.get("Default") != null) { sql += " default '" + weightColumn.get("Default") + "'"; }
                        pm.put("sql", sql);
                        commonDao.execute("WeightData.executeSql", pm);
                    }
                } else {
                    // A column missing from the history table is appended with the main table's
                    // type and, if set, its default in quotes.
                    String sql = "alter table " + tableName + " add column " + key + " " + weightColumn.get("Type");
                    if (weightColumn.get("Default") != null) { sql += " default '" + weightColumn.get("Default") + "'"; }
                    pm.put("sql", sql);
                    commonDao.execute("WeightData.executeSql", pm);
                }
            }
        }
    }

    /**
     * Indexes column-description rows by their Field value; if two rows share a Field, the later
     * one wins.
     */
    private Map<String, Map<String, Object>> listToMap(List<Map<String, Object>> list) {
        Map<String, Map<String, Object>> map = new HashMap<>();
        for (Map<String, Object> m : list) {
            map.put(m.get("Field").toString(), m);
        }
        return map;
    }

    /**
     * Deletion runs in two passes over one shared ParamMap: non-overweight rows (flag 0) from both
     * the car and freight queries, then overweight rows (flag 1) from the freight query only, each
     * pass with its own cutoff.
     */
    public void clearOverDateData() {
        // History copying is on only when the setting equals exactly 1; any other value, including
        // null, turns it off.
        String saveToHistoryTable = weightSettingService.getValueOrDefault(WeightSettingEnum.是否保存删除的历史数据);
        boolean saveHistoryData = "1".equals(saveToHistoryTable);
        // 如果设置为保存删除的历史数据就创建月度历史表
        if (saveHistoryData) { createHistoryTable(new Date()); }

        ParamMap pm = new ParamMap();
        Calendar cal = Calendar.getInstance();
        // A non-numeric setting makes Integer.valueOf throw NumberFormatException before anything
        // is deleted. Going 30 days back from the 10th, after a 31-day month, lands on the 11th of
        // that previous month at the same time of day, because Calendar carries across month
        // boundaries.
        int not_over_weight_keep_days = Integer.valueOf(weightSettingService.getValueOrDefault(WeightSettingEnum.未超载数据保留天数));
        cal.add(Calendar.DAY_OF_MONTH, -not_over_weight_keep_days); // 回退 x 天
        pm.put("overWeightFlag", 0);
        pm.put("endTime", cal.getTime());
        logger.getBuilder().info("开始清理" + DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(cal.getTime()) + "之前的未超载数据");
        deleteCarData(pm, saveHistoryData);
        deleteFreightData(pm, saveHistoryData);

        Calendar cal2 = Calendar.getInstance();
        // Overweight retention is read and applied the same way, overwriting overWeightFlag and
        // endTime in the shared map.
        Integer over_weight_keep_days = Integer.valueOf(weightSettingService.getValueOrDefault(WeightSettingEnum.超载数据保留天数));
        pm.put("overWeightFlag", 1);
        cal2.add(Calendar.DAY_OF_MONTH, -over_weight_keep_days);
        pm.put("endTime", cal2.getTime());
        logger.getBuilder().info("开始清理" + DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(cal2.getTime()) + "之前的超载数据");
        // Car records are not queried in the overweight pass, so only the non-overweight cutoff
        // removes them.
        deleteFreightData(pm, saveHistoryData);
    }

    /**
     * 清理过期的客车数据
     * @param pm         执行查询的参数表
     * @param saveHistoryData 是否保存到历史表
     */
    private void deleteCarData(ParamMap pm, boolean saveHistoryData) {
        // Requests a single page of up to 1000 rows and processes only that page, so any further
        // matches remain for a later run.
        Page<CarWeightData> page = new Page<>();
        page.setPageSize(1000);
        page = commonDao.findPageByParams(CarWeightData.class, page, "WeightData.listCarWeightData", pm);
        // Rows come back as CarWeightData and are handled through their WeightData type.
        for (WeightData data : page.getResult()) {
            deleteData(data, saveHistoryData);
        }
    }

    /**
     * 清理过期的货车数据
     * @param pm         执行查询的参数表
     * @param saveHistoryData 是否保存到历史表
     */
    private void deleteFreightData(ParamMap pm, boolean saveHistoryData) {
        Page<WeightData> page = new Page<>();
        page.setPageSize(1000);
        // Same single-page handling as deleteCarData, using the freight query and the WeightData
        // entity.
        page = commonDao.findPageByParams(WeightData.class, page, "WeightData.listWeightData", pm);
        for (WeightData data : page.getResult()) {
            deleteData(data, saveHistoryData);
        }
    }

    /**
     * 删除数据和文件
     */
    private void deleteData(WeightData data, boolean saveHistoryData) {
        // Each stored path is appended directly to the configured save path, so it must continue
        // that path as it stands. deleteQuietly ignores missing files and delete failures, and the
        // row is deleted regardless.
        if (!StringUtils.isEmpty(data.getFrontPic())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontPic()));
            // A companion thumbnail, named by appending .thumb.jpg, is removed next to each
            // picture except the plate picture and the two recordings.
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontPic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getFrontPic());
        }
        if (!StringUtils.isEmpty(data.getFrontPic2())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontPic2()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontPic2() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getFrontPic2());
        }
        if (!StringUtils.isEmpty(data.getBackPic())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackPic()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackPic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getBackPic());
        }
        if (!StringUtils.isEmpty(data.getBackPic2())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackPic2()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackPic2() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getBackPic2());
        }
        if (!StringUtils.isEmpty(data.getPlatePic())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getPlatePic()));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getPlatePic());
        }
        if (!StringUtils.isEmpty(data.getFrontSidePic())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontSidePic()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontSidePic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getFrontSidePic());
        }
        if (!StringUtils.isEmpty(data.getFrontSidePic2())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontSidePic2()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFrontSidePic2() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getFrontSidePic2());
        }
        if (!StringUtils.isEmpty(data.getBackSidePic())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackSidePic()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackSidePic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getBackSidePic());
        }
        if (!StringUtils.isEmpty(data.getBackSidePic2())) {
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackSidePic2()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackSidePic2() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getBackSidePic2());
        }
        if (!StringUtils.isEmpty(data.getFullViewPic())){
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFullViewPic()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getFullViewPic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getFullViewPic());
        }
        if (!StringUtils.isEmpty(data.getCloseUpPic())){
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getCloseUpPic()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getCloseUpPic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getCloseUpPic());
        }
        if (!StringUtils.isEmpty(data.getLedPic())){
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getLedPic()));
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getLedPic() + ".thumb.jpg"));
            logger.getBuilder().info("删除图片：" + weightServerConfigBean.getSavePath() + data.getLedPic());
        }
        // Recordings are removed with no thumbnail and no log line.
        if (!StringUtils.isEmpty(data.getRecordPath())){
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getRecordPath()));
        }
        if (!StringUtils.isEmpty(data.getBackRecordPath())){
            FileUtils.deleteQuietly(new File(weightServerConfigBean.getSavePath() + data.getBackRecordPath()));
        }
        // The history table for the month of the record's pass time must exist before the copy is
        // saved below.
        if (saveHistoryData) { createHistoryTable(data.getPassTime()); }
        // The row is deleted while it still carries its id; the id is cleared only afterwards.
        commonDao.delete(data);
        if (saveHistoryData) {
            SimpleDateFormat yyyy_MM = new SimpleDateFormat("yyyy_MM");
            // Clearing the id makes the save insert a new row into the history table, named from
            // the WeightData table name plus the pass time as yyyy_MM, the same name
            // createHistoryTable builds.
            data.setId(null);
            commonDao.save(data, commonDao.getSqlHelper().getTableName(WeightData.class) + "_" + yyyy_MM.format(data.getPassTime()));
        }
    }

    /**
     * 创建历史数据表 weight_data_{yyyy_MM}
     */
    public void createHistoryTable(Date month) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. A pass time in March gives the suffix <year>_03 after the WeightData table
        // name.
        SimpleDateFormat yyyy_MM = new SimpleDateFormat("yyyy_MM");
        ParamMap pm = new ParamMap();
        String tableName = commonDao.getSqlHelper().getTableName(WeightData.class) + "_" + yyyy_MM.format(month);
        pm.put("tableName", tableName);
        // Existence is probed by running ifExistHistory, and any exception from it is taken to
        // mean the table is missing. The create statement then runs, and its own exceptions
        // propagate to the caller.
        try {
            commonDao.execute("WeightData.ifExistHistory", pm);
        } catch (Exception e) {
            logger.getBuilder().info("创建历史数据表: " + tableName);
            commonDao.execute("WeightData.createHistoryTable", pm);
        }
    }
}

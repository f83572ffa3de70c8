/*
 * Runs the measure module's history sync, expiry cleanup, monthly online statistics and
 * overload-standard reload by calling the injected services directly. Each test seeds records
 * through weigh, sets any system_settings it needs, calls one service method and then reads tables
 * and picture files. The database is shared with other tests, so each test first deletes rows that
 * would skew its counts. The settings test restores the standard limits in a finally block.
 */
package com.syroria.traffic.weight.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;
import com.syroria.traffic.weight.measure.service.AppDataOnlineService;
import com.syroria.traffic.weight.measure.service.WeightDataCleanService;
import com.syroria.traffic.weight.measure.service.WeightSettingService;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** the measure module's startup and scheduled tasks, run through the methods the schedule calls */
class MeasureTasksTest extends JobTest {
    /**
     * Text form of the record times passed to weigh.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private WeightDataCleanService cleanService;
    @Autowired
    private AppDataOnlineService onlineService;
    @Autowired
    private WeightSettingService settingService;

    @Test
    void historySyncAddsMissingColumn() {
        // A copy of weight_data for a month long past loses verify_remark, so the sync has exactly
        // one known column to add back.
        db.execute("DROP TABLE IF EXISTS weight_data_1990_01");
        db.execute("CREATE TABLE weight_data_1990_01 LIKE weight_data");
        db.execute("ALTER TABLE weight_data_1990_01 DROP COLUMN verify_remark");
        cleanService.syncHistoryTable();
        assertEquals(1, db.queryForList("SHOW COLUMNS FROM weight_data_1990_01 LIKE 'verify_remark'").size());
        // The table is dropped so that later runs start without it.
        db.execute("DROP TABLE weight_data_1990_01");
    }

    @Test
    void cleaningRemovesAndArchivesExpiredRecords() {
        long station = station("清理站");
        // Records 40 days old count as expired, while one from yesterday must survive.
        LocalDateTime old = LocalDateTime.now().minusDays(40);
        String oldFreight = unique("浙C"), oldCar = unique("浙C"), fresh = unique("浙C");
        weigh(station, oldFreight, 2, 15000, old.format(TIME));
        // 5000 kg on two axles is stored in car_weight_data, so the cleanup has expired rows in
        // both tables.
        weigh(station, oldCar, 2, 5000, old.plusMinutes(1).format(TIME));
        weigh(station, fresh, 2, 15000, LocalDateTime.now().minusDays(1).format(TIME));
        // One id above every id in both tables is given to the fresh freight row and to the
        // expired car row. Deleting the car row by that id must then leave the freight row alone.
        long sameId = db.queryForObject("SELECT GREATEST((SELECT MAX(id) FROM weight_data), (SELECT MAX(id) FROM car_weight_data)) + 1", Long.class);
        db.update("UPDATE weight_data SET id = ? WHERE plate_number = ?", sameId, fresh);
        db.update("UPDATE car_weight_data SET id = ? WHERE plate_number = ?", sameId, oldCar);
        // The row is read now because it and its picture paths are gone after cleaning.
        Map<String, Object> freightRow = db.queryForMap("SELECT * FROM weight_data WHERE plate_number = ?", oldFreight);
        // the history table of the expired records' month is made by the cleaning itself
        db.update("UPDATE system_settings SET cfg_val = '1' WHERE cfg_key = 'save_history_data'");
        String history = "weight_data_" + old.format(DateTimeFormatter.ofPattern("yyyy_MM"));
        db.execute("DROP TABLE IF EXISTS " + history);

        cleanService.clearOverDateData();

        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM weight_data WHERE plate_number = ?", Integer.class, oldFreight));
        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM car_weight_data WHERE plate_number = ?", Integer.class, oldCar));
        assertEquals(fresh, db.queryForObject("SELECT plate_number FROM weight_data WHERE id = ?", String.class, sameId));
        // The expired record's front picture, its thumbnail and its plate picture are deleted,
        // while the fresh record's front picture stays.
        assertFalse(new File(savePath + freightRow.get("front_pic")).exists());
        assertFalse(new File(savePath + freightRow.get("front_pic") + ".thumb.jpg").exists());
        assertFalse(new File(savePath + freightRow.get("plate_pic")).exists());
        assertTrue(new File(savePath + db.queryForObject("SELECT front_pic FROM weight_data WHERE id = ?", String.class, sameId)).isFile());
        // Both expired rows, freight and car, land in the one history table of their month.
        assertEquals(2, db.queryForObject("SELECT COUNT(*) FROM " + history + " WHERE plate_number IN (?, ?)", Integer.class, oldFreight, oldCar));
    }

    @Test
    void onlineStatisticsWriteOneRowAStationForLastMonth() {
        long station = station("在线站");
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        // The trailing space lets a time be appended directly.
        String day2 = lastMonth.withDayOfMonth(2) + " ";
        weigh(station, unique("浙D"), 2, 15000, day2 + "04:00:00");
        weigh(station, unique("浙D"), 2, 5000, day2 + "05:30:00");
        weigh(station, unique("浙D"), 2, 5000, lastMonth.withDayOfMonth(3) + " 22:00:00");
        // The first seven characters give the yyyy-MM month_string.
        String month = lastMonth.toString().substring(0, 7);
        // Last month's rows are cleared for every station before the service writes them again.
        db.update("DELETE FROM data_online_hour WHERE month_string = ?", month);
        String monthBefore = lastMonth.minusMonths(1).toString().substring(0, 7);
        db.update("DELETE FROM data_online_hour WHERE station_id = ? AND month_string = ?", station, monthBefore);
        // The month before gets an on_rate of 50, the base that change_rate is measured against.
        db.update("INSERT INTO data_online_hour (station_id, month_string, on_rate, total) VALUES (?, ?, 50, 8)", station, monthBefore);

        onlineService.lastMonthOnlineData();

        List<Map<String, Object>> rows = db.queryForList("SELECT * FROM data_online_hour WHERE station_id = ? AND month_string = ?", station, month);
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        // There are eight slots a day, so a 30-day month has 240.
        int total = lastMonth.lengthOfMonth() * 8;
        assertEquals(total, row.get("total"));
        // Both day-2 records fall in one slot, so two slots are on, shown as 6 hours at three
        // hours a slot.
        assertEquals("6小时", row.get("on_time"));
        // on_rate is a percent, for example 2 of 240 slots gives 0.83. change_rate subtracts the
        // earlier month's 50.
        assertEquals(200f / total, ((Number) row.get("on_rate")).floatValue(), 0.01);
        assertEquals(200f / total - 50, ((Number) row.get("change_rate")).floatValue(), 0.01);
        List<String> off = List.of(row.get("off_index").toString().split(","));
        assertEquals(total - 2, off.size());
        // The two on slots expected, 17 and 31, fit day × 8 + hour / 3 for day 2 at 04:00 and day
        // 3 at 22:00. Every other slot is listed in off_index.
        assertFalse(off.contains("17") || off.contains("31"));
    }

    @Test
    void axleLimitFromSettingsAppliesToNextRecord() {
        long station = station("限重站");
        String plate = unique("浙E");
        // Clearing before the insert leaves exactly one five-axle setting.
        db.update("DELETE FROM system_settings WHERE cfg_key = 'max_weight_axel_5'");
        db.update("INSERT INTO system_settings (cfg_key, cfg_val, delete_flag) VALUES ('max_weight_axel_5', '40', 0)");
        try {
            // The reload is needed before weighing. With a 40 t limit for five axles, 42 t is 2 t
            // over.
            settingService.updateOverloadStandard();
            weigh(station, plate, 5, 42000, LocalDateTime.now().format(TIME));
            Map<String, Object> row = db.queryForMap("SELECT * FROM weight_data WHERE plate_number = ?", plate);
            assertEquals(40.0, ((Number) row.get("weight_limit")).doubleValue(), 0.01);
            assertEquals(2.0, ((Number) row.get("over_weight")).doubleValue(), 0.01);
        } finally {
            // The setting is removed and reloaded even after a failure, so other tests see the
            // standard limits again.
            db.update("DELETE FROM system_settings WHERE cfg_key = 'max_weight_axel_5'");
            settingService.updateOverloadStandard();
        }
    }
}

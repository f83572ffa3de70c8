/*
 * Each test creates its own station and random plates and posts weighings timed minutes before
 * now. It then checks the judgment, purge and notify endpoints against their answers or the
 * database.
 */
package com.syroria.traffic.weight.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** the dispatch map, sending inspectors, purging a plate and the SMS to the owner */
class DispatchTest extends JobTest {

    private static String minutesAgo(int minutes) {
        // Local time formatted the way the weigh posts send occurTime.
        return LocalDateTime.now().minusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(Map<String, Object> answer) {
        // Fails the test unless the answer's code is 0, then returns data as a list.
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        return (List<Map<String, Object>>) answer.get("data");
    }

    @Test
    void stationCountsToday() {
        long station = station("计数站");
        // Two 2-axle vehicles at 15000 and 20000 kg; only one must count as over, giving "2辆" and
        // "1辆".
        weigh(station, unique("浙C"), 2, 15000, minutesAgo(20));
        weigh(station, unique("浙C"), 2, 20000, minutesAgo(10));
        Map<String, Object> row = list(post("/judgment/stationLocations")).stream()
                .filter(s -> ((Number) s.get("stationId")).longValue() == station).findFirst().orElseThrow();
        assertEquals("2辆", row.get("todayCount"));
        assertEquals("1辆", row.get("todayOverCount"));
    }

    @Test
    void warningsHoldSeriousAndBlacklisted() {
        long station = station("预警站");
        String serious = unique("浙C"), black = unique("浙C"), mild = unique("浙C");
        // The blacklisted plate is added before it is weighed, and it weighs less than mild, so it
        // can only appear through the blacklist.
        post("/blackListPlate/doAddPlate", "plateNumber", black, "enable", 1);
        weigh(station, serious, 2, 27000, minutesAgo(30));
        weigh(station, black, 2, 19000, minutesAgo(20));
        weigh(station, mild, 2, 20000, minutesAgo(10));
        // The values 40 and 50 match the defaults in StationSettingEnum, and the start time covers
        // all three weighings.
        List<Object> plates = list(post("/judgment/listWarnData", "overBottom", 40, "overBottom2", 50, "startTime", minutesAgo(60)))
                .stream().map(w -> w.get("plateNumber")).toList();
        assertTrue(plates.contains(serious) && plates.contains(black), String.valueOf(plates));
        assertFalse(plates.contains(mild));
    }

    @Test
    void inspectorsSentOnce() {
        String plate = unique("浙C");
        weigh(station("拦截站"), plate, 2, 27000, minutesAgo(5));
        long record = recordId("weight_data", plate);
        // userIds is comma-separated and yields one inspection_task row per user for this record.
        assertEquals(0, post("/judgment/catchCar", "userIds", "901,902", "id", record).get("code"));
        assertEquals(List.of(901L, 902L), db.queryForList("SELECT user_id FROM inspection_task WHERE weight_id = ? ORDER BY user_id", Long.class, record));
        Map<String, Object> again = post("/judgment/catchCar", "userIds", "903", "id", record);
        assertEquals(-1, again.get("code"));
        // A second dispatch for the same record is refused, with the message in data rather than
        // in msg.
        assertEquals("该辆车已存在稽查布控任务!", again.get("data"));
    }

    @Test
    void plateIsPurged() {
        String plate = unique("浙C");
        weigh(station("删除站"), plate, 2, 20000, minutesAgo(5));
        assertEquals("车牌号码不能为空", post("/purge/deleteWeighDataByPlateNumber", "plateNumber", "").get("msg"));
        assertEquals(0, post("/purge/deleteWeighDataByPlateNumber", "plateNumber", plate).get("code"));
        // The row remains with delete_flag 1, so the purge marks it rather than removing it; the
        // unique plate makes queryForObject find exactly one row.
        assertEquals(1, db.queryForObject("SELECT delete_flag FROM weight_data WHERE plate_number = ?", Integer.class, plate));
    }

    @Test
    void ownerIsToldBySms() {
        String plate = unique("浙C");
        weigh(station("告知站"), plate, 2, 27000, minutesAgo(5));
        long record = recordId("weight_data", plate);
        // Removing the setting first makes sure the disabled case is tested, whatever earlier runs
        // left behind.
        db.update("DELETE FROM system_settings WHERE cfg_key = 'enable_manual_send_sms'");
        assertEquals("短信告知功能未开启", post("/notify/doNotify", "weightId", record, "mobile", "13800000001", "content", "请到站处理").get("msg"));
        db.update("INSERT INTO system_settings (cfg_key, cfg_val) VALUES ('enable_manual_send_sms', 'yes')");
        try {
            assertEquals(0, post("/notify/doNotify", "weightId", record, "mobile", "13800000001,13800000002", "content", "请到站处理").get("code"));
        } finally {
            db.update("DELETE FROM system_settings WHERE cfg_key = 'enable_manual_send_sms'");
        }
        // The send is logged per weighing, and its first listed entry must carry this plate.
        Map<String, Object> logged = post("/notify/listNotifyData?weightId=" + record);
        assertEquals(plate, ((Map<?, ?>) ((List<?>) ((Map<?, ?>) logged.get("data")).get("result")).get(0)).get("plateNumber"));
    }
}

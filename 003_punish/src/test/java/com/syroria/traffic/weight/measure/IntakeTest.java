package com.syroria.traffic.weight.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;

class IntakeTest extends JobTest {
    @Test
    void weighStationPostsRecordAndPictures() {
        long station = station("一号站");
        String plate = unique("浙A");
        Map<String, Object> answer = weigh(station, plate, 2, 21000, "2026-12-01 10:00:00");
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        Map<String, Object> row = db.queryForMap("SELECT * FROM weight_data WHERE plate_number = ?", plate);
        assertEquals(21.0, ((Number) row.get("weight")).doubleValue(), 0.01);
        assertEquals(18.0, ((Number) row.get("weight_limit")).doubleValue(), 0.01);
        assertEquals(3.0, ((Number) row.get("over_weight")).doubleValue(), 0.01);
        assertEquals(0.1667, ((Number) row.get("over_weight_rate")).doubleValue(), 0.0001);
        assertTrue(new File(savePath + row.get("front_pic")).isFile());
        assertTrue(new File(savePath + row.get("front_pic") + ".thumb.jpg").isFile());
    }
}

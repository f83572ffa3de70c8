/*
 * Checks the weight record lists, the Excel exports, the detail and edit pages and the real-time
 * warning list, all over HTTP, after records are made with weigh. List answers are read through
 * plates, which keeps their order, so each expected list fixes both which plates appear and in
 * what order. carType 2 selects freight and carType 1 light vehicles. The lists narrow by plate,
 * by station ids in stationList and by start time.
 */
package com.syroria.traffic.weight.measure;

import static com.syroria.traffic.weight.measure.IntakeTest.today;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class WeightDataListTest extends JobTest {
    @Test
    void listFiltersByPlateStationAndTime() {
        // There are two stations so the station filter has one to leave out.
        long a = station("甲站"), b = station("乙站");
        String early = unique("浙L"), late = unique("浙L"), other = unique("浙L");
        weigh(a, early, 2, 20000, today("08:00:00"));
        weigh(a, late, 2, 20000, today("10:00:00"));
        weigh(b, other, 2, 20000, today("08:00:00"));
        assertTrue(page("/weightData2/freight").contains("甲站"));
        assertEquals(List.of(early), plates("/weightData/listWeightDataData?carType=2&plateNumber=" + early));
        assertEquals(List.of(other), plates("/weightData/listWeightDataData?carType=2&stationList=" + b));
        // A start time without zero padding still filters, and only the 10:00 record is at or
        // after 09:00.
        assertEquals(List.of(late), plates("/weightData/listWeightDataData?carType=2&stationList=" + a + "&startTimeString=" + today("9:0:0")));
    }

    @Test
    void carsAndFreightAreListedApart() {
        long s = station("分表站");
        String car = unique("浙M"), truck = unique("浙M");
        weigh(s, car, 2, 1800, today("08:00:00"));
        weigh(s, truck, 2, 20000, today("08:01:00"));
        // The 1800 kg record lists under carType 1 and the 20000 kg one under carType 2.
        assertEquals(List.of(car), plates("/weightData/listWeightDataData?carType=1&stationList=" + s));
        assertEquals(List.of(truck), plates("/weightData/listWeightDataData?carType=2&stationList=" + s));
    }

    @Test
    void downloadHoldsTheRows() throws Exception {
        long s = station("导出站");
        String plate = unique("浙N");
        // Three axles and 32010 kg give 32.01 t against a 27 t limit. That is 5.01 t over, and
        // 5.01 / 27 shown as 18.56 %.
        weigh(s, plate, 3, 32010, today("08:00:00"));
        byte[] xlsx = download("/weightData/listWeightDataData?carType=2&download=true&stationList=" + s);
        try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = wb.getSheetAt(0);
            // Row 0 is the header and row 1 the only record, so the last row index is 1.
            assertEquals(1, sheet.getLastRowNum());
            assertEquals(plate, sheet.getRow(1).getCell(1).getStringCellValue());
            // Columns 1 and 6 to 9 hold the plate, weight, limit, overweight and rate.
            assertEquals(32.01, sheet.getRow(1).getCell(6).getNumericCellValue());
            assertEquals(27, sheet.getRow(1).getCell(7).getNumericCellValue());
            assertEquals(5.01, sheet.getRow(1).getCell(8).getNumericCellValue());
            assertEquals(18.56, sheet.getRow(1).getCell(9).getNumericCellValue());
        }
    }

    @Test
    void detailShowsRecordAndPictures() {
        long s = station("详情站");
        String truck = unique("浙P"), car = unique("浙P");
        weigh(s, truck, 2, 20000, today("08:00:00"));
        weigh(s, car, 2, 1800, today("08:01:00"));
        String html = page("/weightData/snap?carType=2&id=" + recordId("weight_data", truck));
        // The page must show the plate and an image served under /file/ followed by the plate's
        // hash code.
        assertTrue(html.contains(truck) && html.contains("<img src=\"/file/" + truck.hashCode() + "/"), html);
        assertTrue(page("/weightData/snap?carType=1&id=" + recordId("car_weight_data", car)).contains(car));
    }

    @Test
    void correctionRecomputesRate() throws Exception {
        byte[] picture = IntakeTest.picture();
        String plate = unique("浙Q");
        weigh(station("修正站"), plate, 2, 30000, today("08:00:00"));
        long id = recordId("weight_data", plate);
        assertTrue(page("/weightData/editPlate?id=" + id).contains(plate));
        // Changing a 30 t two-axle record to three axles moves the limit from 18 t to 27 t. The 3
        // t over then gives 3 / 27 = 0.111, stored as 0.11.
        assertEquals(0, post("/weightData/doEditPlate", "id", id, "axelCount", 3,
                "plateBase64", Base64.getEncoder().encodeToString(picture)).get("code"));
        Map<String, Object> row = db.queryForMap("SELECT * FROM weight_data WHERE id = ?", id);
        assertEquals(27.0, ((Number) row.get("weight_limit")).doubleValue(), 0.01);
        assertEquals(0.11, ((Number) row.get("over_weight_rate")).doubleValue(), 0.0001);
        // The plate picture decoded from plateBase64 is saved byte for byte at the stored
        // plate_pic path.
        assertArrayEquals(picture, Files.readAllBytes(Path.of(savePath + row.get("plate_pic"))));
    }

    @Test
    void oneRecordExportsWithItsPicture() throws Exception {
        String plate = unique("浙R");
        weigh(station("图片站"), plate, 2, 20000, today("08:00:00"));
        // Exports a single record as an .xls workbook.
        byte[] xls = download("/weightData/exportImageToExcel?id=" + recordId("weight_data", plate));
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            assertEquals(plate, wb.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
            // Exactly one picture is embedded in the workbook.
            assertEquals(1, wb.getAllPictures().size());
        }
    }

    @Test
    void realtimeListHoldsTodaysOverloadsOnly() {
        long s = station("实时站");
        String over = unique("浙S"), light = unique("浙S"), yesterday = unique("浙S"), black = unique("浙S");
        // The plate is blacklisted directly in the table.
        db.update("INSERT INTO black_list_plate (plate_number, enable, delete_flag) VALUES (?, 1, 0)", black);
        weigh(s, over, 2, 20000, today("00:00:01"));
        weigh(s, light, 2, 15000, today("00:00:02"));
        // This record sits one second before today begins, just outside the real-time list.
        weigh(s, yesterday, 2, 20000, LocalDate.now().minusDays(1) + " 23:59:59");
        weigh(s, black, 2, 20000, today("00:00:03"));
        assertTrue(page("/weightData2/realTimeWarnList").contains("实时站"));
        // Only today's overloads remain, because 15 t is under the 18 t limit and yesterday's
        // record is left out. The later, blacklisted record comes first.
        assertEquals(List.of(black, over), plates("/weightData2/listRealtimeWarnData?stationList=" + s));
        // type=2 keeps only the blacklisted overload.
        assertEquals(List.of(black), plates("/weightData2/listRealtimeWarnData?type=2&stationList=" + s));
    }

    /** the plates of a page of records */
    @SuppressWarnings("unchecked")
    private List<String> plates(String url) {
        // Plates are read from data.result in the order the answer gives them.
        Map<String, Object> page = (Map<String, Object>) http.getForObject(url, Map.class).get("data");
        return ((List<Map<String, Object>>) page.get("result")).stream().map(r -> (String) r.get("plateNumber")).toList();
    }
}

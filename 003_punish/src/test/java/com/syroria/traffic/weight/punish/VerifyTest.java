/*
 * Tests the review stage. The first-review list is filtered by a time window and can void every
 * record it matches, and passing a record moves it to the recheck list. The second review moves a
 * record into the case tables with an estimated penalty. Downloading the list produces a zip of
 * pictures plus a sheet. getPenaltyAmount is called directly with temporary step settings. The ids
 * helper posts a list query for one plate, with extra filter pairs, and returns the row ids of the
 * page.
 */
package com.syroria.traffic.weight.punish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.JobTest;
import com.syroria.traffic.weight.punish.entity.CaseWeightData;
import com.syroria.traffic.weight.punish.service.CaseService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class VerifyTest extends JobTest {
    static final String NOW = DateUtil.now();

    @Autowired
    CaseService caseService;

    /** the ids the review list at url shows for this plate and filters */
    @SuppressWarnings("unchecked")
    List<Long> ids(String url, String plate, Object... more) {
        // Every query carries the plate and overWeightRateBottom 5; the varargs in more are
        // appended as further name/value pairs.
        List<Object> args = new ArrayList<>(List.of("plateNumber", plate, "overWeightRateBottom", 5));
        args.addAll(List.of(more));
        Map<String, Object> page = (Map<String, Object>) post(url, args.toArray()).get("data");
        return ((List<Map<String, Object>>) page.get("result")).stream().map(r -> ((Number) r.get("id")).longValue()).toList();
    }

    @Test
    void firstReviewPassesLinksAndVoids() {
        long station = station("初审站");
        String plate = unique("浙B"), other = unique("浙B");
        // One record is weighed three hours ago and one at NOW, so the time filter has something
        // to exclude.
        weigh(station, plate, 2, 25000, DateUtil.formatDateTime(DateUtil.offsetHour(DateUtil.date(), -3)));
        weigh(station, plate, 2, 24000, NOW);
        weigh(station("初审站"), other, 2, 25000, NOW);
        long id = recordId("weight_data", plate);
        assertEquals(2, ids("/verify/listFirstCheckData", plate, "verifyStatus", 0).size());
        // A window of one hour ending at NOW keeps the record weighed at NOW and drops the one
        // from three hours earlier.
        assertEquals(List.of(id), ids("/verify/listFirstCheckData", plate, "verifyStatus", 0, "endTimeString", NOW, "hour", 1));
        // With voidData true, the list call voids every record matching its filter and stores the
        // remark; the voided record gets status -1.
        post("/verify/listFirstCheckData", "verifyStatus", 0, "plateNumber", other, "voidData", true, "verifyRemark", "误检");
        assertEquals(List.of(), ids("/verify/listFirstCheckData", other, "verifyStatus", 0));
        assertEquals("误检", db.queryForObject("SELECT verify_remark FROM weight_data WHERE plate_number = ? AND verify_status = -1", String.class, other));
        // Passing the first review moves the record from the first-review list to the recheck
        // list.
        assertEquals(0, post("/verify/updateVerifyStatus", "id", id, "verifyStatus", 1).get("code"));
        assertEquals(List.of(id), ids("/verify/listRecheckData", plate, "verifyStatus", 1));
    }

    @Test
    void secondReviewMovesRecordToCases() {
        String plate = unique("浙B");
        weigh(station("复审站"), plate, 2, 25000, NOW);
        long id = recordId("weight_data", plate);
        post("/verify/updateVerifyStatus", "ids", id, "verifyStatus", 1);
        assertEquals(0, post("/verify/updateVerifyStatus", "id", id, "verifyStatus", 2).get("code"));
        // After the second review the record leaves weight_data and continues as a
        // case_weight_data row under the same id.
        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM weight_data WHERE id = ?", Integer.class, id));
        Map<String, Object> row = db.queryForMap("SELECT c.case_status, p.estimate_amount FROM case_weight_data c "
                + "JOIN penalty_amount_log p ON p.id = c.penalty_amount_id WHERE c.id = ?", id);
        assertEquals(0, ((Number) row.get("case_status")).intValue());
        assertEquals(0, new BigDecimal("1020").compareTo((BigDecimal) row.get("estimate_amount"))); // 18 t limit, 7 t over
    }

    @Test
    void zipHoldsPicturesAndSheet() throws Exception {
        String plate = unique("浙B");
        weigh(station("导出站"), plate, 2, 25000, NOW);
        File other = new File(savePath + "/export/temp/" + unique("浙B") + "/F.jpg"); // another user's export under way
        Files.createDirectories(other.getParentFile().toPath());
        Files.write(other.toPath(), JPEG);
        // download=true makes the list endpoint return a zip instead of the JSON page.
        byte[] zip = download("/verify/listFirstCheckData?download=true&verifyStatus=0&plateNumber=" + plate);
        assertTrue(other.isFile());
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // The name is added in the loop's update step, after the body has read the entry.
            for (ZipEntry e; (e = in.getNextEntry()) != null; names.add(e.getName())) {
                if (e.getName().endsWith(".xls")) {
                    // Row 1 is the first data row below the header; column 1 holds the plate.
                    assertEquals(plate, new HSSFWorkbook(new ByteArrayInputStream(in.readAllBytes())).getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
                }
            }
        }
        assertTrue(names.contains("称重数据.xls") && names.stream().filter(n -> n.startsWith(plate + "/") && n.endsWith(".jpg")).count() == 2, names.toString());
        // The sheet plus two pictures make exactly 3 entries, so nothing from the other export
        // folder is included.
        assertEquals(3, names.size(), names.toString());
    }

    @Test
    void penaltyAddsStepsUpToTheMaximum() {
        // The steps are overload rates 0.1 and 0.5 with per-step amounts 100 and 200, and a
        // maximum of 3000.
        db.update("INSERT INTO system_settings (cfg_key, cfg_val) VALUES ('penalty_over_rate', '0.1,0.5'), "
                + "('penalty_amount', '100,200'), ('penalty_max_amount', '3000')");
        try {
            // The expected values fit 100 per tonne over the limit up to 10% of it, 200 per tonne
            // from 10% to 50%, and nothing beyond 50%, then the cap. For example, limit 10 and 3
            // over give 1×100 + 2×200 = 500. Limit 40 and 32 over give 4×100 + 16×200 = 3600,
            // which is capped at 3000.
            assertEquals(0, penalty(10, "0.5").compareTo(new BigDecimal(50)));    // below the first step
            assertEquals(0, penalty(10, "3").compareTo(new BigDecimal(500)));     // between the steps
            assertEquals(0, penalty(10, "8").compareTo(new BigDecimal(900)));     // past the last step
            assertEquals(0, penalty(40, "32").compareTo(new BigDecimal(3000)));   // 3600 capped
        } finally {
            // The settings are removed even when an assertion fails, so other tests using the same
            // database do not read these steps.
            db.update("DELETE FROM system_settings WHERE cfg_key IN ('penalty_over_rate', 'penalty_amount', 'penalty_max_amount')");
        }
    }

    BigDecimal penalty(int limit, String over) {
        CaseWeightData data = new CaseWeightData();
        data.setWeightLimit(new BigDecimal(limit));
        data.setOverWeight(new BigDecimal(over));
        // divide without a scale works here because every quotient ends (0.05, 0.3, 0.8). A
        // non-terminating quotient would throw ArithmeticException.
        data.setOverWeightRate(new BigDecimal(over).divide(new BigDecimal(limit)));
        return caseService.getPenaltyAmount(data);
    }
}

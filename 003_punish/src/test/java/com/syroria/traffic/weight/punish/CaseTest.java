/*
 * Drives the case stage of the punish module through its HTTP endpoints and checks the results in
 * the database. A weighing record is created, passed through both reviews, and then opened,
 * edited, closed, voided, returned to review or exported. The helper reviewed prepares a record,
 * and opened builds on it by adding a case. caseList reads the ids that the case list returns for
 * one status and plate. Every list query filters by the plate the test created, so rows left by
 * other tests do not change the expected lists.
 */
package com.syroria.traffic.weight.punish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.JobTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

class CaseTest extends JobTest {

    /** a record posted by a station and passed through both reviews; its id */
    long reviewed(String plate) {
        weigh(station("案件站"), plate, 2, 25000, DateUtil.now());
        // The id is read between weighing and the second review. After status 2 the weight_data
        // row no longer exists (VerifyTest checks this), and the same id then names the
        // case_weight_data row that every later call uses.
        long id = recordId("weight_data", plate);
        // Status 1 passes the first review and status 2 the second, in that order; the second
        // review is what makes the record a case candidate with status 0.
        post("/verify/updateVerifyStatus", "id", id, "verifyStatus", 1);
        post("/verify/updateVerifyStatus", "id", id, "verifyStatus", 2);
        return id;
    }

    /** a reviewed record with a case opened on it; its id */
    long opened(String plate) {
        long id = reviewed(plate);
        // Without an "id" parameter, doAddOrUpdate creates a new case. The penaltyAmount of 800 is
        // what closing the case later records as actual_amount; code 0 means success.
        assertEquals(0, post("/case/doAddOrUpdate", "caseWeightId", id, "caseNo", "C" + id, "penaltyAmount", 800).get("code"));
        return id;
    }

    @SuppressWarnings("unchecked")
    List<Long> caseList(int caseStatus, String plate) {
        // The data field is a page object whose "result" list holds one map per row.
        Map<String, Object> page = (Map<String, Object>) post("/case/listCaseData", "caseStatus", caseStatus, "plateNumber", plate).get("data");
        // Ids go through Number because a JSON number may come back as Integer or Long, depending
        // on its size.
        return ((List<Map<String, Object>>) page.get("result")).stream().map(r -> ((Number) r.get("id")).longValue()).toList();
    }

    @Test
    void openCaseFromRegisterList() {
        String plate = unique("浙C");
        long id = reviewed(plate);
        // Registers a vehicle owner for the plate so that the addCase form comes prefilled with
        // that owner.
        db.update("INSERT INTO freight_vehicle (plate_no, owner, certificate_type, id_card_no, mobile, address, type) "
                + "VALUES (?, '车主甲', 1, '3301', '138', '杭州', 1)", plate);
        // Status 0 is the list of reviewed records that have no case yet.
        assertEquals(List.of(id), caseList(0, plate));
        String page = page("/case/addCase?weightDataId=" + id);
        // 1020 is the estimated penalty set at the second review for 25000 on two axles: 7 t over
        // an 18 t limit, as VerifyTest notes.
        assertTrue(page.contains("value=\"车主甲\"") && page.contains("value=\"1020\""), page);
        assertEquals(0, post("/case/doAddOrUpdate", "caseWeightId", id, "caseNo", "C" + id, "owner", "车主甲").get("code"));
        // Opening the case moves the record from status 0 to status 1.
        assertEquals(List.of(id), caseList(1, plate));
        assertEquals("车主甲", db.queryForObject("SELECT d.owner FROM case_data d JOIN case_weight_data c ON c.case_id = d.id WHERE c.id = ?", String.class, id));
        // A second attempt to open the same record is refused with a message instead of creating a
        // duplicate case.
        assertTrue(page("/case/addCase?weightDataId=" + id).contains("该数据已立案,请刷新数据"));
    }

    @Test
    void processStatusChanges() {
        long id = opened(unique("浙C"));
        // The case has its own id in case_data, linked through case_weight_data.case_id; editing
        // needs both ids.
        long caseId = db.queryForObject("SELECT case_id FROM case_weight_data WHERE id = ?", Long.class, id);
        assertTrue(page("/case/editCase?weightDataId=" + id).contains("案件号 C" + id));
        // Passing "id" updates the existing case. The one request writes processStatus to
        // case_weight_data and goodsName to case_data.
        assertEquals(0, post("/case/doAddOrUpdate", "id", caseId, "caseWeightId", id, "processStatus", 3, "goodsName", "沙石").get("code"));
        assertEquals(3, db.queryForObject("SELECT process_status FROM case_weight_data WHERE id = ?", Integer.class, id));
        assertEquals("沙石", db.queryForObject("SELECT goods_name FROM case_data WHERE id = ?", String.class, caseId));
    }

    @Test
    void closeVoidAndReturnToReview() {
        String closed = unique("浙C"), voided = unique("浙C"), returned = unique("浙C");
        long c = opened(closed), v = opened(voided), r = opened(returned);
        // Closing the case (status 2) copies the 800 entered when it was opened into the penalty
        // log as the actual amount.
        post("/case/updateCaseStatus", "id", c, "caseStatus", 2);
        // compareTo is used instead of equals, because BigDecimal equals also compares scale, so
        // 800 and 800.00 would differ.
        assertEquals(0, new BigDecimal(800).compareTo(db.queryForObject("SELECT p.actual_amount FROM penalty_amount_log p "
                + "JOIN case_weight_data c ON c.penalty_amount_id = p.id WHERE c.id = ?", BigDecimal.class, c)));
        // Voiding (status -1) an opened case removes its case_data row and its penalty log row.
        post("/case/updateCaseStatus", "id", v, "caseStatus", -1);
        // The two counts add up to 0 only if both rows are gone. The query still needs the
        // case_weight_data row to exist, or queryForObject throws.
        assertEquals(0, db.queryForObject("SELECT (SELECT COUNT(*) FROM case_data WHERE id = c.case_id) + (SELECT COUNT(*) "
                + "FROM penalty_amount_log WHERE id = c.penalty_amount_id) FROM case_weight_data c WHERE c.id = ?", Integer.class, v));
        // verifyStatus 4, in place of caseStatus, sends the record back to review.
        assertEquals(0, post("/case/updateCaseStatus", "id", r, "verifyStatus", 4).get("code"));
        Map<String, Object> row = db.queryForMap("SELECT plate_number, verify_status, weight FROM weight_data WHERE id = ?", r);
        // The row returns to weight_data under the same id, with its plate and weight intact; the
        // 25000 passed when weighing is stored as 25.0.
        assertEquals(List.of(returned, 4, 25.0), List.of(row.get("plate_number"), ((Number) row.get("verify_status")).intValue(), ((Number) row.get("weight")).doubleValue()));
        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM case_weight_data WHERE id = ?", Integer.class, r));
    }

    @Test
    void snapShowsCaseRecordOrExpired() {
        String plate = unique("浙C");
        // The snapshot is found by the reviewed record's id. The id -1 matches no record and gets
        // the expired message.
        assertTrue(page("/case/snap?id=" + reviewed(plate)).contains(plate));
        assertTrue(page("/case/snap?id=-1").contains("原始数据已过期，无法查看"));
    }

    @Test
    void closedAndVoidLists() {
        String closed = unique("浙C"), voided = unique("浙C");
        // v is only reviewed, never opened, so this checks that a record on the register list can
        // be voided without a case.
        long c = opened(closed), v = reviewed(voided);
        post("/case/updateCaseStatus", "id", c, "caseStatus", 2);
        post("/case/updateCaseStatus", "id", v, "caseStatus", -1);
        // Each record shows only in the list for its own status.
        assertEquals(List.of(c), caseList(2, closed));
        assertEquals(List.of(v), caseList(-1, voided));
        assertTrue(page("/case/closedList").contains("已结案列表") && page("/case/discardList").contains("已作废列表"));
    }

    @Test
    void exportFillsChosenTemplate() throws Exception {
        String plate = unique("浙C");
        long id = opened(plate);
        long caseId = db.queryForObject("SELECT case_id FROM case_weight_data WHERE id = ?", Long.class, id);
        String file = "/law/" + plate + ".docx";
        // Templates are stored under savePath; the law row holds the path relative to it.
        new File(savePath + "/law").mkdirs();
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(new File(savePath + file))) {
            doc.createParagraph().createRun().setText("案件号{{案件号}}车牌{{车牌号}}");
            doc.write(out);
        }
        db.update("INSERT INTO law (file_url, title, law_index, delete_flag) VALUES (?, '通知书.docx', 1, 0)", file);
        long lawId = db.queryForObject("SELECT id FROM law WHERE file_url = ?", Long.class, file);
        File other = new File(savePath + "/export/temp/" + unique("浙C") + "/F.jpg"); // another user's export under way
        other.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write(JPEG);
        }
        // lawIds chooses which templates are filled and put into the zip.
        byte[] zip = download("/case/exportData?weightId=" + id + "&caseId=" + caseId + "&lawIds=" + lawId);
        // The export's cleanup must remove only its own temporary folder and leave this file in
        // place.
        assertTrue(other.isFile());
        String text = null;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Every entry sits under a folder named after the plate, except the weighing sheet
                // at the root.
                assertTrue(e.getName().startsWith(plate + "/") || e.getName().equals("称重数据.xls"), e.getName());
                if (e.getName().equals(plate + "/law/通知书.docx")) {
                    text = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(in.readAllBytes()))).getText();
                }
            }
        }
        // String.valueOf turns a missing template entry into the text "null", so the test fails on
        // the assertion instead of throwing. trim drops the line break the extractor adds after
        // the paragraph.
        assertEquals("案件号C" + id + "车牌" + plate, String.valueOf(text).trim());
    }
}

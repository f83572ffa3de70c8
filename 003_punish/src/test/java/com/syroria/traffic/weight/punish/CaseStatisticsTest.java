/*
 * Builds cases once for two fresh stations, then checks the case statistics endpoints: counts by
 * status, cases opened and closed per day, and estimated against actual penalties. Each case
 * starts as a weight record moved to verify status 1 and then 2. It is then given a penalty
 * through the case endpoints, addressed by the weight record id. The per-class lifecycle lets the
 * @BeforeAll method be non-static and fill the station ids that every test reads.
 */
package com.syroria.traffic.weight.punish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/** Cases for two stations made through review and case management: A has one waiting, one open, one closed; B one open, one voided. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CaseStatisticsTest extends JobTest {
    long a, b;
    String nameA = unique("甲站");
    /**
     * Today in the MM.dd form used as keys of the per-day maps.
     */
    String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM.dd"));

    private long toCase(long station, int kilograms) {
        String plate = unique("浙C");
        // The current time places every case on today.
        weigh(station, plate, 2, kilograms, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        long id = recordId("weight_data", plate);
        // The record goes to verify status 1 and then 2, in that order, before it can take a case.
        assertEquals(0, post("/verify/updateVerifyStatus", "id", id, "verifyStatus", 1).get("code"));
        assertEquals(0, post("/verify/updateVerifyStatus", "id", id, "verifyStatus", 2).get("code"));
        return id;
    }

    @BeforeAll
    void cases() {
        a = station(nameA);
        b = station(unique("乙站"));
        // estimates: 2 axles, limit 18 t, 150 yuan a tonne above 10 % overload: 21 t 180, 22 t 330, 20 t 30
        long a1 = toCase(a, 21000), a2 = toCase(a, 22000), b1 = toCase(b, 21000), b2 = toCase(b, 22000);
        // This 20 t record is verified but never given a penalty, so it stays waiting at A.
        toCase(a, 20000);
        for (long id : new long[] {a1, a2, b1, b2}) {
            // Each of the four cases gets a 200 penalty.
            assertEquals(0, post("/case/doAddOrUpdate", "caseWeightId", id, "penaltyAmount", 200).get("code"));
        }
        // a1 closes with status 2 and b1 is voided with -1, while a2 and b2 stay open.
        assertEquals(0, post("/case/updateCaseStatus", "id", a1, "caseStatus", 2).get("code"));
        assertEquals(0, post("/case/updateCaseStatus", "id", b1, "caseStatus", -1).get("code"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> data(String url) {
        Map<String, Object> answer = http.getForObject("/case/statistics/" + url, Map.class);
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        return (Map<String, Object>) answer.get("data");
    }

    @Test
    void casesCountedByStatus() {
        assertTrue(page("/case/statistics/caseCountByStatus").contains(nameA));
        Map<String, Object> countA = data("caseCountByStatusData?stationId=" + a), countB = data("caseCountByStatusData?stationId=" + b);
        // A has 3 cases, of which 1 is processing.
        assertEquals(Map.of("total", 3, "processing", 1), Map.of("total", countA.get("total"), "processing", countA.get("processing")));
        Map<?, ?> map = (Map<?, ?>) countA.get("map");
        // A has the 20 t record waiting, a2 open, a1 closed and nothing voided.
        assertEquals(List.of(1, 1, 1, 0), List.of(map.get("待立案"), map.get("待通知"), map.get("已结案"), map.get("已作废")));
        map = (Map<?, ?>) countB.get("map");
        // B's two cases are b2, open, and b1, voided.
        assertEquals(List.of(2, 0, 1, 0, 1), List.of(countB.get("total"), map.get("待立案"), map.get("待通知"), map.get("已结案"), map.get("已作废")));
    }

    @Test
    void casesOpenedAndClosedPerDay() {
        for (Object[] c : new Object[][] {{"caseRegisterByDayData", a, 1}, {"caseRegisterByDayData", b, 1}, {"caseCloseByDayData", a, 1}, {"caseCloseByDayData", b, 0}}) {
            Map<String, Object> d = data(c[0] + "?stationId=" + c[1]);
            // Each per-day map holds 30 days.
            assertEquals(30, ((Map<?, ?>) d.get("map")).size());
            // Each station has one case registered today, and only A has one closed.
            assertEquals(List.of(c[2], c[2]), List.of(((Map<?, ?>) d.get("map")).get(today), d.get("total")), c[0] + " " + c[1]);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void penaltyAmountsPerStation() {
        Map<String, Object> d = data("countPenaltyAmountData?stationId=" + a);
        // A's estimate sums 180 + 330 + 30 = 540 over all three cases, while the actual amount
        // counts only the closed a1's 200.
        assertEquals(List.of(540.0, 200.0), List.of(d.get("estimateAmount"), d.get("actualAmount")));
        assertEquals(nameA, ((List<Map<String, Object>>) d.get("data")).get(0).get("stationName"));
        d = data("countPenaltyAmountData?stationId=" + b);
        // B's estimate is 330 from b2 alone, without voided b1's 180. No case is closed there, so
        // the actual amount is 0.
        assertEquals(List.of(330.0, 0.0), List.of(d.get("estimateAmount"), d.get("actualAmount")));
        // Without stationId, every station appears with its own estimate.
        List<Map<String, Object>> all = (List<Map<String, Object>>) data("countPenaltyAmountData").get("data");
        assertTrue(all.stream().anyMatch(p -> ((Number) p.get("stationId")).longValue() == a && p.get("estimateAmount").equals(540.0)));
        assertTrue(all.stream().anyMatch(p -> ((Number) p.get("stationId")).longValue() == b && p.get("estimateAmount").equals(330.0)));
    }
}

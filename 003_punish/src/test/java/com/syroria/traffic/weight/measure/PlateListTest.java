/*
 * Exercises blacklist and whitelist upkeep over HTTP, and the warnings raised when a blacklisted
 * plate is weighed. List calls go through rows, which posts a URL carrying its filters, insists on
 * code 0 and unwraps data.result. Rows are found again by plate with recordId. Every plate comes
 * from unique, so a plateNumber filter matches only this test's rows.
 */
package com.syroria.traffic.weight.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** the blacklist, its warnings and the whitelist */
class PlateListTest extends JobTest {

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String url) {
        // Nothing is posted besides the URL, since the filters travel in its query string.
        Map<String, Object> answer = post(url);
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        return (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("result");
    }

    @Test
    void blacklistIsKept() {
        String a = unique("浙B"), b = unique("浙B");
        // a has a mobile and b has none, so the mobile filter together with the plate must give
        // one row.
        assertEquals(0, post("/blackListPlate/doAddPlate", "plateNumber", a, "mobile", "13800000001", "enable", 1).get("code"));
        assertEquals(0, post("/blackListPlate/doAddPlate", "plateNumber", b, "enable", 1).get("code"));
        assertEquals(1, rows("/blackListPlate/plateListData?mobile=13800000001&plateNumber=" + a).size());
        long idB = recordId("black_list_plate", b);
        // The update disables b and changes its mobile, and the row is then found under enable=0
        // with the new number.
        assertEquals(0, post("/blackListPlate/doUpdatePlate", "id", idB, "plateNumber", b, "mobile", "13900000002", "enable", 0).get("code"));
        assertEquals("13900000002", rows("/blackListPlate/plateListData?enable=0&plateNumber=" + b).get(0).get("mobile"));
        assertEquals(0, post("/blackListPlate/delete", "id", recordId("black_list_plate", a)).get("code"));
        // A deleted plate no longer appears in the list.
        assertTrue(rows("/blackListPlate/plateListData?plateNumber=" + a).isEmpty());
    }

    @Test
    void duplicatePlateRefused() {
        String plate = unique("浙B");
        post("/blackListPlate/doAddPlate", "plateNumber", plate, "enable", 1);
        // A second add of the same plate is refused with the duplicate-plate message.
        assertEquals("车牌号重复，请检查!", post("/blackListPlate/doAddPlate", "plateNumber", plate, "enable", 1).get("msg"));
    }

    @Test
    void blacklistedVehicleIsWarned() {
        String plate = unique("浙B");
        post("/blackListPlate/doAddPlate", "plateNumber", plate, "enable", 1);
        assertEquals(0, weigh(station("黑名单站"), plate, 2, 20000, "2026-11-02 08:00:00").get("code"));
        long record = recordId("weight_data", plate);
        List<Map<String, Object>> warned = rows("/blackListPlate/listWarnData?blackListFlag=1&carType=2&plateNumber=" + plate);
        // Only the weighed record comes back. Its id is compared as an int because the JSON number
        // arrives as an Integer.
        assertEquals(List.of((int) record), warned.stream().map(r -> r.get("id")).toList());
        assertTrue(page("/blackListPlate/warning?id=" + record).contains(plate));
        String car = unique("浙B");
        // 1800 kg is a light vehicle, so its warning is found under carType=1.
        weigh(station("黑名单站"), car, 2, 1800, "2026-11-02 08:00:00");
        String carList = page("/blackListPlate/warnList?carType=1");
        // The car warning list must not offer the SMS notice action.
        assertFalse(carList.contains("短信告知"));
        // The regex takes the link from the page's ['详情', '...'] entry, and the car record's id is
        // appended to that link to open its detail page.
        String detail = carList.replaceAll("(?s).*\\['详情', '([^']*)'\\].*", "$1");
        assertTrue(page(detail + recordId("car_weight_data", car)).contains(car), detail);
    }

    @Test
    void whitelistIsKept() {
        String plate = unique("浙W");
        assertEquals(0, post("/whiteListPlate/doAddPlate", "plateNumber", plate, "overWeightLine", 30, "enable", 1).get("code"));
        // overWeightLine comes back as the number 30.
        assertEquals(30.0, ((Number) rows("/whiteListPlate/plateListData?enable=1&plateNumber=" + plate).get(0).get("overWeightLine")).doubleValue());
        long id = recordId("white_list_plate", plate);
        assertEquals(0, post("/whiteListPlate/doUpdatePlate", "id", id, "plateNumber", plate, "overWeightLine", 25, "enable", 0).get("code"));
        // After the update disables it, the plate is listed under enable=0.
        assertEquals(1, rows("/whiteListPlate/plateListData?enable=0&plateNumber=" + plate).size());
        assertEquals(0, post("/whiteListPlate/delete", "id", id).get("code"));
        assertTrue(rows("/whiteListPlate/plateListData?plateNumber=" + plate).isEmpty());
    }
}

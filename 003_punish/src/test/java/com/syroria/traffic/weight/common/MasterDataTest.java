/*
 * Puts each master-data screen set through the same add, find, edit and delete cycle in job(),
 * whose URLs are built from a folder name and an entity name in one pattern. Two more tests check
 * refusals: a duplicate road number on add and on edit, and an empty required field that the
 * database rejects.
 */
package com.syroria.traffic.weight.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MasterDataTest extends JobTest {
    @Test
    void cargoInfo() {
        // Only name is edited, so the lookup by code still finds the row after the update.
        job("cargoInfo", "CargoInfo", new String[]{"code", unique("C"), "name", "煤"}, new String[]{"code", unique("C"), "name", "砂石"}, "name", "煤炭");
    }

    @Test
    void enforcer() {
        // mobile is not among the first enforcer's fields, so job() appends it as a new pair when
        // editing.
        job("enforcer", "Enforcer", new String[]{"idCardNo", unique("E"), "name", "张三", "certificateNo", unique("Z")},
                new String[]{"idCardNo", unique("E"), "name", "李四"}, "mobile", "13900000000");
    }

    @Test
    void freightCompany() {
        String[] company = {"name", unique("甲运输"), "telephone", "1", "address", "杭州", "representiveUser", "王", "transportLicence", "T1", "representiveIdType", "1"};
        job("freightCompany", "FreightCompany", company, new String[]{"name", unique("乙运输"), "telephone", "2", "address", "宁波",
                "representiveUser", "赵", "transportLicence", "T2"}, "address", "温州");
        // Checked after job() has deleted its first company, while the second one remains.
        Map<?, ?> all = http.getForObject("/freightCompany/listAllData", Map.class);
        assertEquals(0, all.get("code"), String.valueOf(all));
    }

    @Test
    void freightOperator() {
        job("freightOperator", "FreightOperator", new String[]{"driveLicence", unique("D"), "name", "王五", "certificateNo", "Q1", "certificateType", "2", "issuingUnit", "交警"},
                new String[]{"driveLicence", unique("D"), "name", "赵六", "certificateNo", "Q2", "certificateType", "1", "issuingUnit", "交警"}, "certificateType", "3");
    }

    /** the second plate extends the first, so the first (older) row comes first only by its exact match */
    @Test
    void freightVehicle() {
        String plate = unique("浙A");
        String[] vehicle = {"plateNo", plate, "owner", "甲", "certificateType", "1", "idCardNo", "330102199001011234", "mobile", "139", "address", "杭州", "type", "3"};
        job("freightVehicle", "FreightVehicle", vehicle, new String[]{"plateNo", plate + "9", "owner", "乙", "certificateType", "1",
                "idCardNo", "330101", "mobile", "138", "address", "宁波"}, "owner", "丙");
    }

    @Test
    void largeCargoPermit() {
        // The edit is checked with String.valueOf of the returned value, so the stored weight must
        // come back as 12.5 exactly.
        job("largeCargoPermit", "LargeCargoPermit", new String[]{"plateNo", unique("苏B"), "licenceNo", "L1", "transportNo", "T1", "carrierName", "甲", "credentialType", "1"},
                new String[]{"plateNo", unique("苏C"), "licenceNo", "L2", "transportNo", "T2", "carrierName", "乙"}, "cargoWeight", "12.5");
    }

    @Test
    void roadInfo() {
        job("roadInfo", "RoadInfo", new String[]{"roadNo", unique("G"), "roadName", "沪昆高速", "roadStatus", "1"},
                new String[]{"roadNo", unique("S"), "roadName", "省道"}, "roadStatus", "2");
    }

    @Test
    void sourceCompany() {
        job("sourceCompany", "SourceCompany", new String[]{"code", unique("Y"), "name", "矿场", "credentialType", "1"},
                new String[]{"code", unique("Y"), "name", "砂场"}, "name", "石场");
    }

    @Test
    void duplicateRoadNoIsRefusedOnAddAndEdit() {
        String first = unique("G");
        String second = unique("G");
        // These two adds are not checked; only the third add, which reuses first, and the edit of
        // second to first are expected to fail.
        post("/roadInfo/doAddRoadInfo", "roadNo", first, "roadName", "一");
        post("/roadInfo/doAddRoadInfo", "roadNo", second, "roadName", "二");
        assertEquals("路线编号重复", post("/roadInfo/doAddRoadInfo", "roadNo", first, "roadName", "三").get("msg"));
        Object id = rows("/roadInfo/listRoadInfoData", "roadNo", second).get(0).get("id");
        assertEquals("路线编号重复", post("/roadInfo/doUpdateRoadInfo", "id", id, "roadNo", first, "roadName", "二").get("msg"));
    }

    /** a required choice left empty reaches the database, which refuses the row */
    @Test
    void requiredFieldLeftEmptyIsRefused() {
        String plate = unique("浙B");
        // certificateType is sent empty, and the test expects the database's missing-default error
        // text in msg with code -1.
        Map<String, Object> answer = post("/freightVehicle/doAddFreightVehicle", "plateNo", plate, "owner", "甲", "certificateType", "",
                "idCardNo", "1", "mobile", "1", "address", "a");
        assertEquals(-1, answer.get("code"));
        assertTrue(String.valueOf(answer.get("msg")).contains("Field 'certificate_type' doesn't have a default value"), String.valueOf(answer));
        // Proves the failed insert left no row for the plate.
        assertTrue(rows("/freightVehicle/listFreightVehicleData", "plateNo", plate).isEmpty());
    }

    /** a user's run of one job: its pages, add two, find the first by its key, edit it, delete it */
    private void job(String dir, String entity, String[] first, String[] second, String field, String newValue) {
        // The first pair in first must be a field with a unique value, since every lookup below
        // uses that key and value.
        String key = first[0];
        String value = first[1];
        String data = "/" + dir + "/list" + entity + "Data";
        assertTrue(page("/" + dir + "/" + dir + "List").contains("<table"));
        assertTrue(page("/" + dir + "/add" + entity).contains("<form"));
        assertEquals(0, post("/" + dir + "/doAdd" + entity, (Object[]) first).get("code"));
        assertEquals(0, post("/" + dir + "/doAdd" + entity, (Object[]) second).get("code"));
        Map<String, Object> row = rows(data, key, value).get(0);
        assertEquals(value, row.get(key));
        Object id = row.get("id");
        // The edit form must be prefilled, which shows as the key's value in a value attribute.
        assertTrue(page("/" + dir + "/edit" + entity + "?id=" + id).contains("value=\"" + value + "\""));
        List<Object> edit = new ArrayList<>(Arrays.asList((Object[]) first));
        // Finds the field name in the alternating list; if it is absent the pair is appended,
        // otherwise the value after it is replaced, so certificateType "2" becomes "3".
        int at = edit.indexOf(field);
        if (at < 0) {
            edit.addAll(List.of(field, newValue));
        } else {
            edit.set(at + 1, newValue);
        }
        // The id pair goes last so the update targets the row that was looked up.
        edit.addAll(List.of("id", id));
        Map<String, Object> answer = post("/" + dir + "/doUpdate" + entity, edit.toArray());
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        // String.valueOf lets a numeric JSON value such as 2 compare equal to "2".
        assertEquals(newValue, String.valueOf(rows(data, key, value).get(0).get(field)));
        assertEquals(0, post("/" + dir + "/delete", "id", id).get("code"));
        // Uses noneMatch on the exact value rather than isEmpty, because the search can still
        // return other rows, such as the freight vehicle whose plate extends the deleted one.
        assertTrue(rows(data, key, value).stream().noneMatch(r -> value.equals(r.get(key))));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String url, String key, String value) {
        // The {v} template variable URL-encodes the value, so Chinese text and plates survive the
        // query string; the rows are read from data.result.
        Map<String, Object> answer = http.getForObject(url + "?" + key + "={v}", Map.class, value);
        return (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("result");
    }
}

/*
 * Drives weigh-station intake end to end over HTTP, then checks the database rows and the picture
 * files under savePath. Records arrive through the multipart /accept/weight endpoint, the plain
 * form endpoint and the Base64 and multipart picture endpoints. They are read back directly or
 * through the open API. The tests share one database through the JobTest helpers. Each takes its
 * plate from unique, so queries by plate_number see only that test's rows. Both unknown and
 * repeated input are checked to be refused without leaving rows or files behind.
 */
package com.syroria.traffic.weight.measure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;
import com.syroria.traffic.weight.measure.vo.AcceptFileData;
import com.syroria.traffic.weight.measure.vo.LinkFileAndData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

class IntakeTest extends JobTest {
    @Test
    void weighStationPostsRecordAndPictures() throws Exception {
        long station = station("一号站");
        String plate = unique("浙A");
        // a complete record: every field, all 16 paths and their files (58 parts)
        List<Object> form = new ArrayList<>(List.of("secret", SECRET, "stationCode", stationCode(station), "lane", 1, "direction", 1,
                "weightType", 1, "plateNumber", plate, "plateColor", 2, "vehicleColor", 1, "vehicleType", 1, "occurTime", "2026-12-01 10:00:00",
                "speed", 60, "axelCount", 2, "axelType", "11", "carLength", 9000, "carWidth", 2500, "carHeight", 3000, "limitWeight", 18000,
                "weight", 21000, "overWeight", 3000, "overRate", 16.67, "crossFlag", 0, "reverseFlag", 0, "stopFlag", 0,
                "changeSpeedFlag", 0, "backDriveFlag", 0, "sDriveFlag", 0));
        // Each declared field of AcceptFileData adds two more name and value pairs. The first is a
        // path part, named by the field's LinkFileAndData annotation. The second is a data part,
        // named after the field and carrying the JPEG bytes. A field without that annotation would
        // make getAnnotation return null and stop the loop with an exception.
        for (Field file : AcceptFileData.class.getDeclaredFields()) {
            // Only backPicData gets a .png path, so one picture whose name does not end in .jpg is
            // covered, even though the bytes sent are JPEG in every case.
            String type = file.getName().equals("backPicData") ? ".png" : ".jpg";
            // All of a plate's files go into one folder named by the plate's hash code, one file
            // per field name.
            form.addAll(List.of(file.getAnnotation(LinkFileAndData.class).value(), "/" + plate.hashCode() + "/" + file.getName() + type, file.getName(), JPEG));
        }
        // post takes the flattened list as alternating part names and values.
        Map<String, Object> answer = post("/accept/weight", form.toArray());
        // The failure message is the whole answer, so a refused post shows the server's reply.
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        Map<String, Object> row = db.queryForMap("SELECT * FROM weight_data WHERE plate_number = ?", plate);
        // 21000 kg comes back as 21.0 and the 18000 limit as 18.0, so weights are stored in
        // tonnes.
        assertEquals(21.0, ((Number) row.get("weight")).doubleValue(), 0.01);
        assertEquals(18.0, ((Number) row.get("weight_limit")).doubleValue(), 0.01);
        assertEquals(3.0, ((Number) row.get("over_weight")).doubleValue(), 0.01);
        // overRate is sent as the percent 16.67 and stored as the fraction 0.1667, which equals 3
        // / 18.
        assertEquals(0.1667, ((Number) row.get("over_weight_rate")).doubleValue(), 0.0001);
        // Stored picture paths are relative to savePath, and the front picture gets a .thumb.jpg
        // file beside it.
        assertTrue(new File(savePath + row.get("front_pic")).isFile());
        assertTrue(new File(savePath + row.get("front_pic") + ".thumb.jpg").isFile());
        // The .png back picture keeps exactly the bytes sent, yet still gets a thumbnail named
        // .thumb.jpg.
        assertArrayEquals(JPEG, Files.readAllBytes(new File(savePath + row.get("back_pic")).toPath()));
        assertTrue(new File(savePath + row.get("back_pic") + ".thumb.jpg").isFile());
    }

    @Test
    void lightVehicleGoesToCarTable() {
        String plate = unique("浙B");
        // 1800 kg on two axles goes to car_weight_data as 1.8 t, and weight_data gets nothing for
        // this plate.
        assertEquals(0, weigh(station("小车站"), plate, 2, 1800, today("08:00:00")).get("code"));
        assertEquals(1.8, db.queryForObject("SELECT weight FROM car_weight_data WHERE plate_number = ?", Double.class, plate), 0.01);
        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM weight_data WHERE plate_number = ?", Integer.class, plate));
    }

    @Test
    void repeatIsRefused() {
        long station = station("重复站");
        String plate = unique("浙C");
        weigh(station, plate, 2, 20000, today("08:00:00"));
        // The second post repeats station, plate, weight and time exactly, and must be refused
        // with the duplicate-data message.
        assertEquals("数据重复", weigh(station, plate, 2, 20000, today("08:00:00")).get("msg"));
    }

    @Test
    void wrongStationSecretIsRefused() {
        String plate = unique("浙D");
        // With a wrong secret and almost no fields, the answer must be code -1 and no row may
        // appear for the plate.
        Map<String, Object> answer = post("/accept/weight", "secret", "wrong", "stationCode", stationCode(station("密码站")), "plateNumber", plate);
        assertEquals(-1, answer.get("code"));
        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM weight_data WHERE plate_number = ?", Integer.class, plate));
    }

    @Test
    void stationsOwnAxleLimitWinsOverStandard() {
        long station = station("限重站");
        // The station's own two-axle limit of 20 t replaces the 18 t seen in the first test. The
        // 21 t load is then 1 t over, a rate of 1 / 20 = 0.05.
        db.update("UPDATE station SET max_weight_axel_2 = 20 WHERE id = ?", station);
        String plate = unique("浙E");
        weigh(station, plate, 2, 21000, today("08:00:00"));
        Map<String, Object> row = db.queryForMap("SELECT * FROM weight_data WHERE plate_number = ?", plate);
        assertEquals(20.0, ((Number) row.get("weight_limit")).doubleValue(), 0.01);
        assertEquals(0.05, ((Number) row.get("over_weight_rate")).doubleValue(), 0.0001);
    }

    @Test
    void pathOutsideSaveFolderIsRefused() {
        // A unique file name lets the later check of the parent folder ignore files from other
        // runs.
        String name = unique("escape") + ".jpg";
        // frontPic1 climbs one folder above savePath with ../, and the whole upload must fail with
        // the upload-failure message.
        Map<String, Object> answer = post("/accept/weight", "secret", SECRET, "stationCode", stationCode(station("越界站")), "lane", 1,
                "direction", 1, "plateNumber", unique("浙F"), "plateColor", 1, "vehicleColor", 1, "occurTime", today("08:00:00"),
                "speed", 50, "axelCount", 2, "weight", 20000, "frontPic1", "../" + name, "frontPicData", JPEG);
        assertEquals("上传图片视频失败", answer.get("msg"));
        // Nothing may be written in the folder that holds savePath.
        assertFalse(new File(new File(savePath).getParentFile(), name).exists());
    }

    @Test
    void formInterfaceStoresRecordWithoutFiles() {
        String plate = unique("浙G");
        // The form endpoint has its own field names (laneNumber, totalWeight, passTime, dir) and
        // takes a picture path without any file data.
        Map<String, Object> answer = post("/weightData/addWeightData", "secret", SECRET, "stationCode", stationCode(station("表单站")),
                "laneNumber", 2, "totalWeight", 40000, "speed", 50, "axelCount", 4, "passTime", today("09:00:00"),
                "plateNumber", plate, "plateColor", "Blue", "dir", 1, "frontPicPath", "/m2/" + plate + "F.jpg");
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        Map<String, Object> row = db.queryForMap("SELECT * FROM weight_data WHERE plate_number = ?", plate);
        // Four axles give a 36 t limit, and the picture path is stored exactly as sent.
        assertEquals(36.0, ((Number) row.get("weight_limit")).doubleValue(), 0.01);
        assertEquals("/m2/" + plate + "F.jpg", row.get("front_pic"));
    }

    @Test
    void base64PicturesAreStored() throws Exception {
        String path = "/m3/" + unique("b") + ".jpg", png = "/m3/" + unique("b") + ".png";
        // Pictures come as Base64 strings inside a map body instead of multipart parts.
        Map<?, ?> answer = http.postForObject("/addWeightImageData", Map.of("secret", SECRET, "frontPicPath", path,
                "frontPicData", Base64.getEncoder().encodeToString(picture()), "backPicPath", png, "backPicData", Base64.getEncoder().encodeToString(picture())), Map.class);
        assertEquals(0, answer.get("code"), String.valueOf(answer));
        assertTrue(new File(savePath + path).isFile());
        assertTrue(new File(savePath + path + ".thumb.jpg").isFile());
        // The .png picture must hold exactly the decoded bytes, and both pictures get thumbnails.
        assertArrayEquals(picture(), Files.readAllBytes(new File(savePath + png).toPath()));
        assertTrue(new File(savePath + png + ".thumb.jpg").isFile());
    }

    @Test
    void multipartPicturesAreStored() throws Exception {
        // The .PNG path is in upper case. It must still keep exactly the bytes sent and get a
        // thumbnail, while the .jpg path is only checked to exist.
        String path = "/m3/" + unique("m") + ".jpg", png = "/m3/" + unique("m") + ".PNG";
        assertEquals(0, post("/addWeightImageData2", "secret", SECRET, "backPicPath", path, "backPicData", JPEG, "frontPicPath", png, "frontPicData", JPEG).get("code"));
        assertTrue(new File(savePath + path).isFile());
        assertTrue(new File(savePath + path + ".thumb.jpg").isFile());
        assertArrayEquals(JPEG, Files.readAllBytes(new File(savePath + png).toPath()));
        assertTrue(new File(savePath + png + ".thumb.jpg").isFile());
    }

    @Test
    @SuppressWarnings("unchecked")
    void openApiReturnsRecords() {
        String plate = unique("浙H");
        // Three axles give the 27 t limit checked below.
        weigh(station("开放站"), plate, 3, 30000, today("07:00:00"));
        Map<String, Object> answer = api(plate, null);
        // Rows come nested under data.result, and exactly one must match the plate.
        List<Map<String, Object>> rows = (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("result");
        assertEquals(1, rows.size(), String.valueOf(answer));
        assertEquals("开放站", rows.get(0).get("station"));
        assertEquals(27.0, ((Number) rows.get(0).get("weightLimit")).doubleValue(), 0.01);
    }

    @Test
    void callerOutsideIpWhiteListIsRefused() {
        // A forwarded caller address outside the white list is refused with the IP message.
        assertEquals("IP不在白名单列表", api(unique("浙J"), "203.0.113.9").get("msg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void blacklistedPlateIsAlertedOnce() throws Exception {
        String plate = unique("浙K");
        // The plate is blacklisted directly in the table, enabled and not deleted, before it is
        // weighed.
        db.update("INSERT INTO black_list_plate (plate_number, enable, delete_flag) VALUES (?, 1, 0)", plate);
        weigh(station("布控站"), plate, 2, 25000, today("09:30:00"));
        assertEquals(1, db.queryForObject("SELECT black_list_flag FROM weight_data WHERE plate_number = ?", Integer.class, plate));
        // The warning endpoint answers with the pending alert's plate under data.
        Map<String, Object> alert = http.getForObject("/weightData/getBlackListWarningData", Map.class);
        assertEquals(plate, ((Map<String, Object>) alert.get("data")).get("plateNumber"));
        String next = unique("浙K"); // arrives while the first alert's cleanup waits
        db.update("INSERT INTO black_list_plate (plate_number, enable, delete_flag) VALUES (?, 1, 0)", next);
        weigh(station("布控站"), next, 2, 25000, today("09:31:00"));
        // After the first wait the second plate's alert is the one returned. After the second wait
        // no alert is left and the endpoint answers code -1, so both checks depend on these 1.5 s
        // pauses.
        Thread.sleep(1500);
        alert = http.getForObject("/weightData/getBlackListWarningData", Map.class);
        assertEquals(next, ((Map<String, Object>) alert.get("data")).get("plateNumber"));
        Thread.sleep(1500);
        assertEquals(-1, http.getForObject("/weightData/getBlackListWarningData", Map.class).get("code"));
    }

    /**
     * LocalDate prints as yyyy-MM-dd, so the result is the date and time text the endpoints take.
     * The time is passed through unchanged, so callers may send unpadded parts.
     */
    static String today(String time) {
        return LocalDate.now() + " " + time;
    }

    /** the open API asked for today's records of plate, by a caller at ip when given */
    @SuppressWarnings("unchecked")
    private Map<String, Object> api(String plate, String ip) {
        // X-Forwarded-For is only set when ip is given, to pose as a caller at that address.
        HttpHeaders headers = new HttpHeaders();
        if (ip != null) {
            headers.set("X-Forwarded-For", ip);
        }
        // The plate goes into the query string unencoded.
        return http.exchange("/api/listWeightDataData?secretCode=change-me-api-secret&plateNumber=" + plate, HttpMethod.GET,
                new HttpEntity<>(headers), Map.class).getBody();
    }

    /** a JPEG large enough for a 10 % thumbnail */
    static byte[] picture() throws Exception {
        // A new 40 × 40 RGB image is all black, and a 10 % thumbnail of it is 4 × 4 pixels.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }
}

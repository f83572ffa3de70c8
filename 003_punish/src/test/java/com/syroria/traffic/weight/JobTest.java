/*
 * Gives subclasses HTTP helpers and direct JDBC helpers over the running application. station()
 * seeds a station row, weigh() looks up that station's code and posts a weighing through
 * /accept/weight, and recordId() reads the stored record back by plate. TEST_DB changes the
 * database name and the upload folder together.
 */
package com.syroria.traffic.weight;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/** The app started on a random port against the database traffic_test; each test drives one job over HTTP. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.alliance.dao.datasource[0].jdbcUrl=jdbc:mysql://localhost:3306/${TEST_DB:traffic_test}?useUnicode=true&characterEncoding=utf8",
        "fileUpload.savePath=${java.io.tmpdir}/${TEST_DB:traffic_test}-files"})
public abstract class JobTest {
    // Sent as the secret field of every weigh() post to /accept/weight.
    protected static final String SECRET = "change-me-station-secret";

    @Autowired
    protected TestRestTemplate http;
    @Autowired
    protected JdbcTemplate db;
    // Resolves to the per-database folder under java.io.tmpdir set in the test properties.
    @Value("${fileUpload.savePath}")
    protected String savePath;

    /** a form (multipart when a value is a file) posted to url; the JSON answer */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> post(String url, Object... namesAndValues) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Arguments alternate name and value, so an odd count throws on the last value; a byte[]
        // becomes a file part and anything else its String.valueOf, so 1 becomes "1" and null
        // becomes "null".
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add((String) namesAndValues[i], namesAndValues[i + 1] instanceof byte[] b ? file(b) : String.valueOf(namesAndValues[i + 1]));
        }
        return http.postForObject(url, form, Map.class);
    }

    protected String page(String url) {
        return http.getForObject(url, String.class);
    }

    protected byte[] download(String url) {
        return http.getForObject(url, byte[].class);
    }

    // Gives the part a filename so it is sent as an uploaded file; every upload is named f.jpg.
    private static ByteArrayResource file(byte[] bytes) {
        return new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return "f.jpg";
            }
        };
    }

    protected static String unique(String prefix) {
        // The first six characters of a random UUID are hex digits, so unique("S") gives something
        // like S3F9A1C, one of about 16.7 million possible suffixes.
        return prefix + UUID.randomUUID().toString().substring(0, 6).toUpperCase();
    }

    /** a station with a unique code; its id */
    protected long station(String name) {
        String code = unique("S");
        // The insert returns no id, so the row is read back by its fresh code; region, source and
        // the weight limits are left to the column defaults.
        db.update("INSERT INTO station (name, code, upway, down_way, delete_flag) VALUES (?, ?, '北向', '南向', 0)", name, code);
        return db.queryForObject("SELECT id FROM station WHERE code = ?", Long.class, code);
    }

    protected String stationCode(long stationId) {
        return db.queryForObject("SELECT code FROM station WHERE id = ?", String.class, stationId);
    }

    /** a weigh station's post to /accept/weight: the record with a front and a plate picture; the answer */
    protected Map<String, Object> weigh(long stationId, String plate, int axles, int kilograms, String time) {
        // The digits of the time plus the plate's hash give each plate and second its own picture
        // path; the hash may be negative.
        String dir = "/" + plate.hashCode() + "/" + time.replaceAll("\\D", "");
        // Posts the weight in kilograms with a fixed lane, direction, colours and speed, and sends
        // the same JPEG as both pictures.
        return post("/accept/weight", "secret", SECRET, "stationCode", stationCode(stationId), "lane", 1, "direction", 1,
                "weightType", 1, "plateNumber", plate, "plateColor", 2, "vehicleColor", 1, "occurTime", time, "speed", 60,
                "axelCount", axles, "weight", kilograms, "frontPic1", dir + "F.jpg", "platePic", dir + "P.jpg",
                "frontPicData", JPEG, "plateNumberPicData", JPEG);
    }

    /** the id of the record of this plate in table */
    protected long recordId(String table, String plate) {
        // Takes the highest id as the latest record; if no row matches, queryForObject throws
        // EmptyResultDataAccessException.
        return db.queryForObject("SELECT id FROM " + table + " WHERE plate_number = ? ORDER BY id DESC LIMIT 1", Long.class, plate);
    }

    /** a small real JPEG (8x8), so thumbnails and exports can read it */
    protected static final byte[] JPEG = java.util.Base64.getDecoder().decode(
            "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAIAAgDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD5/ooooA//2Q==");
}

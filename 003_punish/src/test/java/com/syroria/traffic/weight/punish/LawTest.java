/*
 * Tests the law-template module: uploading a template, listing, renaming and deleting it, and
 * reading and replacing its content through the document-server save callback. It also checks that
 * paths containing ".." are refused. The last test fills an uploaded XML template with one
 * weighing record's values inside the punishment package. The OnlyOffice server setting on the
 * shared config bean is changed only inside try/finally, so other tests see the original value.
 */
package com.syroria.traffic.weight.punish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syroria.traffic.weight.JobTest;
import com.syroria.traffic.weight.common.service.WeightServerConfigBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

class LawTest extends JobTest {
    @LocalServerPort
    int port;
    @Autowired
    WeightServerConfigBean configBean;

    private void upload(String name, String content) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource reports no file name by default, and the multipart form then does not
        // send the part as a file. The anonymous subclass supplies the name.
        form.add("file", new ByteArrayResource(content.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        assertEquals(0, http.postForObject("/law/uploadFile", form, Map.class).get("code"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> laws(String title) {
        // The list is filtered by title; "data" holds a page whose "result" has the rows.
        return (List<Map<String, Object>>) ((Map<String, Object>) http.getForObject("/law/lawListData?title=" + title, Map.class).get("data")).get("result");
    }

    private ResponseEntity<String> saveFile(String filePath, String url) {
        return http.postForEntity("/law/saveFile?filePath=" + filePath, "{\"status\":2,\"url\":\"" + url + "\"}", String.class);
    }

    @Test
    void templateIsUploadedListedEditedAndDeleted() {
        String name = unique("tmpl") + ".docx";
        upload(name, "PK template");
        Map<String, Object> law = laws(name).get(0);
        // Uploads are stored under /law/tmpl/ with the uploaded file name.
        assertEquals("/law/tmpl/" + name, law.get("fileUrl"));
        assertTrue(page("/law/editLaw?id=" + law.get("id")).contains(name));
        assertEquals(0, post("/law/doEditLaw", "id", law.get("id"), "title", name + "-edited").get("code"));
        assertEquals(1, laws(name + "-edited").size());
        assertEquals(0, post("/law/delete", "id", law.get("id")).get("code"));
        assertTrue(laws(name).isEmpty());
    }

    @Test
    void documentServerReadsAndStoresTheTemplate() throws Exception {
        String name = unique("tmpl") + ".docx";
        upload(name, "PK first");
        assertEquals("PK first", new String(download("/law/getFile?filePath=/law/tmpl/" + name), StandardCharsets.UTF_8));
        String edited = unique("edited") + ".docx";
        Files.writeString(new File(savePath, edited).toPath(), "PK edited");
        String server = configBean.getOnlyOfficeServer();
        // configBean is a shared singleton, so the finally block must restore the server, or later
        // tests would point at this application.
        configBean.setOnlyOfficeServer("127.0.0.1:" + port); // this app stands in for the document server
        try {
            // In the OnlyOffice callback, status 2 means the edited document is ready to save, and
            // {"error":0} is the expected acknowledgement.
            assertEquals("{\"error\":0}", saveFile("/law/tmpl/" + name, "http://127.0.0.1:" + port + "/file/" + edited).getBody());
        } finally {
            configBean.setOnlyOfficeServer(server);
        }
        // The template file itself now holds the content downloaded from the callback URL.
        assertEquals("PK edited", Files.readString(new File(savePath + "/law/tmpl/" + name).toPath()));
    }

    @Test
    void pathWithDotsIsRefused() {
        String edited = unique("edited") + ".docx";
        assertEquals(400, saveFile("/law/../../" + edited, "http://127.0.0.1:" + port + "/file/x.docx").getStatusCode().value());
        assertFalse(new File(savePath + "/../" + edited).exists());
        // Reading through ".." fails with 500 instead of returning the file.
        assertEquals(500, http.getForEntity("/law/getFile?filePath=/law/../../etc/passwd", String.class).getStatusCode().value());
    }

    @Test
    void punishmentPackageFillsTheXmlTemplates() throws Exception {
        String stationName = unique("站");
        long station = station(stationName);
        String plate = unique("浙B");
        weigh(station, plate, 2, 32010, "2026-12-01 10:00:00");
        String name = unique("notice") + ".xml";
        // The placeholders are plain words in the text, each replaced by the matching value of the
        // record.
        upload(name, "<doc><p>chepai</p><p>weight</p><p>chaozailiang</p><p>stationName</p></doc>");
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(download("/punish/exportPunish?id=" + recordId("weight_data", plate))));
        for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
            if (e.getName().equals(name)) {
                String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                assertEquals("<doc><p>" + plate + "</p><p>32010</p><p>14010</p><p>" + stationName + "</p></doc>", xml);
                return;
            }
        }
        // This is reached only if no zip entry carries the template's name.
        throw new AssertionError("no " + name + " in the package");
    }
}

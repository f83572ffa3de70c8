/*
 * Fills an inspection-document template with one weighing record and its station. fullfillWordXml
 * reads the template as UTF-8 text and replaces fixed placeholder words with formatted record
 * values. It also swaps image tokens for Base64 file contents, then returns the text and the file
 * name in a WordTpl. fullfillWord instead opens the template as a .docx through POI and maps label
 * text to values. It rewrites body paragraphs through replaceParagraphCode and table-cell
 * paragraphs through replaceTableCode, then returns the in-memory document. main compares two
 * files byte by byte.
 */
package com.syroria.traffic.weight.punish.utils;

import cn.hutool.core.codec.Base64;

import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.RoadDirEnum;
import com.syroria.traffic.weight.punish.vo.WordTpl;
import com.syroria.traffic.weight.station.entity.Station;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.september.core.exception.BusinessException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PunishUtil {

    protected static final Logger logger = LoggerFactory.getLogger(PunishUtil.class);

    /**
     * Each replacement is a plain String.replace over the whole text, including values inserted by
     * earlier steps, so every occurrence of a placeholder word is substituted wherever it appears.
     * An unreadable template raises IOException, and a missing requested image raises
     * BusinessException.
     */
    public static WordTpl fullfillWordXml(String filePath, WeightData wd, Station station, String imageSavePath) throws IOException {
        // A new formatter is built on every call, so this static method shares no SimpleDateFormat
        // state, which is not thread-safe.
        SimpleDateFormat yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

        // The pattern always prints two decimals and no forced integer digit: 30 becomes "30.00"
        // and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");

        File file = new File(filePath);
        String content = FileUtils.readFileToString(file, Charset.forName("utf8"));
        content = content.replace("chepai", wd.getPlateNumber());
        content = content.replace("lane", String.valueOf(wd.getLaneNumber()));
        content = content.replace("axels", String.valueOf(wd.getAxelCount()));

        // Weight values are scaled by 10^3 with exact BigDecimal arithmetic, so 49.5 becomes
        // "49500".
        content = content.replace("weight", wd.getWeight().movePointRight(3).toPlainString()); // 总重  单位kg
        // This value goes through float and is rounded to two decimals, so 49.5 becomes "49.50".
        content = content.replace("dunshu", df.format(wd.getWeight().floatValue())); // 吨数

        content = content.replace("chaozailiang", wd.getOverWeight().movePointRight(3).toPlainString());
        // The rate is held as a fraction and printed as a percentage, so 0.25 becomes "25.00".
        content = content.replace("overWRate", df.format(wd.getOverWeightRate().floatValue() * 100));

        content = content.replace("wLimit", wd.getWeightLimit().movePointRight(3).toPlainString());

        content = content.replace("stationCode", station.getCode());//站点编码
        content = content.replace("stationName", station.getName());//站点名称
        // intValue truncates the speed, so 62.8 prints as "62".
        content = content.replace("speed", String.valueOf(wd.getSpeed().intValue()));//速度

        // A null direction leaves the text empty. The up id uses the station's up-way label, or
        // "上行" when that label is null. Every other id is treated as down, using the down-way
        // label or "下行".
        String dirTxt = "";//行驶方向
        if (wd.getDir() != null) {
            if (wd.getDir() == RoadDirEnum.上行.id) {
                dirTxt = station.getUpway() == null ? "上行" : station.getUpway();
            } else {
                dirTxt = station.getDownWay() == null ? "下行" : station.getDownWay();
            }
        }
        content = content.replace("fangxiang", dirTxt);
        content = content.replace("passtime", yyyy_MM_dd_HH_mm.format(wd.getPassTime()));

        // An image is read only when its token appears in the template, so a missing picture fails
        // the export only if the template asks for it. The path is imageSavePath joined directly
        // to the stored name, with no separator added. Any exception on that path becomes a
        // BusinessException naming which picture is absent.
        if (content.contains("{frontPic}")) {
            try {
                String frontPic = Base64.encode(new FileInputStream(imageSavePath + wd.getFrontPic()));
                content = content.replace("{frontPic}", frontPic);
            } catch (Exception ex) {
                throw new BusinessException("导出文件失败，缺少前抓拍图片");
            }
        }
        if (content.contains("{backPic}")) {
            try {
                String backPic = Base64.encode(new FileInputStream(imageSavePath +  wd.getBackPic()));
                content = content.replace("{backPic}", backPic);
            } catch (Exception ex) {
                throw new BusinessException("导出文件失败，缺少后抓拍图片");
            }
        }
        if (content.contains("{fsPic}")) {
            try {
                String fsPic = Base64.encode(new FileInputStream(imageSavePath + wd.getFrontSidePic()));
                content = content.replace("{fsPic}", fsPic);
            } catch (Exception ex) {
                throw new BusinessException("导出文件失败，缺少前侧抓拍图片");
            }
        }
        if (content.contains("{bsPic}")) {
            try {
                String bsPic = Base64.encode(new FileInputStream(imageSavePath + wd.getBackSidePic()));
                content = content.replace("{bsPic}", bsPic);
            } catch (Exception ex) {
                throw new BusinessException("导出文件失败，缺少后侧抓拍图片");
            }
        }

        // Only the name and the text are set here, and no POI document is attached.
        WordTpl word = new WordTpl();
        word.setName(file.getName());
        word.setXml(content);
        return word;
    }

    /**
     * The map keys are label texts found in the template. Values are formatted through float, so a
     * weight of 49.5 becomes "49500.0", and the direction is written as its raw id rather than a
     * label.
     */
    private static WordTpl fullfillWord(String filePath, WeightData wd, Station station) throws IOException {
        File file = new File(filePath);
        FileInputStream in = new FileInputStream(file);
        XWPFDocument document = new XWPFDocument(in);

        SimpleDateFormat yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("车牌号码", wd.getPlateNumber());
        contentMap.put("车道号", String.valueOf(wd.getLaneNumber()));
        contentMap.put("轴数", String.valueOf(wd.getAxelCount()));
        contentMap.put("总重", String.valueOf(wd.getWeight().floatValue() * 1000.0F));
        contentMap.put("超载量", String.valueOf(wd.getOverWeight().floatValue() * 1000.0F));
        contentMap.put("超载率", String.valueOf(wd.getOverWeightRate().floatValue() * 100.0F));
        contentMap.put("限重", String.valueOf(wd.getWeightLimit().floatValue() * 1000.0F));
        contentMap.put("站点编码", station.getCode());//站点编码
        contentMap.put("站点名称", station.getName());//站点名称
        contentMap.put("速度", String.valueOf(wd.getSpeed().floatValue()));//速度
        contentMap.put("行驶方向", String.valueOf(wd.getDir()));//行驶方向
        contentMap.put("过车时间", yyyy_MM_dd_HH_mm.format(wd.getPassTime()));

        // The paragraph iterator covers only body-level paragraphs, which is why table cells are
        // walked separately below.
        Iterator<XWPFParagraph> iterator = document.getParagraphsIterator();
        XWPFParagraph paragraph;
        while (iterator.hasNext()) {
            paragraph = iterator.next();
            replaceParagraphCode(paragraph, contentMap);
        }
        // 获取表格对象集合
        Iterator<XWPFTable> itTable = document.getTablesIterator();
        while (itTable.hasNext()) {
            XWPFTable table = itTable.next();
            int rcount = table.getNumberOfRows();
            for (int i = 0; i < rcount; i++) {
                XWPFTableRow row = table.getRow(i);
                List<XWPFTableCell> cells = row.getTableCells();
                for (XWPFTableCell cell : cells) {
                    List<XWPFParagraph> paragraphs = cell.getParagraphs();
                    for (XWPFParagraph paragraph1 : paragraphs) {
                        replaceTableCode(paragraph1, contentMap);
                    }
                }
            }
        }
        // The input stream is closed only after both traversals, since the document was parsed
        // from it before any run was edited.
        in.close();
        //不生成文件直接返回流
        WordTpl word = new WordTpl();
        word.setDoc(document);
        word.setName(file.getName());
        return word;
    }

    /**
     * 替换表格对象方法
     *
     * @param paragraph 模板文档段落对象
     * @param contentMap   替换对象
     */
    private static void replaceTableCode(XWPFParagraph paragraph, Map<String, String> contentMap) {
        // This method expects the "$" marker to sit in its own run, with the label in the next
        // run. The marker run's whole text is cleared, and labels are replaced only in the
        // following run. For example, runs "$" and "车牌号码" become "" and the plate number. If the
        // marker run is last, it is only cleared. Any other text in the marker run is lost.
        List<XWPFRun> runs = paragraph.getRuns();
        for (int i = 0; i < runs.size(); i++) {
            XWPFRun run = runs.get(i);
            String oneparaString = run.getText(run.getTextPosition());
            if (oneparaString.contains("$")) {
                //由于$只能是一个字符，即使$在word中被拆分，也仅会跨两个流对象，在此处就进行拼接
                run.setText("", 0);//先将$所在的流内容置空
                if (i + 1 < runs.size()) {//如果有下一个流对象，将下一个流对象的开头变为一个对象
                    run = runs.get(i + 1);
                    oneparaString = run.getText(run.getTextPosition());
                    for (Map.Entry<String, String> entry : contentMap.entrySet()) {
                        oneparaString = oneparaString.replace(entry.getKey(), entry.getValue());
                    }
                    run.setText(oneparaString, 0);

                }

            }
        }

    }

    /**
     * 替换段落对象方法
     *
     * @param paragraph 模板文档段落对象
     * @param contentMap   替换对象
     */
    private static void replaceParagraphCode(XWPFParagraph paragraph, Map<String, String> contentMap) {
        // 获取段落中包含code的集合对象
        List<XWPFRun> runs = paragraph.getRuns();
        // Here the marker and the label must share one run. Every "$" in that run is dropped and
        // each label is replaced in place, so "$总重$" becomes "49500.0". A label split across runs
        // is not matched.
        for (int i = 0; i < runs.size(); i++) {
            XWPFRun run = runs.get(i);
            String oneparaString = run.getText(run.getTextPosition());
            if (oneparaString.contains("$")) {
                oneparaString = run.getText(run.getTextPosition());
                oneparaString = oneparaString.replace("$", "");
                for (Map.Entry<String, String> entry : contentMap.entrySet()) {
                    oneparaString = oneparaString.replace(entry.getKey(), entry.getValue());
                }
                // 可替换掉构成code的$符号，因为此符号只占一个字符位置
                run.setText(oneparaString, 0);
            }

        }

    }

    // 逐字节比较两个文件，输出不同的位置
    public static void main(String[] args) throws IOException {
        byte[] bb1 = FileUtils.readFileToByteArray(new File("D:\\work\\文档\\交通\\traffic\\项目信息\\示例市\\示例县\\案件电子模版\\模板\\案件调查终结报告.xml"));
        byte[] bb2 = FileUtils.readFileToByteArray(new File("C:\\Users\\user\\Downloads\\案件调查终结报告 (1)2.doc"));
        // The comparison stops at the shorter file's length, so extra trailing bytes in the longer
        // file are never reported. Each differing offset is printed on its own line.
        for (int i = 0; i < bb1.length && i < bb2.length; i++) {
            if (bb1[i] != bb2[i]) {
                System.out.println("pos=" + i);
            }
        }
    }
}

package com.syroria.traffic.weight.punish.vo;

import lombok.Getter;
import lombok.Setter;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * 填充好的文书: xml 为文本模板内容, doc 为 docx 文档.
 */
@Getter
@Setter
public class WordTpl {

    private String name;

    private String xml;

    private XWPFDocument doc;

}

/*
 * Maps one row of the law table: a legal text held inline in content or pointed to by fileUrl,
 * with a type code and an ordering value. The accessors are written out by hand and only read or
 * assign the matching field, with no checks or conversion.
 */
package com.syroria.traffic.weight.punish.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

@Entity()
@Table(value = "law")
public class Law extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * Its column comment marks the value as optional, so callers should expect null when no file
     * exists.
     */
    @Column(name = "file_url", comment = "文件位置（如果有）")
    private String fileUrl;

    @Column(name = "title")
    private String title;

    /**
     * Declared LONGTEXT so that a full legal text can fit in one column value.
     */
    @Column(name = "content", type = MySqlTypeConstant.LONGTEXT)
    private String content;

    /**
     * The column comment defines 0 and 1 as the two categories; the setter accepts any Integer,
     * including null.
     */
    @Column(name = "law_type", type = MySqlTypeConstant.SMALLINT, length = 6, comment = "法律0 法规1")
    private Integer lawType;

    /**
     * This is a plain integer sort position; nothing here rejects two laws that share the same
     * value.
     */
    @Column(name = "law_index", type = MySqlTypeConstant.SMALLINT, length = 6, comment = "排序")
    private Integer lawIndex;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public Integer getLawType() {
        return lawType;
    }

    public void setLawType(final Integer lawType) {
        this.lawType = lawType;
    }

    public Integer getLawIndex() {
        return lawIndex;
    }

    public void setLawIndex(final Integer lawIndex) {
        this.lawIndex = lawIndex;
    }
}

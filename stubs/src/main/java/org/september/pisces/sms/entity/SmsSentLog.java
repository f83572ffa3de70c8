/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;

/** a message the SMS stand-in sent: the numbers, the text, the time */
@Getter
@Setter
@Entity
@Table("sms_sent_log")
public class SmsSentLog {
    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    @Column(name = "mobiles", length = 1000)
    private String mobiles;

    @Column(name = "content", type = MySqlTypeConstant.TEXT)
    private String content;

    @Column(name = "send_time", type = MySqlTypeConstant.DATETIME)
    private Date sendTime;
}

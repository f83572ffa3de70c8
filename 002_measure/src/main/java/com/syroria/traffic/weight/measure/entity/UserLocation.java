/*
 * Stores the last reported position of an enforcement user, one row per user, plus display-only
 * online, name and phone fields.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 执法人员的位置, id 为用户id.
 */
@Getter
@Setter
@Entity
@Table("user_location")
public class UserLocation extends BaseEntity {

    /**
     * Not auto-increment: the caller sets it to the user's id, so a user has at most one row.
     */
    @Id
    @IsKey
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * Six decimal places, about 0.1 metre of latitude, matching Station.
     */
    @Column(name = "longitude", comment = "经度", decimalLength = 6)
    private Double longitude;

    @Column(name = "latitude", comment = "纬度", decimalLength = 6)
    private Double latitude;

    @Column(name = "last_upload_time", type = MySqlTypeConstant.DATETIME)
    private Date lastUploadTime;

    /**
     * 1在线，0离线
     */
    private transient Integer online;

    private transient String realname;

    private transient String phone;

}

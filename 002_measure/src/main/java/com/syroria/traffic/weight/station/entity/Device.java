/*
 * Maps one device belonging to a station; stationId points at Station.id, and StationLocation
 * carries a station's camera devices for the map.
 */
package com.syroria.traffic.weight.station.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

/**
 * 站点设备.
 */
@Getter
@Setter
@Entity
@Table("device")
public class Device extends BaseEntity {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * Required, and with no default, so an insert must supply both stationId and type.
     */
    @Column(name = "station_id", length = 20, isNull = false)
    private Long stationId;

    @Column(name = "type", comment = "设备类型,1和2为摄像头", type = MySqlTypeConstant.SMALLINT, length = 6, isNull = false)
    private Integer type;

    @Column(name = "name", comment = "设备名称", length = 64)
    private String name;

}

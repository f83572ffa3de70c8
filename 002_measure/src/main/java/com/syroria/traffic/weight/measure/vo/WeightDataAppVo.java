/*
 * Adds filter and paging fields to the weight record, such as start and end times, weight bounds,
 * first and last ids, page size and flags. Equality and hashing are generated from key alone, so
 * two instances with the same key count as equal in sets and maps whatever their other fields
 * hold.
 */
package com.syroria.traffic.weight.measure.vo;

import com.syroria.traffic.weight.measure.entity.WeightData;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(of = "key")
@ToString
public class WeightDataAppVo extends WeightData {

    private transient String startTime;

    private transient String endTime;

    private transient Integer overTop;

    private transient Integer overBottom;

    private transient Integer overBottom2;

    private transient Integer startWeight;

    private transient Integer endWeight;

    /**
     * key is the only field here not marked transient, so of these fields it alone survives Java
     * serialization.
     */
    private String key;

    private transient Long lastId;

    private transient Long firstId;

    private transient Integer pageSize;

    private transient Integer direction;

    private transient Integer overIndex;

    private transient Integer moreThanWeight;

    /**
     * Defaults to 0 rather than null, so an instance whose blackFlag is never set carries 0.
     */
    private transient Integer blackFlag = 0;

    private transient Integer otherProvinceFlag;

    private transient Integer serious;
}

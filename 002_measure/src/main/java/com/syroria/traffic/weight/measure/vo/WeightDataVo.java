/*
 * Adds statistics fields to the weight record: counts, weight and overweight-rate bounds, a time
 * range, an hour and an invalid-data flag. Lombok generates their getters and setters, and no
 * equality methods are declared here.
 */
package com.syroria.traffic.weight.measure.vo;

import com.syroria.traffic.weight.measure.entity.WeightData;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 称重统计VO
 */
@Setter
@Getter
public class WeightDataVo extends WeightData {
    private Integer overWeightFlag;

    private Integer smallCar;

    private Integer yellowCar;

    private Integer indx;

    /**
     * Stays null until set; toString then prints "total=null".
     */
    private Long total;

    private BigDecimal smallCarWeight;

    private BigDecimal weightBottom;

    private BigDecimal weightTop;

    private BigDecimal overWeightRateBottom;

    private BigDecimal overWeightRateTop;

    private Date startTime;

    private Date endTime;

    private String key;

    private Integer hour;

    /**
     * 是否无效数据
     */
    private boolean voidData;

    /**
     * Prints only total and key, so no other field of this class or of WeightData appears in the
     * text.
     */
    @Override
    public String toString() {
        return "WeightDataVo{" +
                ", total=" + total + ", key='" + key + '\'' +
                '}';
    }
}

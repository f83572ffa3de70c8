/*
 * Holds one station's monthly totals from a grouped statistics query, with its overload rate and
 * the change from the previous month.
 */
package com.syroria.traffic.weight.station.vo;

import lombok.Getter;
import lombok.Setter;

/**
 * 站点月度超载统计.
 */
@Getter
@Setter
public class StationDataVo {

    private Long stationId;

    /**
     * 统计语句按站点分组的数量
     */
    private Long count;

    /**
     * 总车次
     */
    private Long count1;

    /**
     * 超载车次
     */
    private Long count2;

    /**
     * 严重超载车次
     */
    private Long count3;

    /**
     * 超载率 count2/count1
     */
    private Float rate;

    /**
     * 较上月变化
     */
    private Float changeRate;

}

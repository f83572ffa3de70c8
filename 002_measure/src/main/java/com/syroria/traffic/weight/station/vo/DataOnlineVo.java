/*
 * One station paired with one hour in which it recorded passes.
 */
package com.syroria.traffic.weight.station.vo;

import lombok.Getter;
import lombok.Setter;

/**
 * 站点有过车的小时, value 为 "dd-HH".
 */
@Getter
@Setter
public class DataOnlineVo {

    private Long stationId;

    private String value;

}

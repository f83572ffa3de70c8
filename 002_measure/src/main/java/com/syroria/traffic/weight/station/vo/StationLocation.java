/*
 * Carries one station for the map; the two counts are text with a unit, as DispatchTest expects
 * "2辆" and "1辆".
 */
package com.syroria.traffic.weight.station.vo;

import com.syroria.traffic.weight.station.entity.Device;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 地图上的站点位置、当日车次和摄像头.
 */
@Getter
@Setter
public class StationLocation {

    private Long stationId;

    private String stationName;

    private Double longitude;

    private Double latitude;

    private String todayCount;

    private String todayOverCount;

    private List<Device> cameraDevices;

}

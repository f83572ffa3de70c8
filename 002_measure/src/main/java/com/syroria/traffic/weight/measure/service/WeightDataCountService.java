/*
 * Computes weighing statistics per station: a vehicle count for one station from a start time, and
 * a monthly table for each active station. The table holds total, over-limit and heavily
 * over-limit counts with a rate and its change from the previous month. stationData resolves the
 * threshold and both months, calls getMonthData twice with the same station list, and joins the
 * results by station id.
 */
package com.syroria.traffic.weight.measure.service;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.enums.StationSettingEnum;
import com.syroria.traffic.weight.station.vo.StationDataVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.september.core.constant.enums.DeleteFlag;
import org.september.pisces.settings.service.PiscesSettingService;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeightDataCountService {

    private static final Logger log = LoggerFactory.getLogger(WeightDataCountService.class);

    @Autowired
    private CommonDao dao;

    @Autowired
    private PiscesSettingService piscesSettingService;

    /**
     * 统计某个站点某天的车次
     */
    public int countStationVehicle(long stationId, Date startTime, boolean overWeightFlag){
        ParamMap pm = new ParamMap();
        pm.put("startTime", startTime);
        pm.put("stationId",stationId);
        pm.put("overFlag", overWeightFlag);
        return dao.count("WeightData.countStationToday", pm);
    }

    public List<StationDataVo> stationData(String monthString) {
        Station example = new Station();
        example.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stations = dao.listByExample(example);
        String overString = piscesSettingService.getValueOrDefault(StationSettingEnum.严重超载率省内阈值);
        String overStringOut = piscesSettingService.getValueOrDefault(StationSettingEnum.严重超载率省外阈值);
        // The lower of the in-province and out-of-province thresholds serves as one bottom for all
        // stations; a non-numeric setting throws NumberFormatException.
        int min = Math.min(Integer.parseInt(overString), Integer.parseInt(overStringOut));
        DateTime month = DateUtil.parse(monthString, "yyyy-MM");
        List<StationDataVo> thisMonthData = getMonthData(month, monthString, min, stations);

        // offsetMonth steps back one calendar month, and formatting it again gives the yyyy-MM
        // string getMonthData needs.
        DateTime lastMonth = DateUtil.offsetMonth(month, -1);
        String lastMonthString = DateUtil.format(lastMonth, "yyyy-MM");

        List<StationDataVo> lastMonthData = getMonthData(lastMonth, lastMonthString, min, stations);
        // Collectors.toMap throws on a repeated station id or a null rate; stations absent last
        // month fall back to a rate of 0 below.
        Map<Long, Float> map = lastMonthData.stream().collect(Collectors.toMap(StationDataVo::getStationId, StationDataVo::getRate));

        for (StationDataVo vo : thisMonthData) {
            Float rate = map.getOrDefault(vo.getStationId(), 0f);
            // E.g. a rate of 0.20 this month and 0.15 last month gives a change of 0.05; a station
            // new this month gets its full rate as its change.
            vo.setChangeRate(vo.getRate() - rate);
        }

        return thisMonthData;
    }

    public List<StationDataVo> getMonthData(DateTime month, String monthString, Integer min, List<Station> stations) {
        ParamMap pm = new ParamMap();
        // The range covers the whole month as day strings: for YYYY-02 in a leap year, startTime
        // is YYYY-02-01 and endTime is YYYY-02-29.
        pm.put("startTime", monthString + "-01");
        int lastDayOfMonth = month.getLastDayOfMonth();
        pm.put("endTime", monthString + "-" + lastDayOfMonth);
        List<StationDataVo> list1 = dao.listByParams(StationDataVo.class, "WeightData.countOverWeightDataGropByStation", pm);

        // The same ParamMap is reused, so the three queries differ only in overBottom: absent,
        // then 0, then the shared threshold.
        pm.put("overBottom", 0);
        List<StationDataVo> list2 = dao.listByParams(StationDataVo.class, "WeightData.countOverWeightDataGropByStation", pm);

        pm.put("overBottom", min);
        List<StationDataVo> list3 = dao.listByParams(StationDataVo.class, "WeightData.countOverWeightDataGropByStation", pm);

        Map<Long, Long> collect1 = list1.stream().collect(Collectors.toMap(StationDataVo::getStationId, StationDataVo::getCount));
        Map<Long, Long> collect2 = list2.stream().collect(Collectors.toMap(StationDataVo::getStationId, StationDataVo::getCount));
        Map<Long, Long> collect3 = list3.stream().collect(Collectors.toMap(StationDataVo::getStationId, StationDataVo::getCount));
        List<StationDataVo> list = new ArrayList<>();
        // Only stations in the given list appear in the result; counts for ids not in it are
        // dropped, and listed ids with no rows get 0.
        for (Station station : stations) {
            StationDataVo sdvo = new StationDataVo();
            Long id = station.getId();
            sdvo.setStationId(id);

            sdvo.setCount1(collect1.getOrDefault(id, 0l));
            sdvo.setCount2(collect2.getOrDefault(id, 0l));
            sdvo.setCount3(collect3.getOrDefault(id, 0l));
            // The rate is count2 over count1, e.g. 30 of 200 gives 0.15; with no records the rate
            // is 0 instead of a division by zero.
            if (sdvo.getCount1() > 0) {
                sdvo.setRate((float) sdvo.getCount2() / sdvo.getCount1());
            } else {
                sdvo.setRate(0f);
            }
            list.add(sdvo);
        }
        return list;
    }

}

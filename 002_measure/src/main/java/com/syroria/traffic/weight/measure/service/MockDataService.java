/*
 * Generates simulated weighing records for the current hour by replaying stored template rows onto
 * real stations. A run goes ahead only when two system settings allow it. It then loads regions,
 * stations and templates into memory once, picks one random station per parent region for each
 * template of this hour, and writes each copy as a weight or car-weight record. At the end it
 * stores the hour in a setting, which blocks further runs until the hour changes. The station and
 * region lists are per-instance caches, while the template map is static and shared.
 */
package com.syroria.traffic.weight.measure.service;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.measure.entity.CarWeightData;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.entity.WeightDataYanshi;
import com.syroria.traffic.weight.station.entity.Station;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.beanutils.BeanUtils;
import org.september.pisces.region.entity.Region;
import org.september.pisces.settings.entity.SystemSettings;
import org.september.smartdao.CommonDao;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Deprecated
@Component
public class MockDataService {

    private static final Logger log = LoggerFactory.getLogger(MockDataService.class);

    @Autowired
    private CommonDao dao;
    private List<Station> stations = new ArrayList<>();
    private List<Region> regions = new ArrayList<>();
    /**
     * Templates are grouped by the hour of day of their pass time; the map is filled once and
     * never reloaded.
     */
    private static Map<Integer, List<WeightDataYanshi>> map = new HashMap<>(128);

    @SneakyThrows
    public void mockPassingData() {
        int count = 0;
        SystemSettings example = new SystemSettings();
        example.setCfgKey("product_flag");
        SystemSettings ss = dao.getByExample(example);
        // A missing product_flag setting, or one holding "1", stops the run.
        if (ss == null || ss.getCfgVal().equals("1")) {
            log.error("not product,no mock");
            return;
        }

        example.setCfgKey("already_mock_this_hour");
        ss = dao.getByExample(example);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // This allows at most one run per clock hour: a missing setting, or one already holding
        // the current hour (0-23), stops here. The setting is rewritten at the end of a run.
        if (ss == null || ss.getCfgVal().equals("" + hour)) {
            log.error("is product,already mock");
            return;
        }


        if (regions.isEmpty()) {
            regions = dao.listByExample(new Region());
        }

        if (stations.isEmpty()) {
            stations = dao.listByExample(new Station());
            // Each cached station's regionId is replaced by its region's parentId, so the grouping
            // below is by parent region; a station whose region is not found keeps its own id.
            // This runs only on the first load, so the replacement is never applied twice.
            for (Station station : stations) {
                Long regionId = station.getRegionId();
                Optional<Region> first = regions.stream().filter(r -> r.getId().equals(regionId)).findFirst();
                first.ifPresent((region) -> {
                    station.setRegionId(region.getParentId());
                });
            }
        }

        if (map.isEmpty()) {
            List<WeightDataYanshi> yanshis = dao.listByExample(new WeightDataYanshi());
            map = yanshis.stream().peek(d -> {
                // The hour and the ":mm:ss" part of the template time are kept so the row can be
                // replayed on today's date at the same minute and second.
                d.setHour(d.getPassTime().getHours());
                d.setMs(DateUtil.format(d.getPassTime(), ":mm:ss"));
            }).collect(Collectors.groupingBy(WeightDataYanshi::getHour));
        }

        Map<Long, List<Station>> collect = stations.stream().collect(Collectors.groupingBy(Station::getRegionId));

        String prefix = DateUtil.format(new Date(), "yyyy-MM-dd HH");

        for (WeightDataYanshi wdy : map.getOrDefault(hour, Collections.emptyList())) {

            for (List<Station> stationList : collect.values()) {
                // One random station is chosen per region group; nextInt(1000) % size stays within
                // the group's index range.
                int index = new Random().nextInt(1000) % stationList.size();
                Station station = stationList.get(index);
                // The same template object is reused for every group, so the id is cleared each
                // time to let each insert get a new one.
                wdy.setId(null);
                wdy.setStationId(station.getId());
                wdy.setStation(station.getName());
                wdy.setSource(station.getSource());
                // Today's date and hour plus the template's minute and second make the new pass
                // time, e.g. a template at 14:05:30 replayed during hour 14 becomes today's date
                // with 14:05:30.
                DateTime time = DateUtil.parse(prefix + wdy.getMs(), DatePattern.NORM_DATETIME_FORMAT);
                wdy.setPassTime(time);

                // Weights of 10 or more go to WeightData; lighter ones are copied field by field
                // into a CarWeightData row.
                if (wdy.getWeight().floatValue() >= 10f) {
                    dao.batchInsert(WeightData.class, Collections.singletonList(wdy));
                } else {
                    CarWeightData car = new CarWeightData();
                    BeanUtils.copyProperties(car, wdy);
                    dao.save(car);
                }

                count++;
            }
        }

        log.info("模拟入库数量:{}", count);
        // At this point ss holds the already_mock_this_hour setting, so storing the hour marks
        // this hour as done.
        ss.setCfgVal("" + hour);
        dao.update(ss);
    }

}

/*
 * Computes per-station monthly online statistics in three-hour slots and stores one DataOnlineHour
 * row per station and month. checkThisMonth and checkLastMonth load a month's rows and keep them
 * if they are fresh enough. Otherwise they delete the rows and call create with a date range, the
 * last day to scan and a slot count. create groups the records from "DataOnlineHour.groupHour" by
 * station and marks a slot offline when none of its three hours has a record. From that it derives
 * off and on durations, the online rate and the change against the previous month's rate.
 */
package com.syroria.traffic.weight.measure.service;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.station.entity.DataOnlineHour;
import com.syroria.traffic.weight.station.vo.DataOnlineVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppDataOnlineService {

    private static final Logger log = LoggerFactory.getLogger(AppDataOnlineService.class);

    @Autowired
    private CommonDao dao;

    /**
     * Returns null, not an empty list, when the month has no rows, so callers test for null.
     */
    public List<DataOnlineHour> getMonthData(String month){
        DataOnlineHour example = new DataOnlineHour();
        example.setMonthString(month);
        List<DataOnlineHour> dohs = dao.listByExample(example);
        return dohs.isEmpty()?null:dohs;
    }

    @Transactional
    private void checkLastMonth() {
        DateTime dateTime = DateUtil.lastMonth();
        String lastMonth = DateUtil.format(dateTime, "yyyy-MM");
        List<DataOnlineHour> dohs = getMonthData(lastMonth);
        if (null != dohs) {
            // Every row of a month is written in one create run, so the first row's timestamp
            // stands for the whole batch.
            Date lastChangeTime = dohs.get(0).getLastChangeTime();
            DateTime lastMonthEnd = DateUtil.endOfMonth(dateTime);
            // Rows written after last month ended already cover the full month and are kept; rows
            // written earlier are a partial result and are rebuilt.
            if (lastChangeTime.after(lastMonthEnd)) {
                log.info("上个月在线已统计!");
                return;
            }
            for (DataOnlineHour doh : dohs) {
                dao.delete(doh);
            }
        }

        ParamMap pm = new ParamMap();
        String thisMonth = DateUtil.format(new Date(), "yyyy-MM");
        // Example: run in 2020-03, the range is 2020-02-01 to 2020-03-01.
        pm.put("startTime", lastMonth + "-01");
        pm.put("endTime", thisMonth + "-01");

        DateTime lastMonthEnd = DateUtil.endOfMonth(dateTime);
        // Scans every day of the month at 8 slots a day; e.g. February 2020 has 29 days, so the
        // total is 232.
        this.create(pm, lastMonth, lastMonthEnd.getDate(), lastMonthEnd.getDate() * 8);
        log.info("上个月在线统计完成!");
    }

    @Transactional
    public void checkThisMonth() {
        Date date = new Date();
        String thisMonth = DateUtil.format(date, "yyyy-MM");
        List<DataOnlineHour> dohs = getMonthData(thisMonth);

        if (null != dohs) {
            Date lastChangeTime = dohs.get(0).getLastChangeTime();
            // Rows written less than three hours ago (10,800,000 ms) are kept unchanged.
            if (DateUtil.current() - lastChangeTime.getTime() < 3 * 60 * 60 * 1000) {
                log.info("间隔不超过3小时");
                return;
            }
            for (DataOnlineHour doh : dohs) {
                dao.delete(doh);
            }
        }

        ParamMap pm = new ParamMap();
        // Tomorrow's date as the end bound, so today's records fall in the range.
        String end = DateUtil.format(DateUtil.tomorrow(), "yyyy-MM-dd");
        pm.put("startTime", thisMonth + "-01");
        pm.put("endTime", end);
        int day = date.getDate();
        int hours = date.getHours();
        // Slot count up to now; e.g. on the 5th at 14:00 it is 5*8 + 14/3 - 8 = 36.
        int total = day * 8 + hours / 3 - 8;
        if (total == 0) {
            // 本月第一个时段尚未结束
            return;
        }
        this.create(pm, thisMonth, day, total);
    }

    public static void main(String[] args) {
        Date date = new Date();
        int day = date.getDate();
        int hours = date.getHours();
        System.out.println(day*8+hours/3-8);

    }

    public void create (ParamMap pm, String month, int endDay, int total) {
        // The baseline is the month before the one being built.
        String lastMonth = DateUtil.format(DateUtil.offsetMonth(DateUtil.parse(month, "yyyy-MM"), -1), "yyyy-MM");
        List<DataOnlineHour> dohs = getMonthData(lastMonth);
        Map<Long, Float> lastMonthRateMap = null;
        if (null != dohs) {
            // toMap throws IllegalStateException if that month holds two rows for one station.
            lastMonthRateMap = dohs.stream().collect(Collectors.toMap(DataOnlineHour::getStationId, DataOnlineHour::getOnRate));
        }

        List<DataOnlineVo>  pos =  dao.listByParams(DataOnlineVo.class, "DataOnlineHour.groupHour", pm);
        Map<Long, List<DataOnlineVo>> map = pos.stream().collect(Collectors.groupingBy(DataOnlineVo::getStationId));

        // Only stations with at least one record in the range get a row.
        for (Long stationId : map.keySet()) {
            List<String> list = map.get(stationId).stream().map(DataOnlineVo::getValue).collect(Collectors.toList());
            List<String> offList = new ArrayList<>();
            DataOnlineHour online = new DataOnlineHour();
            online.setStationId(stationId);
            online.setMonthString(month);
            online.setTotal(total);
            for (int i = 1; i <= endDay; i++) {
                // 2020-01-01 00 使用序号 8替换
                for (int j = 0; j < 8 && i * 8 + j - 8 < total; j++) {
                    // Slot j covers hours 3j to 3j+2, matched as "DD-HH" strings; e.g. day 5, j=4
                    // checks "05-12", "05-13" and "05-14".
                    String s = String.format("%02d", i) + "-";
                    String s1 = s + String.format("%02d", 0 + 3 * j);
                    String s2 = s + String.format("%02d", 1 + 3 * j);
                    String s3 = s + String.format("%02d", 2 + 3 * j);
                    if (!list.contains(s1)
                            && !list.contains(s2)
                            && !list.contains(s3)
                    ) {
                        offList.add("" + (i * 8 + j));
                    }
                }
            }
			// 8 slots make a day and each slot is 3 hours; e.g. 19 slots gives "2天9小时", while
			// exactly 8 gives "24小时" because the test is strictly greater than 8.
			int offSlots = offList.size();
			if (offSlots > 8) {
                StringBuilder sb = new StringBuilder();
                sb.append(offSlots / 8).append("天");
                if (offSlots % 8 > 0) {
                    sb.append(offSlots % 8 * 3).append("小时");
                }
                online.setOffTime(sb.toString());
            } else {
                online.setOffTime(offSlots * 3 + "小时");
            }
			
			int onSlots = total - offSlots;
            if (onSlots > 8) {
                StringBuilder sb = new StringBuilder();
                sb.append(onSlots / 8).append("天");
                if (onSlots % 8 > 0) {
                    sb.append(onSlots % 8 * 3).append("小时");
                }
                online.setOnTime(sb.toString());
            } else {
                online.setOnTime(onSlots * 3 + "小时");
            }
            // Online percentage; e.g. total 232 with 10 offline gives 222*100/232 ≈ 95.69. A total
            // of 0 makes the float division give NaN or infinity rather than throw.
            online.setOnRate((float)(onSlots * 100) / total);

            float lastMonthRate = 0;
            if (lastMonthRateMap != null && lastMonthRateMap.containsKey(online.getStationId())) {
                lastMonthRate = lastMonthRateMap.get(online.getStationId());
            }
            // A station with no rate in the baseline month is compared against 0.
            online.setChangeRate(online.getOnRate() - lastMonthRate);

            online.setOffIndex(String.join(",", offList));
            online.setLastChangeTime(new Date());
            dao.save(online);
        }
    }

    @Transactional
    public void lastMonthOnlineData() {
        System.out.println("先执行一次");
        checkLastMonth();
    }
}

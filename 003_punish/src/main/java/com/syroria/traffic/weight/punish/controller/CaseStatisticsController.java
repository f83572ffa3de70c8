/*
 * Serves the punishment statistics screens as four pairs of page and data endpoints. Each page
 * handler only puts the current user's assigned stations in the model for the station picker. Each
 * data handler builds a ParamMap with a time window and a station filter, runs named CommonDao
 * queries, and reshapes the grouped rows into a JSONObject with zero-filled keys and totals,
 * returned in a ResponseVo with code 0. The handlers share no state beyond the injected DAO and
 * station service, so a page and its data endpoint can be called in any order.
 */
package com.syroria.traffic.weight.punish.controller;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.syroria.traffic.weight.punish.entity.PenaltyAmountLog;
import com.syroria.traffic.weight.punish.enums.CaseProcessStatusEnum;
import com.syroria.traffic.weight.punish.enums.CaseStatusEnum;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class CaseStatisticsController {
    @Autowired
    private CommonDao commonDao;

    @Autowired
    private StationService stationService;

    private static final String Mapping_Prefix = "/case/statistics";

    /**
     * These paths must stay equal to the statistics URLs in PunishPermission and the menu links in
     * PunishModule, since those grant access by exact path.
     */
    public static final String CaseCountByStatus = Mapping_Prefix + "/caseCountByStatus";
    public static final String CaseCountByStatusData = Mapping_Prefix + "/caseCountByStatusData";

    public static final String CaseRegisterByDay = Mapping_Prefix + "/caseRegisterByDay";
    public static final String CaseRegisterByDayData = Mapping_Prefix + "/caseRegisterByDayData";

    public static final String CaseCloseByDay = Mapping_Prefix + "/caseCloseByDay";
    public static final String CaseCloseByDayData = Mapping_Prefix + "/caseCloseByDayData";

    public static final String CountPenaltyAmount = Mapping_Prefix + "/countPenaltyAmount";
    public static final String CountPenaltyAmountData = Mapping_Prefix + "/countPenaltyAmountData";

    @RequestMapping(CaseCountByStatus)
    public ModelAndView caseCountByStatus() throws Exception {
        ModelAndView mv = new ModelAndView();

        Station vo = new Station();
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();

        mv.addObject("stationList", stationList);

        return mv;
    }

    @ResponseBody
    @RequestMapping(CaseCountByStatusData)
    public ResponseVo<JSONObject> caseCountByStatusData(Long stationId, String startTimeStr, String endTimeStr) {
        ParamMap pm = new ParamMap();
        try {
            // Blank bounds default to the window from one month before now up to now, in the same
            // yyyy-MM-dd HH:mm:ss layout callers are expected to send.
            pm.put("startTime", StringUtils.isEmpty(startTimeStr) ? DateUtil.format(DateUtil.lastMonth(), "yyyy-MM-dd HH:mm:ss") : startTimeStr);
            pm.put("endTime", StringUtils.isEmpty(endTimeStr) ? DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") : endTimeStr);
        }catch (Exception ex){
            throw new BusinessException("时间格式错误，查询失败");
        }

        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();
        // With no station chosen and no assigned stations there is no list to filter by, so the id
        // -1 is used instead; otherwise a missing id means all assigned stations, passed as
        // stationList.
        if(stationId == null && CollectionUtils.isEmpty(stationList)) stationId = -1L;
        if(stationId == null) pm.put("stationList", stationList);

        pm.put("stationId", stationId);

        JSONObject data = new JSONObject();

        Map<String, Long> map = new LinkedHashMap<>();
        List<Map<String, Object>> caseStatusList = commonDao.listByParams("CaseWeightData.groupByCaseStatus", pm);
        Map<String, Long> caseStatusMap = new HashMap<>();
        // Keys are the caseStatus column as text, matched below against each enum's status value
        // turned into a string.
        caseStatusList.forEach(m -> caseStatusMap.put(m.get("caseStatus").toString(), Long.parseLong(m.get("total").toString())));

        // Added only after the first query, so that query counts every case status; the second
        // query reuses the same window and stations and splits only registered cases.
        pm.put("caseStatus", CaseStatusEnum.已立案.status);
        List<Map<String, Object>> caseDetailList = commonDao.listByParams("CaseWeightData.groupByProcessStatus", pm);
        Map<String, Long> caseDetailMap = new HashMap<>();
        caseDetailList.forEach(m -> caseDetailMap.put(m.get("processStatus").toString(), Long.parseLong(m.get("total").toString())));

        long total = 0L;
        long processing = 0L;

        // The LinkedHashMap keeps enum declaration order, with the process-status entries taking
        // 已立案's place; every enum value gets a key, 0 when the query returned no row for it.
        for(CaseStatusEnum e : CaseStatusEnum.values()){
            if(!e.name().equals(CaseStatusEnum.已立案.name())) {
                // For example, if the other statuses count 5 and 2 and the process statuses count
                // 3 and 4, the map holds 5, 2, 3, 4, processing is 7 and total is 14; the 已立案 row
                // from the first query is never read.
                map.put(e.name(), caseStatusMap.getOrDefault(e.status + "", 0L));
                total += map.get(e.name());
            }else{
                // registered cases are broken down by their processing status
                for(CaseProcessStatusEnum p : CaseProcessStatusEnum.values()){
                    map.put(p.name(), caseDetailMap.getOrDefault(p.status + "", 0L));
                    processing += map.get(p.name());
                    total += map.get(p.name());
                }
            }
        }

        data.put("total", total);
        data.put("processing", processing);
        data.put("map", map);

        return ResponseVo.BUILDER().setData(data).setCode(0);
    }

    @RequestMapping(CaseRegisterByDay)
    public ModelAndView caseRegisterByDay() throws Exception {
        ModelAndView mv = new ModelAndView();

        Station vo = new Station();
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();

        mv.addObject("stationList", stationList);

        return mv;
    }

    @ResponseBody
    @RequestMapping(CaseRegisterByDayData)
    public ResponseVo<JSONObject> caseRegisterByDayData(Long stationId) {
        ParamMap pm = new ParamMap();

        // The query window starts at midnight one calendar month ago and ends now; this endpoint
        // takes no time parameters.
        Date start = DateUtil.beginOfDay(DateUtil.lastMonth());

        pm.put("startTime", DateUtil.format(start, "yyyy-MM-dd HH:mm:ss"));
        pm.put("endTime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();
        if(stationId == null && CollectionUtils.isEmpty(stationList)) stationId = -1L;
        // Here the assigned stations are passed together with the id whether or not an id was
        // given.
        pm.put("stationList", stationList);
        pm.put("stationId", stationId);
        pm.put("caseStatus", CaseStatusEnum.已立案.status);

        JSONObject data = new JSONObject();

        Map<String, Long> map = new LinkedHashMap<>();
        // Rows whose date is null are skipped; the others are keyed by the date text, which must
        // use the same MM.dd layout as the labels below for a count to be picked up.
        List<Map<String, Object>> caseList = commonDao.listByParams("CaseWeightData.groupCaseStatusByDay", pm);
        Map<String, Long> caseMap = new HashMap<>();
        caseList.forEach(m -> {
            if(m.get("date") != null) caseMap.put(m.get("date").toString(), Long.parseLong(m.get("total").toString()));
        });

        long total = 0L;

        // Thirty labels ending today; counts for days of the query window before the first label
        // are left out of both map and total, and days without cases show 0.
        List<String> dateList = getDateList(new Date(), -30, "MM.dd");
        for(String date : dateList ){
            map.put(date, caseMap.getOrDefault(date, 0L));
            total += map.get(date);
        }

        data.put("map", map);
        data.put("total", total);

        return ResponseVo.BUILDER().setData(data).setCode(0);
    }


    @RequestMapping(CaseCloseByDay)
    public ModelAndView caseCloseByDay() throws Exception {
        ModelAndView mv = new ModelAndView();

        Station vo = new Station();
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();

        mv.addObject("stationList", stationList);

        return mv;
    }

    @ResponseBody
    @RequestMapping(CaseCloseByDayData)
    public ResponseVo<JSONObject> caseCloseByDayData(Long stationId) {
        ParamMap pm = new ParamMap();

        Date start = DateUtil.beginOfDay(DateUtil.lastMonth());

        pm.put("startTime", DateUtil.format(start, "yyyy-MM-dd HH:mm:ss"));
        pm.put("endTime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();
        if(stationId == null && CollectionUtils.isEmpty(stationList)) stationId = -1L;
        pm.put("stationList", stationList);
        pm.put("stationId", stationId);
        // Same query as the registration trend; only this status value makes it count closed
        // cases.
        pm.put("caseStatus", CaseStatusEnum.已结案.status);

        JSONObject data = new JSONObject();

        Map<String, Long> map = new LinkedHashMap<>();
        List<Map<String, Object>> caseList = commonDao.listByParams("CaseWeightData.groupCaseStatusByDay", pm);
        Map<String, Long> caseMap = new HashMap<>();
        caseList.forEach(m -> {
            if(m.get("date") != null) caseMap.put(m.get("date").toString(), Long.parseLong(m.get("total").toString()));
        });

        long total = 0L;

        List<String> dateList = getDateList(new Date(), -30, "MM.dd");
        for(String date : dateList ){
            map.put(date, caseMap.getOrDefault(date, 0L));
            total += map.get(date);
        }

        data.put("map", map);
        data.put("total", total);

        return ResponseVo.BUILDER().setData(data).setCode(0);
    }


    @RequestMapping(CountPenaltyAmount)
    public ModelAndView countPenaltyAmount() throws Exception {
        ModelAndView mv = new ModelAndView();

        Station vo = new Station();
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();

        mv.addObject("stationList", stationList);

        return mv;
    }

    @ResponseBody
    @RequestMapping(CountPenaltyAmountData)
    public ResponseVo<JSONObject> countPenaltyAmountData(Long stationId, String startTimeStr, String endTimeStr) {
        ParamMap pm = new ParamMap();
        try {
            pm.put("startTime", StringUtils.isEmpty(startTimeStr) ? DateUtil.format(DateUtil.lastMonth(), "yyyy-MM-dd HH:mm:ss") : startTimeStr);
            pm.put("endTime", StringUtils.isEmpty(endTimeStr) ? DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss") : endTimeStr);
        }catch (Exception ex){
            throw new BusinessException("时间格式错误，查询失败");
        }

        List<Station> stationList = this.stationService.getCurrentUserAssignedStations();
        if(stationId == null && CollectionUtils.isEmpty(stationList)) stationId = -1L;
        if(stationId == null) pm.put("stationList", stationList);

        pm.put("stationId", stationId);

        JSONObject data = new JSONObject();

        // Rows are read as PenaltyAmountLog objects carrying a station id and estimated and actual
        // amounts.
        List<PenaltyAmountLog> list = commonDao.listByParams(PenaltyAmountLog.class, "PenaltyAmount.countGroupByStation", pm);
        // Both sums start at zero, so an empty result returns 0 for each.
        BigDecimal estimateAmount = new BigDecimal(0);
        BigDecimal actualAmount = new BigDecimal(0);
        for(PenaltyAmountLog p : list){
            // Looks up the station once per row to fill in its name for display.
            p.setStationName(stationService.getStationById(p.getStationId()).getName());
            estimateAmount = estimateAmount.add(p.getEstimateAmount());
            actualAmount = actualAmount.add(p.getActualAmount());
        }

        data.put("data", list);
        data.put("estimateAmount", estimateAmount);
        data.put("actualAmount", actualAmount);

        return ResponseVo.BUILDER().setData(data).setCode(0);
    }

    // formatted days from (endDate + intervalDay + 1) up to and including endDate
    private List<String> getDateList(Date endDate, int intervalDay, String format){
        // end keeps the time of day of endDate, and start is shifted from the same instant, so the
        // loop below moves in whole-day steps.
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        Calendar start = Calendar.getInstance();
        start.setTime(endDate);
        // With intervalDay -30, start is 29 days before endDate.
        start.add(Calendar.DAY_OF_MONTH, (intervalDay + 1));

        List<String> dateList = new ArrayList<>();

        // Adds start and each following day while it is strictly earlier than end; for example,
        // end 03.31 10:00 gives 03.02 to 03.30, 29 labels.
        while(start.before(end)){
            dateList.add(DateUtil.format(start.getTime(), format));
            start.add(Calendar.DAY_OF_MONTH, 1);
        }

        // endDate's own day is added last, giving 30 labels for -30; the list always ends with
        // endDate, and holds only that day when intervalDay is 0 or positive.
        dateList.add(DateUtil.format(end.getTime(), format));

        return dateList;
    }
}

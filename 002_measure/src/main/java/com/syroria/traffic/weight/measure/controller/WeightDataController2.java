/*
 * Adds freight and car entry points that reuse the main weighing list page, plus a real-time
 * warning list. The freight and car pages call WeightDataController.weightDataList with fixed
 * filters, so both share its model-building code. The warning data endpoint restricts results to
 * overweight records from the start of the current day, and optionally to blacklisted vehicles.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.common.utils.CommonMavUtil;
import com.syroria.traffic.weight.measure.enums.VehicleDataTypeEnum;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.measure.utils.WeightMavUtil;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;

import java.util.Calendar;
import java.util.List;

import org.september.pisces.region.service.RegionService;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class WeightDataController2 {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BaseService baseService;

    @Autowired
    private WeightSettingService systemSettingService;

    @Autowired
    private RegionService regionService;

    /**
     * Injected so the two entry pages can reuse its list-page model instead of rebuilding it.
     */
    @Autowired
    private WeightDataController weightDataController;

    @Autowired
    private StationService stationService;


    private static final String Mapping_Prefix = "/weightData2";
    public static final String Freight_List_Page = Mapping_Prefix + "/freight";

    public static final String Car_List_Page = Mapping_Prefix + "/car";

    public static final String Realtime_List_Page = Mapping_Prefix + "/realTimeWarnList";
    public static final String Realtime_List_Data = Mapping_Prefix + "/listRealtimeWarnData";

    /**
     * The incoming blackListFlag and overWeightFlag are ignored. The shared list page always gets
     * 0 for those flags and for source, and the vehicle type is fixed to 大车数据.
     */
    @RequestMapping(Freight_List_Page)
    public ModelAndView freight(Integer blackListFlag, Integer overWeightFlag) {
        return weightDataController.weightDataList(0, 0, 0, VehicleDataTypeEnum.大车数据.code);
    }

    /**
     * Same as the freight page, but with the 小车数据 vehicle type, so the list data endpoint will use
     * the car query.
     */
    @RequestMapping(Car_List_Page)
    public ModelAndView car(Integer blackListFlag, Integer overWeightFlag) {
        return weightDataController.weightDataList(0, 0, 0, VehicleDataTypeEnum.小车数据.code);
    }

    @RequestMapping(Realtime_List_Page)
    public ModelAndView realTimeWarnList() {
        ModelAndView mv = new ModelAndView();
        mv.setViewName("weightData/realTimeWarnList");
        // The setting is passed through as returned, with no "no" default substituted when it is
        // empty.
        String flag = systemSettingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据);
        mv.addObject("showWeightDataSize", flag);
        WeightMavUtil.addStandardWeight(mv);
        CommonMavUtil.addDownloadServer(mv);
        WeightMavUtil.addStandardSize(mv);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        return mv;
    }

    /**
     * Lists today's overweight records. The start time is midnight in the server's default time
     * zone and no end time is set, so the query gets no upper time value.
     */
    @ResponseBody
    @RequestMapping(Realtime_List_Data)
    public ResponseVo<Page<WeightDataVo>> listRealtimeWarnData(HttpServletResponse response, Page<WeightDataVo> page, WeightDataVo weightData, Integer type) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        weightData.setStartTime(cal.getTime());
        // Clearing 0 here has no effect on the query, because the ParamMap entry is overwritten
        // with 1 just below.
        if (weightData.getOverWeightFlag() != null && weightData.getOverWeightFlag() == 0) {
            weightData.setOverWeightFlag(null);
        }
        if (StringUtils.isEmpty(weightData.getStationList()) && stationService.getCurrentUserAssignedStations().isEmpty()) {
            weightData.setStationList("-1");
        }
        ParamMap pm = new ParamMap(weightData);
        pm.put("overWeightFlag", 1);
        // A type of 2 also adds the blacklist filter. Any other value, or none, lists all
        // overweight records.
        if (type != null && type == 2) {
            pm.put("blackListFlag", 1);
        }
        // This endpoint always uses the listWeightData query, never the car query.
        page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }
}

/*
 * Manages blacklisted plate numbers and lists weighing records for the blacklist warning pages.
 * Plate records go through list, add, edit and delete endpoints that share one path prefix. Add
 * and update reject a plate number already held by a row that is not soft-deleted, and each change
 * is written to the operation log. Adding a plate from a weighing record also sets that record's
 * blackListFlag. The warning pages build their model from shared WeightMavUtil helpers and
 * settings, while listWarnData filters by time, station and region and either returns a page or
 * streams an Excel export.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.common.utils.WeightDataCommon;
import com.syroria.traffic.weight.measure.entity.BlackListPlate;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.VehicleDataTypeEnum;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.ExportExcelService;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.measure.utils.WeightMavUtil;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.Valid;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.september.core.constant.DateFormatConst;
import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.pisces.region.entity.CurrentRegion;
import org.september.pisces.region.service.RegionService;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonValidator;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class BlackListPlateController {
    @Autowired
    private BaseService baseService;
    @Autowired
    private CommonValidator commonValidator;
    @Autowired
    private OperationLogService operationLogService;
    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private ExportExcelService exportExcelService;
    @Autowired
    private StationService stationService;
    @Autowired
    private RegionService regionService;
    @Autowired
    private WeightSettingService weightSettingService;
    /**
     * Every endpoint path below is built on this prefix, so changing it moves all of them
     * together.
     */
    private static final String Mapping_Prefix = "/blackListPlate";
    public static final String List_Page = Mapping_Prefix + "/plateList";
    public static final String List_Data = Mapping_Prefix + "/plateListData";
    public static final String Add_Page = Mapping_Prefix + "/addPlate";
    public static final String Add_Action = Mapping_Prefix + "/doAddPlate";
    public static final String Edit_Page = Mapping_Prefix + "/editPlate";
    public static final String Edit_Action = Mapping_Prefix + "/doUpdatePlate";
    public static final String Delete_Action = Mapping_Prefix + "/delete";
    /**
     * 黑名单超限预警车辆
     */
    public static final String Warn_List_Page = Mapping_Prefix + "/warnList";
    public static final String Wran_List_Data = Mapping_Prefix + "/listWarnData";
    public static final String Warning_Detail_Page = Mapping_Prefix + "/warning";

    /**
     * No view name is set, so Spring derives the view from the request path.
     */
    @RequestMapping(List_Page)
    public ModelAndView plateList() {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    /**
     * All three filters go into the map even when null, and BlackListPlate.listPlateData decides
     * how null values are treated.
     */
    @ResponseBody
    @RequestMapping(List_Data)
    public ResponseVo<Page<BlackListPlate>> plateListData(Page<BlackListPlate> page, String plateNumber, String mobile, Integer enable) {
        ParamMap pm = new ParamMap();
        pm.put("plateNumber", plateNumber);
        pm.put("mobile", mobile);
        pm.put("enable", enable);
        page = baseService.getCommonDao().findPageByParams(BlackListPlate.class, page, "BlackListPlate.listPlateData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    /**
     * weightDataId is optional; when present, the weighing record is loaded so the form can be
     * filled from it.
     */
    @RequestMapping(Add_Page)
    public ModelAndView addPlate(Long weightDataId) {
        ModelAndView mv = new ModelAndView();
        //从过车数据添加时，带出该过车数据
        if (weightDataId != null) {
            WeightData po = baseService.getCommonDao().get(WeightData.class, weightDataId);
            mv.addObject("weightData", po);
        }
        return mv;
    }

    /**
     * The duplicate check counts only rows with the same plateNumber and a deleteFlag of
     * NotDelete, so a plate number whose earlier row was soft-deleted can be added again. The
     * plate is saved and logged before the linked weighing record, if any, gets blackListFlag 1.
     */
    @ResponseBody
    @PostMapping(Add_Action)
    public ResponseVo<String> doAddPlate(@Valid BlackListPlate card) {
        //01.判断车牌号是否重复
        boolean exist = commonValidator.exsits(BlackListPlate.class, new String[]{"plateNumber", "deleteFlag"}, new Object[]{card.getPlateNumber(), DeleteFlag.NotDelete.ordinal()});
        if (exist) {
            throw new BusinessException("车牌号重复，请检查!");
        }
        baseService.save(card);
        operationLogService.addLog("添加了黑名单车牌【" + card.getPlateNumber() + "】");
        if (card.getWeightDataId() != null) {
            WeightData po = baseService.getCommonDao().get(WeightData.class, card.getWeightDataId());
            po.setBlackListFlag(1);
            baseService.update(po);
        }
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editPlate(Long id) {
        ModelAndView mv = new ModelAndView();
        BlackListPlate po = baseService.getCommonDao().get(BlackListPlate.class, id);
        mv.addObject("plate", po);
        return mv;
    }

    /**
     * exsitsNotMe leaves out the row with the card's own id, so saving a plate with its unchanged
     * number is not reported as a duplicate.
     */
    @ResponseBody
    @PostMapping(Edit_Action)
    public ResponseVo<String> doUpdatePlate(@Valid BlackListPlate card) {
        //01.判断车牌号是否重复
        boolean exist = commonValidator.exsitsNotMe(BlackListPlate.class, new String[]{"plateNumber", "deleteFlag"}, new Object[]{card.getPlateNumber(), DeleteFlag.NotDelete.ordinal()}, card.getId());
        if (exist) {
            throw new BusinessException("车牌号重复，请检查!");
        }
        baseService.update(card);
        operationLogService.addLog("修改了黑名单车牌【" + card.getPlateNumber() + "】的信息");
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    /**
     * A missing id fails with RuntimeException before anything is deleted, and the plate number
     * for the log is read from the object loaded before deletion.
     */
    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        //*1.判断参数的合法性
        BlackListPlate po = baseService.getCommonDao().get(BlackListPlate.class, id);
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        operationLogService.addLog("删除了黑名单车牌【" + po.getPlateNumber() + "】");
        return ResponseVo.BUILDER().setCode(0);
    }

    /**
     * 黑名单预警车辆列表页面，source 传给页面
     */
    @RequestMapping(Warn_List_Page)
    public ModelAndView warnList(Long id, Integer source, Integer carType) {
        // Builds the page model only; the rows come later from listWarnData, and source and
        // carType are handed back to the page unchanged.
        ModelAndView mv = new ModelAndView();
        WeightMavUtil.addCommonModel(mv);
        ParamMap pm = new ParamMap();
        if (WeightDataCommon.activeRegion.getId() != 100000) {
            pm.put("fullRegionId", regionService.getFullRegionId(WeightDataCommon.activeRegion.getId()));
        }
        pm.put("source", source);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("currentAccount", UserSessionHelper.getLoginAccount());
        mv.addObject("stationList", stationList);
        WeightMavUtil.addDefaultTimeSection(mv);
        WeightMavUtil.addStandardWeight(mv);
        WeightMavUtil.addStandardSize(mv);
        mv.addObject("showPunishResult", configBean.isShowPunishResult());
        WeightMavUtil.addDownloadServer(mv);
        // An empty stored value falls back to no, so contour data stays hidden unless the setting
        // says otherwise.
        String flag = weightSettingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据);
        if (StringUtils.isEmpty(flag)) {
            flag = "no";
        }
        mv.addObject("showWeightDataSize", flag);
        // Unlike the contour flag, an empty value here defaults to yes.
        String AutoRefreshFlag = weightSettingService.getValueOrDefault(WeightSettingEnum.是否自动刷新数据);
        if (StringUtils.isEmpty(AutoRefreshFlag)) {
            AutoRefreshFlag = "yes";
        }
        mv.addObject("AutoRefreshFlag", AutoRefreshFlag);
        mv.addObject("source", source);
        mv.addObject("carType", carType);
        return mv;
    }

    @ResponseBody
    @RequestMapping(Wran_List_Data)
    public ResponseVo<Page<WeightDataVo>> listWarnData(HttpServletResponse response, Page<WeightDataVo> page, WeightDataVo weightData, String startTimeString,
                                                       String endTimeString, boolean download, Integer carType) throws Exception {
        // Both times are optional. The pattern accepts padded and unpadded fields, and a string
        // that fails to parse throws out of the method.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d H:m:s");
        if (!StringUtils.isEmpty(startTimeString)) {
            Date parse = simpleDateFormat.parse(startTimeString);
            weightData.setStartTime(parse);
        }
        if (!StringUtils.isEmpty(endTimeString)) {
            Date parse = simpleDateFormat.parse(endTimeString);
            weightData.setEndTime(parse);
        }
        // An overWeightFlag of 0 is cleared to null, so 0 is passed on the same as no value.
        if (weightData.getOverWeightFlag() != null && weightData.getOverWeightFlag() == 0) {
            weightData.setOverWeightFlag(null);
        }
        // smallCarWeight is fixed to 10 on every request, whatever the caller sent.
        weightData.setSmallCarWeight(new BigDecimal(10));
        // Only when no stations were requested and the user has no assigned stations is the list
        // set to -1, so the query still gets a station value instead of an empty one.
        if (StringUtils.isEmpty(weightData.getStationList())) {
            if (stationService.getCurrentUserAssignedStations().isEmpty()) {
                //该用户无岗亭的权限,默认 -1
                weightData.setStationList("-1");
            }
        }
        ParamMap pm = new ParamMap(weightData);
        // Region filter priority is as follows: the active region ids when set and the active
        // region id is not 100000; otherwise the stored CurrentRegion id when present and not
        // 100000; otherwise no region filter.
        CurrentRegion cr = baseService.getCommonDao().getByExample(new CurrentRegion());
        if (!StringUtils.isEmpty(WeightDataCommon.activeRegionIds) && WeightDataCommon.activeRegion.getId() != 100000) {
            //当前选择的 大区
            pm.put("regionIds", WeightDataCommon.activeRegionIds);
        } else if (cr.getRegionId() != null && cr.getRegionId() != 100000) pm.put("regionId", cr.getRegionId());
        //标识是否下载
        if (download) {
            // An export takes up to 15000 rows in one page and uses the same query choice as the
            // paged path. It writes the Excel file straight to the response, so null is returned
            // in place of a body.
            page.setPageSize(15000);
            if (carType == VehicleDataTypeEnum.大车数据.code) {
                page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
            } else {
                page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listCarWeightData", pm);
            }
            exportExcelService.doExportWeightData(response, page.getResult());
            operationLogService.addLog("导出了过车数据数据");
            return null;
        }
        // A carType equal to the 大车数据 code selects WeightData.listWeightData, and any other value
        // selects WeightData.listCarWeightData.
        if (carType == VehicleDataTypeEnum.大车数据.code) {
            page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
        } else {
            page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listCarWeightData", pm);
        }
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Warning_Detail_Page)
    public ModelAndView warning(Long id) {
        // A missing overWeightRate is shown as 0, and passTime is formatted to a string for the
        // page.
        ModelAndView mv = new ModelAndView();
        WeightData po = baseService.getCommonDao().get(WeightData.class, id);
        if (po.getOverWeightRate() == null) {
            po.setOverWeightRate(new BigDecimal(0.0));
        }
        mv.addObject("passtime", DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(po.getPassTime()));
        mv.addObject("data", po);
        mv.addObject("downloadServer", configBean.getDownloadServer());
        return mv;
    }

}

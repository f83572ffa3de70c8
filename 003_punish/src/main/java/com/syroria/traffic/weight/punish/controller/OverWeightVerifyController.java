/*
 * Serves the two-stage review of overweight weighing records: a first check and a recheck. The
 * page handlers put the rate start value into the model, both as stored and ×100, along with the
 * current user's assigned stations. The list handlers turn the bound filter and time range into a
 * ParamMap and run the same query "WeightData.listWeightData" in one of three ways: as a page, as
 * a zip export written to the response, or (first check only) to void every match.
 * updateVerifyStatus changes one record or a comma-separated batch. When a single record reaches
 * 已复审, it is moved into case data with a penalty-estimate log and deleted from weight data.
 */
package com.syroria.traffic.weight.punish.controller;

import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightDataService;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.measure.utils.WeightMavUtil;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;
import com.syroria.traffic.weight.punish.entity.CaseWeightData;
import com.syroria.traffic.weight.punish.entity.PenaltyAmountLog;
import com.syroria.traffic.weight.punish.enums.CaseProcessStatusEnum;
import com.syroria.traffic.weight.punish.enums.CaseStatusEnum;
import com.syroria.traffic.weight.punish.enums.VerifyStatusEnum;
import com.syroria.traffic.weight.punish.service.CaseService;
import com.syroria.traffic.weight.punish.utils.ExportZipUtil;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.september.core.constant.DateFormatConst;
import org.september.core.exception.BusinessException;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.simpleweb.auth.PublicMethod;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 超限审核
 */
@Controller
public class OverWeightVerifyController {

    @Autowired
    private CommonDao commonDao;
    @Autowired
    private WeightSettingService settingService;
    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private StationService stationService;
    @Autowired
    private CaseService caseService;
    @Autowired
    private OperationLogService logService;
    @Autowired
    private WeightDataService weightDataService;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    // prefix for all request mappings under this controller
    private static final String Mapping_Prefix = "/verify";

    // Page mappings
    public static final String FirstCheck_List_Page = Mapping_Prefix + "/firstCheck";
    public static final String FirstCheck_List_Data = Mapping_Prefix + "/listFirstCheckData";
    public static final String ReCheck_List_Page = Mapping_Prefix + "/recheck";
    public static final String ReCheck_List_Data = Mapping_Prefix + "/listRecheckData";
    public static final String Void_Reason_Page = Mapping_Prefix + "/voidReason";

    // Dialog
    public static final String Open_Video_Page = Mapping_Prefix + "/openVideo";

    // Action mappings
    public static final String Update_Status_Action = Mapping_Prefix + "/updateVerifyStatus";
    public static final String Export_Zip_Action = Mapping_Prefix + "/exportZipData";
    public static final String Update_Weight_Info = Mapping_Prefix + "/updateWeightInfo";


    @RequestMapping(FirstCheck_List_Page)
    public ModelAndView firstCheck() {
        ModelAndView mv = new ModelAndView();
        String checkMinWeightRate = settingService.getValueOrDefault(WeightSettingEnum.超限审核超限率起始值);
        WeightMavUtil.addCommonModel(mv);
        String checkLinkDataInterval = settingService.getValueOrDefault(WeightSettingEnum.一次违法关联时间间隔);
        // new BigDecimal throws NumberFormatException if the setting is not numeric; a stored
        // "0.1" becomes 10.0 here for display, while the raw text is also passed on below.
        mv.addObject("checkMinWeightRateHundred", new BigDecimal(checkMinWeightRate).multiply(new BigDecimal(100)));
        mv.addObject("checkMinWeightRate", checkMinWeightRate);
        mv.addObject("downloadServer", configBean.getDownloadServer());
        mv.addObject("checkLinkDataInterval", checkLinkDataInterval);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        return mv;
    }

    @ResponseBody
    @RequestMapping(FirstCheck_List_Data)
    public ResponseVo<Page<WeightDataVo>> listFirstCheckData(Page<WeightDataVo> page, WeightDataVo weightData, HttpServletResponse response, String startTimeString, String endTimeString, boolean download) throws ParseException {
        ParamMap pm = new ParamMap(weightData);
        pm.put("startTime", startTimeString);
        pm.put("endTime", endTimeString);
        // With an hour count and an end time, the requested start time is discarded and replaced
        // by end minus that many hours. For example, hour 3 and end 01:00:00 give 22:00:00 of the
        // previous day, because Calendar rolls across the day boundary. The end text must match
        // yyyy_MM_dd_HH_mm_ss or parse throws ParseException.
        if (weightData.getHour() != null && !StringUtils.isEmpty(endTimeString)) {
            //从结束时间 回头去寻找weightData.getHour()小时之内的关联数据
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateFormatConst.yyyy_MM_dd_HH_mm_ss.parse(endTimeString));
            calendar.add(Calendar.HOUR_OF_DAY, weightData.getHour() * -1);
            pm.put("startTime", DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(calendar.getTime()));
        }
        // The export lists every matching record, ignoring paging, and writes the zip straight to
        // the response. It returns null because the body has already been sent.
        if (download) {
            List<WeightData> list = commonDao.listByParams(WeightData.class, "WeightData.listWeightData", pm);
            ExportZipUtil.doExportZipData(response, configBean.getSavePath(), "初审称重数据.zip", list.toArray(new WeightData[list.size()]));
            logService.addLog("批量导出初审称重数据");
            return null;
        }
        // Voiding applies to the whole filtered result, not just the visible page. Each record is
        // updated one by one with the 初审作废 status and the remark from the request.
        if (weightData.isVoidData()) {
            List<WeightData> list = commonDao.listByParams(WeightData.class, "WeightData.listWeightData", pm);
            for (WeightData wd : list) {
                wd.setVerifyStatus(VerifyStatusEnum.初审作废.status);
                wd.setVerifyRemark(weightData.getVerifyRemark());
                commonDao.update(wd);
            }
            return ResponseVo.BUILDER().setCode(0);
        }
        page = commonDao.findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(ReCheck_List_Page)
    public ModelAndView recheck() {
        ModelAndView mv = new ModelAndView();
        String checkMinWeightRate = settingService.getValueOrDefault(WeightSettingEnum.超限审核超限率起始值);
        WeightMavUtil.addCommonModel(mv);
        mv.addObject("checkMinWeightRateHundred", new BigDecimal(checkMinWeightRate).multiply(new BigDecimal(100)));
        mv.addObject("checkMinWeightRate", checkMinWeightRate);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        // The recheck page defaults its start to the beginning of the day one month back,
        // formatted without zero padding (pattern "yyyy-M-d H:m:s").
        mv.addObject("startTimeString", DateUtil.format(DateUtil.beginOfDay(DateUtil.lastMonth()), "yyyy-M-d H:m:s"));
        return mv;
    }

    @ResponseBody
    @RequestMapping(ReCheck_List_Data)
    public ResponseVo<Page<WeightDataVo>> listRecheckData(HttpServletResponse response, Page<WeightDataVo> page, WeightDataVo weightData, String startTimeString, String endTimeString, boolean download) {
        ParamMap pm = new ParamMap(weightData);
        pm.put("startTime", startTimeString);
        pm.put("endTime", endTimeString);
        if (download) {
            List<WeightData> list = commonDao.listByParams(WeightData.class, "WeightData.listWeightData", pm);
            ExportZipUtil.doExportZipData(response, configBean.getSavePath(), "复审称重数据.zip", list.toArray(new WeightData[list.size()]));
            logService.addLog("批量导出复审称重数据");
            return null;
        }
        page = commonDao.findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @PublicMethod
    @RequestMapping(Open_Video_Page)
    public ModelAndView openVideo(String path) {
        ModelAndView mv = new ModelAndView();
        mv.addObject("videoPath", path);
        mv.addObject("downloadServer", configBean.getDownloadServer());
        return mv;
    }

    @RequestMapping(Update_Weight_Info)
    @ResponseBody
    public Object updateWeightInfo(WeightData weightData) {
        weightDataService.updateBaseInfo(weightData);
        return ResponseVo.BUILDER().setCode(0);
    }

    /**
     * The single-record recheck branch does three writes: save the penalty log, save the case
     * record, delete the weight record. rollbackFor = Exception.class makes them commit or roll
     * back together, including on the BusinessException thrown when copying fails.
     */
    @RequestMapping(Update_Status_Action)
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public Object updateVerifyStatus(WeightData weightData, String ids) {
        if (StringUtils.isEmpty(ids)) {
            // The stored record is loaded because the 已复审 branch copies all its fields, and the
            // log line below needs its plate number. The update itself uses the bound request
            // object.
            WeightData vo = commonDao.get(WeightData.class, weightData.getId());
            if (weightData.getVerifyStatus() == VerifyStatusEnum.已复审.status) {
                // 如果已复审，则复制到案件管理
                CaseWeightData caseWeightData = new CaseWeightData();
                try {
                    // Any exception from copy is replaced by a BusinessException with a fixed
                    // message, so the original cause is not passed on to the caller.
                    caseWeightData.copy(vo);
                } catch (Exception e) {
                    throw new BusinessException("复制称重数据失败");
                }
                caseWeightData.setVerifyStatus(VerifyStatusEnum.已复审.status);
                caseWeightData.setCaseStatus(CaseStatusEnum.待立案.status);
                caseWeightData.setProcessStatus(CaseProcessStatusEnum.待通知.status);
                caseWeightData.setAddtime(new Date());
                PenaltyAmountLog penaltyAmountLog = new PenaltyAmountLog();
                // The estimate is computed from the filled-in case record, after the copy and
                // status fields are set, so the penalty service sees the full data.
                penaltyAmountLog.setEstimateAmount(caseService.getPenaltyAmount(caseWeightData));
                penaltyAmountLog.setStationId(caseWeightData.getStationId());
                penaltyAmountLog.setAddtime(new Date());
                // The log is saved before the case record so that its id, read after save, can be
                // stored as the case's penaltyAmountId.
                commonDao.save(penaltyAmountLog);
                caseWeightData.setPenaltyAmountId(penaltyAmountLog.getId());
                commonDao.save(caseWeightData);
                // Deleting the source completes the move: the record now exists only as case data.
                // This branch writes no operation log entry.
                commonDao.delete(vo);
                return ResponseVo.BUILDER().setCode(0);
            }
            // Sending a record back to pending clears its remark, so a void reason does not stay
            // attached.
            if (weightData.getVerifyStatus() == VerifyStatusEnum.待审核.status) {
                weightData.setVerifyRemark("");
            }
            logService.addLog("修改【" + vo.getPlateNumber() + ",id " + vo.getId() + "】审核状态为 " + VerifyStatusEnum.getName(weightData.getVerifyStatus()));
            commonDao.update(weightData);
            return ResponseVo.BUILDER().setCode(0);
        } else {
            // The batch branch sets only the status and remark. It never performs the case move,
            // even for 已复审. Each id goes through Long.parseLong: "5,7" gives two updates and two
            // log entries, each naming "5,7", while "5,,7" throws NumberFormatException on the
            // empty element and the transaction rolls back.
            String[] array = ids.split(",");
            for (String id : array) {
                WeightData vo = new WeightData();
                vo.setId(Long.parseLong(id));
                vo.setVerifyStatus(weightData.getVerifyStatus());
                vo.setVerifyRemark(weightData.getVerifyRemark());
                logService.addLog("批量修改【" + ids + "】审核状态为 " + VerifyStatusEnum.getName(weightData.getVerifyStatus()));
                commonDao.update(vo);
            }
            return ResponseVo.BUILDER().setCode(0);
        }
    }

    @ResponseBody
    @RequestMapping(Export_Zip_Action)
    public void exportZipData(HttpServletResponse response, Long id) {
        // An unknown id stops the request with a BusinessException before anything is written to
        // the response.
        WeightData weightData = commonDao.get(WeightData.class, id);
        if (weightData == null) {
            throw new BusinessException("当前数据不存在");
        }
        // The zip is named after the plate number; for example, plate A123 gives "A123.zip".
        ExportZipUtil.doExportZipData(response, configBean.getSavePath(), weightData.getPlateNumber() + ".zip", weightData);
        logService.addLog("打包导出了" + weightData.getPlateNumber() + ",id " + weightData.getId() + "的数据");
    }

    @RequestMapping(Void_Reason_Page)
    public ModelAndView voidReason(Long id, Integer verifyStatus, String ids, boolean all) {
        ModelAndView mv = new ModelAndView();
        mv.addObject("id", id);
        mv.addObject("ids", ids);
        mv.addObject("all", all);
        mv.addObject("verifyStatus", verifyStatus);
        return mv;
    }


}

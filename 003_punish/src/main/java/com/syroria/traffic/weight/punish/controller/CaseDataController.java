/*
 * Serves the pages and actions for handling weigh-station case records stored as CaseWeightData.
 * Four list pages differ only in the CaseStatusEnum value they pass to the view, and listCaseData
 * supplies their rows through a named query. updateCaseStatus moves a record between statuses and,
 * inside one transaction, deletes or creates the linked CaseData and PenaltyAmountLog rows.
 * doAddOrUpdate saves the CaseData filed from the addCase form and links it back to the record.
 * exportData writes a spreadsheet, copies stored media, optionally fills the Word templates chosen
 * through selectLaw, and streams a zip of a per-request temporary folder whose paths resolve
 * against configBean's save path.
 */
package com.syroria.traffic.weight.punish.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ZipUtil;

import com.deepoove.poi.XWPFTemplate;
import com.deepoove.poi.data.PictureRenderData;
import com.syroria.traffic.weight.common.entity.Enforcer;
import com.syroria.traffic.weight.common.entity.FreightVehicle;
import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.RoadDirEnum;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.measure.utils.WeightMavUtil;
import com.syroria.traffic.weight.punish.entity.CaseData;
import com.syroria.traffic.weight.punish.entity.CaseWeightData;
import com.syroria.traffic.weight.punish.entity.Law;
import com.syroria.traffic.weight.punish.entity.PenaltyAmountLog;
import com.syroria.traffic.weight.punish.enums.CaseProcessStatusEnum;
import com.syroria.traffic.weight.punish.enums.CaseStatusEnum;
import com.syroria.traffic.weight.punish.enums.VerifyStatusEnum;
import com.syroria.traffic.weight.punish.service.CaseService;
import com.syroria.traffic.weight.punish.utils.ExportZipUtil;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.september.core.constant.DateFormatConst;
import org.september.core.exception.BusinessException;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.simpleweb.auth.DefaultMethod;

import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class CaseDataController {

    /**
     * Used to log failures in exportData and replaceImage, which either rethrow a failure as
     * BusinessException or carry on past it.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CommonDao commonDao;
    @Autowired
    private StationService stationService;
    @Autowired
    private WeightSettingService settingService;
    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private CaseService caseService;
    @Autowired
    private OperationLogService logService;

    /**
     * Every endpoint path below is this prefix plus a suffix. The page handlers set no view name,
     * so Spring derives the view from the request path, and each constant also decides which
     * template renders.
     */
    private static final String Mapping_Prefix = "/case";
    public static final String Register_List_Page = Mapping_Prefix + "/registerList";
    public static final String List_Case_Data = Mapping_Prefix + "/listCaseData";
    public static final String Case_View_Page = Mapping_Prefix + "/snap";
    public static final String Case_Update_Action = Mapping_Prefix + "/updateCaseStatus";
    public static final String Select_Law_Page = Mapping_Prefix + "/selectLaw";
    public static final String Add_Page = Mapping_Prefix + "/addCase";
    public static final String Add_Update_Action = Mapping_Prefix + "/doAddOrUpdate";
    public static final String Edit_Page = Mapping_Prefix + "/editCase";
    public static final String Upload_File_Action = Mapping_Prefix + "/uploadFile";
    public static final String Export_Excel_Action = Mapping_Prefix + "/exportData";
    public static final String Discard_List_Page = Mapping_Prefix + "/discardList";
    public static final String Process_List_Page = Mapping_Prefix + "/processList";
    public static final String Closed_List_Page = Mapping_Prefix + "/closedList";
    public static final String Void_Reason_Page = Mapping_Prefix + "/voidReason";

    /**
     * Prepares the pending-filing list page. The model carries the common data from WeightMavUtil,
     * a default filter start at the beginning of the day one month back, the user's assigned
     * stations, two settings and the status code 待立案. The start time is formatted without zero
     * padding, so its time part reads 0:0:0.
     */
    @RequestMapping(Register_List_Page)
    public ModelAndView registerList() {
        ModelAndView mv = new ModelAndView();
        WeightMavUtil.addCommonModel(mv);
        //展示时间
        mv.addObject("startTimeString", DateUtil.format(DateUtil.beginOfDay(DateUtil.lastMonth()), "yyyy-M-d H:m:s"));
        //系统参数
        String checkMinWeightRate = settingService.getValueOrDefault(WeightSettingEnum.超限审核超限率起始值);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        mv.addObject("showWeightDataSize", settingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据));
        // The setting is stored as a fraction string and shown as a percentage: "0.2" becomes 0.2
        // × 100 = 20.0. A value that is not a decimal number makes the BigDecimal constructor
        // throw, and the page fails.
        mv.addObject("checkMinWeightRateHundred", new BigDecimal(checkMinWeightRate).multiply(new BigDecimal(100)));
        mv.addObject("caseStatus", CaseStatusEnum.待立案.status);
        return mv;
    }

    /**
     * Shows one record's captured media. A missing id renders the 500 view with a message instead
     * of throwing, unlike addCase and editCase.
     */
    @RequestMapping(Case_View_Page)
    public ModelAndView snap(Long id) {
        ModelAndView mv = new ModelAndView();
        CaseWeightData weightData = commonDao.get(CaseWeightData.class, id);
        if (weightData == null) {
            mv.setViewName("500");
            mv.addObject("errorMsg", "原始数据已过期，无法查看");
            return mv;
        }
        // The rate is stored as a fraction and multiplied in place for display only, since nothing
        // is saved afterwards. For example, 0.35 is shown as 35.00.
        weightData.setOverWeightRate(weightData.getOverWeightRate().multiply(new BigDecimal(100)));
        // Records whose files were moved at closing, where updateCaseStatus set saveSeparated to
        // 1, are served from the closed-case download server. All others use the regular one.
        if (weightData.getSaveSeparated() == 1) {
            mv.addObject("downloadServer", configBean.getCaseClosedDownloadServer());
        } else {
            mv.addObject("downloadServer", configBean.getDownloadServer());
        }
        mv.addObject("frontImage", weightData.getFrontPic());
        mv.addObject("weightData", weightData);
        mv.addObject("plateImage", weightData.getPlatePic());
        mv.addObject("backImage", weightData.getBackPic());
        // Falls back to the rear side picture when no front side picture is stored.
        if (StringUtils.isEmpty(weightData.getFrontSidePic())) {
            mv.addObject("sideImage", weightData.getBackSidePic());
        } else {
            mv.addObject("sideImage", weightData.getFrontSidePic());
        }

        mv.addObject("record", weightData.getRecordPath());
        // Each optional item is paired with a boolean has* flag, and its path is added only when
        // it is non-empty.
        if (!StringUtils.isEmpty(weightData.getBackRecordPath())) {
            mv.addObject("backRecord", weightData.getBackRecordPath());
            mv.addObject("hasBackRecord", true);
        } else {
            mv.addObject("hasBackRecord", false);
        }
        if (!StringUtils.isEmpty(weightData.getLedPic())) {
            mv.addObject("ledImage", weightData.getLedPic());
            mv.addObject("hasLedImage", true);
        } else {
            mv.addObject("hasLedImage", false);
        }
        if (!StringUtils.isEmpty(weightData.getFrontPic2())) {
            mv.addObject("frontPic2", weightData.getFrontPic2());
            mv.addObject("hasFrontPic2", true);
        } else {
            mv.addObject("hasFrontPic2", false);
        }
        if (!StringUtils.isEmpty(weightData.getBackPic2())) {
            mv.addObject("backPic2", weightData.getBackPic2());
            mv.addObject("hasBackPic2", true);
        } else {
            mv.addObject("hasBackPic2", false);
        }
        // Viewing is recorded in the operation log with the plate and the pass time.
        logService.addLog("查看了过车信息，车牌号码：" + weightData.getPlateNumber() + "，过车时间：" + DateUtil.format(weightData.getPassTime(), "yyyy-M-d H:m:s"));
        return mv;
    }

    /**
     * Filed-case list. Unlike the other list pages, it also passes CaseProcessStatusEnum.getMap()
     * for the processing-status choices, the same values doAddOrUpdate later writes.
     */
    @RequestMapping(Process_List_Page)
    public ModelAndView processList() {
        ModelAndView mv = new ModelAndView();
        WeightMavUtil.addCommonModel(mv);
        //展示时间
        mv.addObject("startTimeString", DateUtil.format(DateUtil.beginOfDay(DateUtil.lastMonth()), "yyyy-M-d H:m:s"));
        //系统参数
        String checkMinWeightRate = settingService.getValueOrDefault(WeightSettingEnum.超限审核超限率起始值);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        mv.addObject("checkMinWeightRateHundred", new BigDecimal(checkMinWeightRate).multiply(new BigDecimal(100)));
        mv.addObject("showWeightDataSize", settingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据));
        mv.addObject("caseStatus", CaseStatusEnum.已立案.status);
        mv.addObject("processStatus", CaseProcessStatusEnum.getMap());
        return mv;
    }

    /**
     * Identical to registerList apart from the status code 已结案.
     */
    @ResponseBody
    @RequestMapping(Closed_List_Page)
    public ModelAndView closedList() {
        ModelAndView mv = new ModelAndView();
        WeightMavUtil.addCommonModel(mv);
        //展示时间
        mv.addObject("startTimeString", DateUtil.format(DateUtil.beginOfDay(DateUtil.lastMonth()), "yyyy-M-d H:m:s"));
        //系统参数
        String checkMinWeightRate = settingService.getValueOrDefault(WeightSettingEnum.超限审核超限率起始值);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        mv.addObject("showWeightDataSize", settingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据));
        mv.addObject("checkMinWeightRateHundred", new BigDecimal(checkMinWeightRate).multiply(new BigDecimal(100)));
        mv.addObject("caseStatus", CaseStatusEnum.已结案.status);
        return mv;
    }

    /**
     * Identical to registerList apart from the status code 已作废.
     */
    @ResponseBody
    @RequestMapping(Discard_List_Page)
    public ModelAndView discardList() {
        ModelAndView mv = new ModelAndView();
        WeightMavUtil.addCommonModel(mv);
        //展示时间
        mv.addObject("startTimeString", DateUtil.format(DateUtil.beginOfDay(DateUtil.lastMonth()), "yyyy-M-d H:m:s"));
        //系统参数
        String checkMinWeightRate = settingService.getValueOrDefault(WeightSettingEnum.超限审核超限率起始值);
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("stationList", stationList);
        mv.addObject("showWeightDataSize", settingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据));
        mv.addObject("checkMinWeightRateHundred", new BigDecimal(checkMinWeightRate).multiply(new BigDecimal(100)));
        mv.addObject("caseStatus", CaseStatusEnum.已作废.status);
        return mv;
    }

    /**
     * Serves rows for the list pages. The bound weightData is wrapped in a ParamMap together with
     * the raw start and end strings, passed to the named query WeightData.listCaseWeightData, and
     * the filled page comes back with code 0.
     */
    @ResponseBody
    @RequestMapping(List_Case_Data)
    public ResponseVo<Page<CaseWeightData>> listCaseData(Page<CaseWeightData> page, CaseWeightData weightData, String startTimeString, String endTimeString) {
        ParamMap pm = new ParamMap(weightData);
        pm.put("startTime", startTimeString);
        pm.put("endTime", endTimeString);
        page = commonDao.findPageByParams(CaseWeightData.class, page, "WeightData.listCaseWeightData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    /**
     * Applies one requested change to the record named by weightData's id, either a verify status
     * or a new case status. Everything runs in one transaction that rolls back on any exception,
     * so a failure after a delete undoes that delete. The stored row is read into dto because the
     * request object only carries the fields the client sent.
     */
    @DefaultMethod
    @RequestMapping(Case_Update_Action)
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public Object updateCaseStatus(CaseWeightData weightData) {
        CaseWeightData dto = commonDao.get(CaseWeightData.class, weightData.getId());
        // Sending a case back takes priority over any caseStatus in the request. The record is
        // copied into a WeightData marked 案件退回, its penalty log and the case record row are
        // deleted, and the method returns before the common update below.
        if (weightData.getVerifyStatus() != null && weightData.getVerifyStatus() == VerifyStatusEnum.案件退回.status) {
            //待审核
            WeightData wd = new WeightData();
            // Loads the same row as dto.
            CaseWeightData cwd = commonDao.get(CaseWeightData.class, weightData.getId());
            try {
                // Spring's copyProperties copies same-named, type-compatible properties from cwd
                // to wd. A copy failure is swallowed, and the save still runs with whatever was
                // copied.
                BeanUtils.copyProperties(cwd, wd);
            } catch (Exception e) {

            }
            wd.setVerifyStatus(VerifyStatusEnum.案件退回.status);
            commonDao.save(wd);
            //删除处罚金额记录
            PenaltyAmountLog penaltyAmountLog = commonDao.get(PenaltyAmountLog.class, cwd.getPenaltyAmountId());
            if (penaltyAmountLog != null) {
                commonDao.delete(penaltyAmountLog);
            }
            //删除过车信息
            commonDao.delete(cwd);
            return ResponseVo.BUILDER().setCode(0);
        }

        //作废时删除案件及处罚金额信息
        if (weightData.getCaseStatus() != null && weightData.getCaseStatus() == CaseStatusEnum.已作废.status) {
            //删除案件信息
            CaseData caseData = commonDao.get(CaseData.class, dto.getCaseId());
            // Voiding removes the filed case and its penalty log. Execution then falls through to
            // the common update, which records the 已作废 status on the record itself.
            if (caseData != null) {
                commonDao.delete(caseData);
            }
            PenaltyAmountLog penaltyAmountLog = commonDao.get(PenaltyAmountLog.class, dto.getPenaltyAmountId());
            if (penaltyAmountLog != null) {
                commonDao.delete(penaltyAmountLog);
            }
        }
        //结案时归档文件并记录实际处罚金额
        if (weightData.getCaseStatus() != null && weightData.getCaseStatus() == CaseStatusEnum.已结案.status) {
            // Archiving happens only when the static closedFileSavePath has text. saveSeparated=1
            // is set on the request object so the final update persists it, and snap then switches
            // to the closed-case download server.
            if (StringUtils.hasText(WeightServerConfigBean.closedFileSavePath)) {
                weightData.setSaveSeparated(1);
                // The stored row is passed so the service sees the saved file paths rather than
                // whatever the request carried.
                CaseWeightData cwd = commonDao.get(CaseWeightData.class, weightData.getId());
                caseService.moveFileToSeperatedPath(cwd);
            }
            // The estimate written at 待立案 time is completed with the fine actually entered on the
            // CaseData. For example, an estimate of 2000 and a decided fine of 1500 leave the log
            // holding both. Nothing is updated unless both rows exist.
            PenaltyAmountLog penaltyAmountLog = commonDao.get(PenaltyAmountLog.class, dto.getPenaltyAmountId());
            CaseData caseData = commonDao.get(CaseData.class, dto.getCaseId());
            if (penaltyAmountLog != null && caseData != null) {
                penaltyAmountLog.setActualAmount(caseData.getPenaltyAmount());
                penaltyAmountLog.setUpdateTime(new Date());
                commonDao.update(penaltyAmountLog);
            }
        }

        //计算案件预估金额
        if (weightData.getCaseStatus() != null && weightData.getCaseStatus() == CaseStatusEnum.待立案.status) {
            // Moving a record to 待立案 creates a fresh PenaltyAmountLog holding caseService's
            // estimate. Save runs first, and the id read back after it is what the final update
            // stores on the record.
            PenaltyAmountLog penaltyAmountLog = new PenaltyAmountLog();
            penaltyAmountLog.setEstimateAmount(caseService.getPenaltyAmount(dto));
            penaltyAmountLog.setStationId(dto.getStationId());
            penaltyAmountLog.setAddtime(new Date());
            commonDao.save(penaltyAmountLog);
            weightData.setPenaltyAmountId(penaltyAmountLog.getId());
        }
        // Plate and id come from dto because the request may not carry them, and the status name
        // comes from CaseStatusEnum.getName.
        logService.addLog("修改" + dto.getPlateNumber() + ",id " + dto.getId() + "案件状态为" + CaseStatusEnum.getName(weightData.getCaseStatus()));
        weightData.setUpdateTime(new Date());
        weightData.setCaseStatusTime(new Date());
        // The request-bound object, not dto, is written. It carries the new status, both
        // timestamps and any penaltyAmountId or saveSeparated set above.
        commonDao.update(weightData);
        return ResponseVo.BUILDER().setCode(0);
    }

    /**
     * Saves the case form. A CaseData without an id is a new filing; otherwise it is an edit,
     * optionally with a new processing status.
     */
    @ResponseBody
    @RequestMapping(Add_Update_Action)
    public ResponseVo<String> doAddOrUpdate(CaseData vo, Integer processStatus) {
        CaseWeightData weightData = commonDao.get(CaseWeightData.class, vo.getCaseWeightId());
        // New filing: the record becomes 已立案 with processing step 待通知. vo is saved before the
        // record update so that its id exists to store as caseId, which updateCaseStatus later
        // uses to find the case.
        if (vo.getId() == null) {
            weightData.setCaseStatus(CaseStatusEnum.已立案.status);
            weightData.setProcessStatus(CaseProcessStatusEnum.待通知.status);
            weightData.setUpdateTime(new Date());
            weightData.setCaseStatusTime(new Date());
            weightData.setProcessTime(new Date());
            vo.setAddtime(new Date());
            commonDao.save(vo);
            weightData.setCaseId(vo.getId());
            commonDao.update(weightData);
            logService.addLog("针对【" + weightData.getPlateNumber() + ",id " + weightData.getId() + "】进行立案");
        } else {
            // The processing status and its time change only when a value is sent and it differs
            // from the stored one.
            if (processStatus != null && processStatus != weightData.getProcessStatus()) {
                weightData.setProcessStatus(processStatus);
                weightData.setProcessTime(new Date());
                commonDao.update(weightData);
            }
            vo.setUpdateTime(new Date());
            logService.addLog("修改【" + weightData.getPlateNumber() + ",id " + weightData.getId() + "】处理状态为 " + CaseProcessStatusEnum.getName(processStatus));
            // The CaseData update runs on every edit, whether or not the processing status
            // changed.
            commonDao.update(vo);
        }
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    /**
     * Builds the filing form for one record and throws BusinessException when the record is
     * missing or already filed. The CaseData prepared here is not saved; it only pre-fills the
     * form that doAddOrUpdate later receives.
     */
    @RequestMapping(Add_Page)
    public ModelAndView addCase(Long weightDataId) {
        ModelAndView mv = new ModelAndView();
        CaseWeightData weightData = commonDao.get(CaseWeightData.class, weightDataId);
        if (weightData == null) {
            throw new BusinessException("原始数据已过期，无法立案");
        }
        if (weightData.getCaseStatus() == CaseStatusEnum.已立案.status) {
            throw new BusinessException("该数据已立案,请刷新数据");
        }
        Station station = commonDao.get(Station.class, weightData.getStationId());
        mv.addObject("station", station);
        WeightMavUtil.addCommonModel(mv);
        mv.addObject("weightData", weightData);
        CaseData vo = new CaseData();
        vo.setSubmitOfYear(DateUtil.year(new Date()));
        // The case number is the pass time as yyMMddHHmmss followed by the current second and
        // millisecond, each unpadded. For example, second 7 and millisecond 45 append "745", so
        // case numbers vary in length.
        vo.setCaseNo(DateUtil.format(weightData.getPassTime(), "yyMMddHHmmss") + DateUtil.second(new Date()) + DateUtil.millisecond(new Date()));
        // The suggested fine comes from the same caseService call that updateCaseStatus uses for
        // the 待立案 estimate.
        vo.setPenaltyAmount(caseService.getPenaltyAmount(weightData));
        //设置车主信息
        ParamMap pm = new ParamMap();
        pm.put("plateNo", weightData.getPlateNumber());
        // Owner details are copied from the first FreightVehicle matching the plate. With no
        // match, those fields stay empty.
        List<FreightVehicle> freightVehicleList = commonDao.listByParams(FreightVehicle.class, "FreightVehicle.listFreightVehicle", pm);
        if (!CollectionUtils.isEmpty(freightVehicleList)) {
            FreightVehicle freight = freightVehicleList.get(0);
            vo.setOwner(freight.getOwner());
            vo.setIdCardNo(freight.getIdCardNo());
            vo.setOwnerMobile(freight.getMobile());
            vo.setOwnerAddress(freight.getAddress());
        }
        mv.addObject("case", vo);

        mv.addObject("currentDate", DateUtil.format(new Date(), "yyyy-MM-dd"));
        mv.addObject("currentTime", DateUtil.format(new Date(), "HH:mm"));
        // afterDate is the current time plus 15 minutes, so 10:50 gives 11:05.
        mv.addObject("afterDate", DateUtil.format(DateUtil.offsetMinute(new Date(), 15), "yyyy-MM-dd HH:mm"));

        // Only RoadDirEnum.上行 maps to the station's upway name; any other direction value shows
        // downWay.
        if (weightData.getDir() == RoadDirEnum.上行.id) {
            mv.addObject("dir", station.getUpway());
        } else {
            mv.addObject("dir", station.getDownWay());
        }
        // All enforcers are offered, since the query gets no filter parameters.
        List<Enforcer> enforcerList = commonDao.listByParams(Enforcer.class, "Enforcer.listEnforcer", new ParamMap());
        mv.addObject("enforcerList", enforcerList);
        return mv;
    }

    /**
     * Opens the form for an existing case, found by the record id through CaseData.listData, and
     * uses the first match. disabled is passed to the view unchanged.
     */
    @RequestMapping(Edit_Page)
    public ModelAndView editCase(Long weightDataId, boolean disabled) {
        ModelAndView mv = new ModelAndView();
        CaseWeightData weightData = commonDao.get(CaseWeightData.class, weightDataId);
        if (weightData == null) {
            throw new BusinessException("原始数据已过期，无法立案");
        }
        ParamMap pm = new ParamMap();
        pm.put("caseWeightId", weightDataId);
        List<CaseData> caseDataList = commonDao.listByParams(CaseData.class, "CaseData.listData", pm);
        if (CollectionUtils.isEmpty(caseDataList)) {
            throw new BusinessException("未查询到案件详情");
        }
        mv.addObject("case", caseDataList.get(0));
        mv.addObject("currentDate", DateUtil.format(new Date(), "yyyy-MM-dd"));
        mv.addObject("currentTime", DateUtil.format(new Date(), "HH:mm"));
        mv.addObject("afterDate", DateUtil.format(DateUtil.offsetMinute(new Date(), 15), "yyyy-MM-dd HH:mm"));
        mv.addObject("disabled", disabled);

        Station station = commonDao.get(Station.class, weightData.getStationId());
        mv.addObject("station", station);
        WeightMavUtil.addCommonModel(mv);
        mv.addObject("weightData", weightData);

        if (weightData.getDir() == RoadDirEnum.上行.id) {
            mv.addObject("dir", station.getUpway());
        } else {
            mv.addObject("dir", station.getDownWay());
        }
        mv.addObject("processStatus", CaseProcessStatusEnum.getMap());
        List<Enforcer> enforcerList = commonDao.listByParams(Enforcer.class, "Enforcer.listEnforcer", new ParamMap());
        mv.addObject("enforcerList", enforcerList);
        return mv;
    }

    /**
     * Stores an uploaded document under savePath/case/<yyyyMMdd>/<HHmmss>_<name> and returns only
     * the part after savePath. Two uploads with the same name in the same second share a path, and
     * the later one replaces the file, because writeByteArrayToFile overwrites and creates missing
     * parent folders.
     */
    @DefaultMethod
    @PostMapping(Upload_File_Action)
    @ResponseBody
    public ResponseVo<String> uploadFile(MultipartFile file) {
        String date = DateUtil.format(new Date(), "yyyyMMdd");
        String time = DateUtil.format(new Date(), "HHmmss");
        // 只保留文件名部分，防止路径穿越
        String fileUrl = "/case/" + date + "/" + time + "_" + FileUtil.getName(file.getOriginalFilename());
        String filePath = configBean.getSavePath() + fileUrl;
        try {
            FileUtils.writeByteArrayToFile(new File(filePath), file.getBytes());
            logService.addLog("添加文书" + fileUrl);
        } catch (IOException e) {
            throw new BusinessException("上传文件失败:" + e.getMessage());
        }

        return ResponseVo.BUILDER().setData(fileUrl).setCode(0);
    }

    @RequestMapping(Void_Reason_Page)
    public ModelAndView voidReason(Long id) {
        ModelAndView mv = new ModelAndView();
        mv.addObject("id", id);
        return mv;
    }

    /**
     * Builds a download zip for one record in a fresh folder savePath/export/<uuid>/. The zip
     * holds a one-row spreadsheet, the record's media under temp/<plate>/, and filled document
     * templates when both caseId and lawIds are given. The zip is written beside temp/ so it does
     * not contain itself. The whole folder is deleted in finally, whether or not the export
     * succeeded.
     */
    @RequestMapping(Export_Excel_Action)
    @ResponseBody
    public void exportData(HttpServletResponse response, Long weightId, Long caseId, String lawIds) {
        CaseWeightData weightData = commonDao.get(CaseWeightData.class, weightId);
        String tempDir = configBean.getSavePath() + "/export/" + IdUtil.fastSimpleUUID() + "/";
        // The zip name is the plate plus (案件) for a plain export, or (案件文书) when a case id is
        // given; plate X with a caseId gives X(案件文书).zip.
        File zipFile = FileUtil.touch(tempDir + weightData.getPlateNumber() + (caseId == null ? "(案件)" : "(案件文书)") + ".zip");
        // fis is opened on the empty file just touched and is only read at the end, after
        // ZipUtil.zip has written the archive into that same file.
        try (FileInputStream fis = new FileInputStream(zipFile);
             OutputStream os = response.getOutputStream();
        ) {
            HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
            HSSFSheet sheet = hssfWorkbook.createSheet();
            HSSFRow firstRow = sheet.createRow(0);
            // The sheet has eleven columns, and the data row below fills them by index, so headers
            // and indexes must stay in step.
            String[] headers = {"站点", "车牌号", "车道号", "方向", "过车时间", "车轴数", "总重(吨)", "限载(吨)", "超限量(吨)", "超限率(%)", "车速(km)"};
            for (int i = 0; i < headers.length; i++) {
                HSSFCell cell = firstRow.createCell(i);
                cell.setCellValue(headers[i]);
            }
            // Widths are in 1/256 of a character, so columns 0 (station) and 4 (pass time) are 20
            // characters wide.
            sheet.setColumnWidth(0, 20 * 256);
            sheet.setColumnWidth(4, 20 * 256);
            Station station = commonDao.get(Station.class, weightData.getStationId());
            HSSFRow row = sheet.createRow(1);
            row.createCell(0).setCellValue(station.getName());
            row.createCell(1).setCellValue(weightData.getPlateNumber());
            row.createCell(2).setCellValue(weightData.getLaneNumber());
            row.createCell(3).setCellValue(weightData.getDir() == RoadDirEnum.上行.id ? station.getUpway() : station.getDownWay());
            row.createCell(4).setCellValue(DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(weightData.getPassTime()));
            row.createCell(5).setCellValue(weightData.getAxelCount());
            // Numeric cells are only created when the value is present.
            if (weightData.getWeight() != null) {
                row.createCell(6).setCellValue(weightData.getWeight().doubleValue());
            }
            if (weightData.getWeightLimit() != null) {
                row.createCell(7).setCellValue(weightData.getWeightLimit().doubleValue());
            }
            if (weightData.getOverWeight() != null) {
                row.createCell(8).setCellValue(weightData.getOverWeight().doubleValue());
            }
            if (weightData.getOverWeightRate() != null) {
                // The stored fraction is written as a percentage without rounding: 0.1234 becomes
                // about 12.34, and double arithmetic may leave trailing digits.
                row.createCell(9).setCellValue(weightData.getOverWeightRate().doubleValue() * 100);
            }
            if (weightData.getSpeed() != null) {
                row.createCell(10).setCellValue(weightData.getSpeed().doubleValue());
            }
            String dir = tempDir + "temp/";
            // The plates "Unknown" and "无车牌" share one folder name; any other plate is used as the
            // folder name as is.
            dir += ("Unknown".equals(weightData.getPlateNumber()) || "无车牌".equals(weightData.getPlateNumber()) ? "无车牌" : weightData.getPlateNumber()) + "/";
            // Each stored path is handed to ExportZipUtil.moveFile with the target folder and
            // savePath. The second front and back pictures are not copied here, but the templates
            // below use them.
            ExportZipUtil.moveFile(weightData.getPlatePic(), dir, configBean.getSavePath());
            ExportZipUtil.moveFile(weightData.getFrontPic(), dir, configBean.getSavePath());
            ExportZipUtil.moveFile(weightData.getBackPic(), dir, configBean.getSavePath());
            ExportZipUtil.moveFile(weightData.getFrontSidePic(), dir, configBean.getSavePath());
            ExportZipUtil.moveFile(weightData.getRecordPath(), dir, configBean.getSavePath());
            ExportZipUtil.moveFile(weightData.getBackRecordPath(), dir, configBean.getSavePath());
            ExportZipUtil.moveFile(weightData.getLedPic(), dir, configBean.getSavePath());
            //设置excel样式
            HSSFCellStyle cellStyle = hssfWorkbook.createCellStyle();
            /** 水平居中 */
            cellStyle.setAlignment(HorizontalAlignment.CENTER);
            /** 垂直居中 */
            cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            // Applies centered alignment to every cell of the header and data rows.
            for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
                for (int j = 0; j < sheet.getRow(i).getLastCellNum(); j++) {
                    Cell cell = sheet.getRow(i).getCell(j);
                    cell.setCellStyle(cellStyle);
                }
            }
            // The spreadsheet sits in temp/ beside the plate folder, so the zip root holds both.
            File excel = FileUtil.touch(tempDir + "temp/称重数据.xls");
            hssfWorkbook.write(excel);
            hssfWorkbook.close();

            // Templates are filled only when a case id and a non-empty lawIds are both given. A
            // caseId without lawIds still exports only the spreadsheet and media.
            if (caseId != null && !StringUtils.isEmpty(lawIds)) {
                CaseData cd = commonDao.get(CaseData.class, caseId); //案件信息
                List<Law> lawList = commonDao.listByParams(Law.class, "Law.lawListData", new ParamMap());
                // toMap throws IllegalStateException if two laws share an id, which aborts the
                // whole export through the outer catch.
                Map<Long, Law> lawMap = lawList.stream().collect(Collectors.toMap(Law::getId, Function.identity()));
                List<Enforcer> enforcerList = commonDao.listByParams(Enforcer.class, "Enforcer.listEnforcer", new ParamMap());
                Map<Long, Enforcer> enforcerMap = enforcerList.stream().collect(Collectors.toMap(Enforcer::getId, Function.identity()));
                // lawIds is a comma-separated list of Law ids, so "3,7" renders two templates. A
                // non-numeric entry throws NumberFormatException, which the inner catch does not
                // handle, so the outer catch aborts the export.
                for (String id : lawIds.split(",")) {
                    Law law = lawMap.get(Long.parseLong(id));
                    try {
                        // Each template is compiled from savePath plus the law's stored relative
                        // path and filled through placeholder keys that must match the template's
                        // tags.
                        XWPFTemplate template = XWPFTemplate.compile(configBean.getSavePath() + law.getFileUrl());

                        Map<String, Object> data = new HashMap<>();
                        // Time ranges are stored as "start~end" and split on the tilde. An empty
                        // value gives empty strings for both keys.
                        data.put("陈述开始时间", StringUtils.isEmpty(cd.getDescriptionTime()) ? "" : cd.getDescriptionTime().split("~")[0]);
                        data.put("陈述结束时间", StringUtils.isEmpty(cd.getDescriptionTime()) ? "" : cd.getDescriptionTime().split("~")[1]);
                        data.put("询问开始时间", StringUtils.isEmpty(cd.getAskTime()) ? "" : cd.getAskTime().split("~")[0]);
                        data.put("询问结束时间", StringUtils.isEmpty(cd.getAskTime()) ? "" : cd.getAskTime().split("~")[1]);
                        data.put("讨论开始时间", StringUtils.isEmpty(cd.getDiscussionTime()) ? "" : cd.getDiscussionTime().split("~")[0]);
                        data.put("讨论结束时间", StringUtils.isEmpty(cd.getDiscussionTime()) ? "" : cd.getDiscussionTime().split("~")[1]);

                        data.put("司机姓名", cd.getOwner());
                        data.put("司机性别", cd.getOwnerGender());
                        data.put("司机年龄", cd.getOwnerAge());
                        data.put("司机联系电话", cd.getOwnerMobile());
                        data.put("司机联系地址", cd.getOwnerAddress());
                        data.put("司机身份证号", cd.getIdCardNo());
                        data.put("第一位询问人", "");
                        data.put("第一位询问人执法证号", "");
                        data.put("第二位询问人", "");
                        data.put("第二位询问人执法证号", "");
                        // askUser holds enforcer ids separated by commas, and only the first two
                        // are read. An id with no matching enforcer yields an empty name and
                        // certificate number.
                        if (!StringUtils.isEmpty(cd.getAskUser())) {
                            String[] askUser = cd.getAskUser().split(",");
                            Enforcer enforcer = enforcerMap.get(Long.parseLong(askUser[0]));
                            data.put("第一位询问人", enforcer == null ? "" : enforcer.getName());
                            data.put("第一位询问人执法证号", enforcer == null ? "" : enforcer.getCertificateNo());
                            if (askUser.length > 1) {
                                enforcer = enforcerMap.get(Long.parseLong(askUser[1]));
                                data.put("第二位询问人", enforcer == null ? "" : enforcer.getName());
                                data.put("第二位询问人执法证号", enforcer == null ? "" : enforcer.getCertificateNo());
                            }
                        }

                        String askRecordUser = "";
                        // Record-keeper names are joined with a comma in id order, e.g. ids "4,9"
                        // give the name of enforcer 4, a comma, then the name of enforcer 9.
                        if (!StringUtils.isEmpty(cd.getAskRecordUser())) {
                            String[] recordUsers = cd.getAskRecordUser().split(",");
                            Enforcer enforcer = enforcerMap.get(Long.parseLong(recordUsers[0]));
                            askRecordUser += enforcer == null ? "" : enforcer.getName();
                            if (recordUsers.length > 1) {
                                enforcer = enforcerMap.get(Long.parseLong(recordUsers[1]));
                                askRecordUser += enforcer == null ? "" : "," + enforcer.getName();
                            }
                        }
                        data.put("询问记录人", askRecordUser);
                        data.put("单位名称", cd.getCompany());
                        data.put("单位地址", cd.getCompanyAddress());
                        data.put("单位电话", cd.getCompanyMobile());
                        data.put("法定代表人", cd.getCompanyOwner());
                        data.put("统一社会信用代码", cd.getCompanyCode());
                        data.put("自定义车辆类型", cd.getVehicleType());

                        data.put("罚款金额", cd.getPenaltyAmount());
                        data.put("案件号", cd.getCaseNo());
                        data.put("受案时间", cd.getAcceptDate());
                        data.put("文书送达时间", cd.getIllegalNoticeDate());
                        data.put("违法决定书时间", cd.getIllegalDecisionDate());
                        data.put("司机案件的关系", cd.getCaseContact());
                        data.put("出发地", cd.getStartAddress());
                        data.put("目的地", cd.getEndAddress());

                        data.put("过车时间", DateFormatConst.yyyy_MM_dd_HH_mm_ss.format(weightData.getPassTime()));
                        data.put("站点名称", station.getName());
                        data.put("车牌号", weightData.getPlateNumber());
                        data.put("车辆轴数", weightData.getAxelCount());
                        data.put("车辆重量", weightData.getWeight());
                        data.put("超重", weightData.getOverWeight());
                        data.put("限重", weightData.getWeightLimit());
                        // Unlike the spreadsheet, the template rate is rounded half-up to two
                        // places, e.g. 0.12345 × 100 = 12.345 gives 12.35.
                        data.put("超限率", weightData.getOverWeightRate().multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP));

                        // Image keys are filled by replaceImage, which puts an empty string when
                        // no picture is stored.
                        replaceImage(data, "前抓拍", weightData.getFrontPic());
                        replaceImage(data, "后抓拍", weightData.getBackPic());
                        replaceImage(data, "侧抓拍", weightData.getFrontSidePic());
                        replaceImage(data, "第二张前抓拍", weightData.getFrontPic2());
                        replaceImage(data, "第二张后抓拍", weightData.getBackPic2());
                        replaceImage(data, "情报板抓拍", weightData.getLedPic());
                        template.render(data);
                        // Output goes to temp/<plate>/law/<law title>, inside the folder the zip
                        // is built from, with the title used as the file name as is.
                        File file = FileUtil.touch(dir + "/law/" + law.getTitle());
                        try (FileOutputStream out = new FileOutputStream(file);) {
                            template.write(out);
                        }
                        template.close();
                    } catch (IOException e) {
                        logger.error("替换文书模版失败:", e);
                    }
                }

            }
            // Passing false zips the contents of temp/ rather than wrapping them in a top-level
            // temp folder.
            ZipUtil.zip(zipFile, false, new File(tempDir + "temp/"));
            // The name is URL-encoded as UTF-8 so that non-ASCII characters in the plate and
            // suffix survive the header.
            String fileName = URLEncoder.encode(zipFile.getName(), "UTF-8");
            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition", "attachment; filename=" + fileName);//申明成文件流
            response.setContentLength((int) zipFile.length());//设置文件大小
            IoUtil.copy(fis, os);
            logService.addLog("下载了【" + weightData.getPlateNumber() + ",id " + weightData.getId() + "】文书");
        } catch (Exception e) {
            logger.error("下载超限数据失败,", e);
            throw new BusinessException("下载超限数据失败");
        } finally {
            //删除目录
            FileUtil.del(tempDir);
        }
    }

    /**
     * Sets one picture placeholder. An empty path, or one containing "404", becomes an empty
     * string; otherwise the value is a 300×200 picture read from savePath plus the path. If
     * building the picture throws, the error is logged and the key is left unset.
     */
    private void replaceImage(Map<String, Object> data, String title, String filePath) {
        int fileWidth = 300;
        int fileHeight = 200;
        try {
            if (StringUtils.isEmpty(filePath) || filePath.contains("404")) {
                data.put(title, "");
            } else {
                data.put(title, new PictureRenderData(fileWidth, fileHeight, new File(configBean.getSavePath() + filePath)));
            }
        } catch (Exception e) {
            logger.error("替换模版图片失败,filePath:" + filePath, e);
        }
    }

    /**
     * Lists every Law and passes weightId and caseId through unchanged, the same parameters
     * exportData takes alongside lawIds.
     */
    @RequestMapping(Select_Law_Page)
    public ModelAndView selectLaw(Long weightId, Long caseId) {
        ModelAndView mv = new ModelAndView();
        mv.addObject("weightId", weightId);
        mv.addObject("caseId", caseId);
        List<Law> lawList = commonDao.listByParams(Law.class, "Law.lawListData", new ParamMap());
        mv.addObject("lawList", lawList);
        return mv;
    }
}

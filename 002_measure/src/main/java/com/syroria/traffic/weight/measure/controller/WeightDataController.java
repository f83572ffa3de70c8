/*
 * Serves the pages and JSON endpoints for viewing, filtering, exporting and correcting vehicle
 * weighing records. The list page builds its model from station assignments and weight settings.
 * The browser then calls the data endpoint, which turns request filters into a ParamMap. The
 * carType value picks between the WeightData.listWeightData and WeightData.listCarWeightData
 * queries. The detail page loads one record from the matching entity class and adds its pictures
 * and recordings. Plate editing recomputes overweight figures from the stored weight when an axle
 * count is sent, and can save a new plate picture beside the front picture.
 */
package com.syroria.traffic.weight.measure.controller;

import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.common.utils.CommonMavUtil;
import com.syroria.traffic.weight.common.utils.OverWeightStandard;
import com.syroria.traffic.weight.common.utils.PlateUtils;
import com.syroria.traffic.weight.measure.entity.CarWeightData;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.PunishFlagEnum;
import com.syroria.traffic.weight.measure.enums.VehicleDataTypeEnum;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.ExportExcelService;
import com.syroria.traffic.weight.measure.service.WeightDataReceiveService;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.measure.utils.WeightMavUtil;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

import jakarta.servlet.http.HttpServletResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.september.core.exception.BusinessException;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.simpleweb.auth.DefaultMethod;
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
public class WeightDataController {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BaseService baseService;

    @Autowired
    private WeightSettingService systemSettingService;

    @Autowired
    private StationService stationService;

    @Autowired
    private WeightServerConfigBean configBean;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private ExportExcelService exportExcelService;

    @Autowired
    private WeightDataReceiveService receiveService;

    private static final String Mapping_Prefix = "/weightData";
    public static final String List_Page = Mapping_Prefix + "/weightDataList";
    public static final String List_Page_Data = Mapping_Prefix + "/listWeightDataData";

    public static final String List_BlackWarning_Data = Mapping_Prefix + "/getBlackListWarningData";


    public static final String View_Detail_Page = Mapping_Prefix + "/snap";

    public static final String Edit_Plate_Page = Mapping_Prefix + "/editPlate";

    public static final String Edit_Plate_Action = Mapping_Prefix + "/doEditPlate";


    /**
     * Builds the list page model. The station list is limited to stations assigned to the current
     * user, and blackListFlag, overWeightFlag, source and carType are echoed back for the view.
     * The view name is the mapping path itself.
     */
    @RequestMapping(List_Page)
    public ModelAndView weightDataList(Integer blackListFlag, Integer overWeightFlag, Integer source, Integer carType) {
        ModelAndView mv = new ModelAndView();
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        mv.addObject("carType", carType);
        mv.addObject("blackListFlag", blackListFlag);
        mv.addObject("overWeightFlag", overWeightFlag);
        mv.addObject("currentAccount", UserSessionHelper.getLoginAccount());
        mv.addObject("freightWeightThreshold", systemSettingService.getFreightWeightThreshold());
        mv.addObject("stationList", stationList);
        CommonMavUtil.addDefaultTimeSection(mv);
        WeightMavUtil.addStandardWeight(mv);
        WeightMavUtil.addStandardSize(mv);
        mv.addObject("showPunishResult", configBean.isShowPunishResult());
        CommonMavUtil.addDownloadServer(mv);
        // The original-weight column is always hidden from this page, whatever the request says.
        mv.addObject("showOriginWeight", false);
        String flag = systemSettingService.getValueOrDefault(WeightSettingEnum.列表是否展示轮廓数据);
        // An empty setting means the profile data columns are not shown, so "no" is the default
        // here.
        if (StringUtils.isEmpty(flag)) {
            flag = "no";
        }
        mv.addObject("showWeightDataSize", flag);
        // 是否自动刷新数据
        String AutoRefreshFlag = systemSettingService.getValueOrDefault(WeightSettingEnum.是否自动刷新数据);
        // Unlike the profile flag above, an empty refresh setting defaults to "yes", so the list
        // refreshes itself unless the setting says otherwise.
        if (StringUtils.isEmpty(AutoRefreshFlag)) {
            AutoRefreshFlag = "yes";
        }
        mv.addObject("AutoRefreshFlag", AutoRefreshFlag);
        mv.addObject("source", source);
        mv.setViewName(List_Page);
        return mv;
    }

    /**
     * Returns one page of weighing records, or writes an Excel export to the response when
     * download is true. The export path returns null, so the client receives the file and no JSON
     * body.
     */
    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<WeightDataVo>> listWeightDataData(HttpServletResponse response, Page<WeightDataVo> page, WeightDataVo weightData, String startTimeString, String endTimeString, Integer carType, boolean download) throws Exception {
        // The lenient pattern accepts both one-digit and two-digit fields. A string that does not
        // match throws ParseException, which propagates because the method declares Exception.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d H:m:s");
        if (StringUtils.hasLength(startTimeString)) {
            Date parse = simpleDateFormat.parse(startTimeString);
            weightData.setStartTime(parse);
        }
        if (StringUtils.hasLength(endTimeString)) {
            Date parse = simpleDateFormat.parse(endTimeString);
            weightData.setEndTime(parse);
        }
        // A flag of 0 is cleared to null before the ParamMap is built, so the query receives no
        // value for it rather than 0.
        if (weightData.getOverWeightFlag() != null && weightData.getOverWeightFlag() == 0) {
            weightData.setOverWeightFlag(null);
        }
        // The fixed value 11 is always placed in the query parameters, whatever the request
        // carries.
        weightData.setSmallCarWeight(new BigDecimal(11));
        // When no station filter was given and the user has no assigned stations, "-1" is passed
        // so the query gets a station value instead of an empty one.
        if (StringUtils.isEmpty(weightData.getStationList()) && stationService.getCurrentUserAssignedStations().isEmpty()) {
            weightData.setStationList("-1");
        }
        ParamMap pm = new ParamMap(weightData);
        if (download) {
            // The export reads one page of up to 15000 rows, using whatever page number was bound
            // from the request.
            page.setPageSize(15000);
            // Only the 大车数据 code selects the listWeightData query. Every other value, including
            // null, falls through to listCarWeightData, and the same rule is repeated for the
            // normal listing below.
            if (Objects.equals(carType, VehicleDataTypeEnum.大车数据.code)) {
                page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
            } else {
                page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listCarWeightData", pm);
            }
            exportExcelService.doExportWeightData(response, page.getResult());
            operationLogService.addLog("导出了过车数据数据");
            return null;
        }
        if (Objects.equals(carType, VehicleDataTypeEnum.大车数据.code)) {
            page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
        } else {
            page = baseService.getCommonDao().findPageByParams(WeightDataVo.class, page, "WeightData.listCarWeightData", pm);
        }
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }


    /**
     * Shows one record's detail page. A carType of null, or any value other than 大车数据, loads
     * CarWeightData, which must be a WeightData subtype since both are assigned to the same
     * variable.
     */
    @RequestMapping(View_Detail_Page)
    public ModelAndView snap(Long id, Integer history, Integer carType) {
        ModelAndView mv = new ModelAndView();
        WeightData weightData;
        if (carType != null && carType.equals(VehicleDataTypeEnum.大车数据.code)) {
            weightData = baseService.getCommonDao().get(WeightData.class, id);
        } else {
            weightData = baseService.getCommonDao().get(CarWeightData.class, id);
        }
        // A missing record gets this message only when history is 1; with any other history value,
        // a null record reaches the dereference below.
        if (weightData == null && history != null && history == 1) {
            throw new BusinessException("原始数据已过期，无法查看");
        }
        assert weightData != null;
        // The stored rate is a fraction, so it is scaled for display as a percentage. For example,
        // 0.25 becomes 25.00.
        weightData.setOverWeightRate(weightData.getOverWeightRate().multiply(new BigDecimal(100)));
        mv.addObject("downloadServer", configBean.getDownloadServer());

        mv.addObject("frontImage", weightData.getFrontPic());
        mv.addObject("weightData", weightData);
        mv.addObject("plateImage", weightData.getPlatePic());
        mv.addObject("backImage", weightData.getBackPic());
        mv.addObject("currentAccount", UserSessionHelper.getLoginAccount());
        mv.addObject("showPullImageButton", "no");
        String flag = systemSettingService.getValueOrDefault(WeightSettingEnum.是否手动上传处罚平台);
        mv.addObject("showManualUploadButton", StringUtils.isEmpty(flag) ? "no" : flag);
        // The front side picture is preferred, and the back side picture is used only when the
        // front one is null or empty.
        if (StringUtils.isEmpty(weightData.getFrontSidePic())) {
            mv.addObject("sideImage", weightData.getBackSidePic());
        } else {
            mv.addObject("sideImage", weightData.getFrontSidePic());
        }
        mv.addObject("record", weightData.getRecordPath());

        // Each optional media item below is added with a has-flag that is true only when its path
        // is non-empty, so the view can hide absent items.
        if (StringUtils.hasLength(weightData.getBackRecordPath())) {
            mv.addObject("backRecord", weightData.getBackRecordPath());
            mv.addObject("hasBackRecord", true);
        } else {
            mv.addObject("hasBackRecord", false);
        }

        if (StringUtils.hasLength(weightData.getLedPic())) {
            mv.addObject("ledImage", weightData.getLedPic());
            mv.addObject("hasLedImage", true);
        } else {
            mv.addObject("hasLedImage", false);
        }

        if (StringUtils.hasLength(weightData.getFrontPic2())) {
            mv.addObject("frontPic2", weightData.getFrontPic2());
            mv.addObject("hasFrontPic2", true);
        } else {
            mv.addObject("hasFrontPic2", false);
        }

        if (StringUtils.hasLength(weightData.getBackPic2())) {
            mv.addObject("backPic2", weightData.getBackPic2());
            mv.addObject("hasBackPic2", true);
        } else {
            mv.addObject("hasBackPic2", false);
        }
        // A null punish flag is shown with the fixed 手动上传 text instead of being looked up in
        // PunishFlagEnum.
        mv.addObject("punishFlagText", weightData.getPunishDhFlag() == null ? "手动上传" : PunishFlagEnum.text(weightData.getPunishDhFlag()));
        operationLogService.addLog("查看了过车信息，车牌号码：" + weightData.getPlateNumber() + "，过车时间：" + DateUtil.format(weightData.getPassTime(), "yyyy-M-d H:m:s"));
        return mv;
    }

    /**
     * Loads the record for the plate edit form. It always reads the WeightData class, never
     * CarWeightData.
     */
    @RequestMapping(Edit_Plate_Page)
    public ModelAndView editPlate(Long id) {
        ModelAndView mv = new ModelAndView();
        WeightData vo = baseService.getCommonDao().get(WeightData.class, id);
        mv.addObject("weightData", vo);
        return mv;
    }

    /**
     * Saves plate corrections for one record. The bound weightData carries the edited fields,
     * while the stored record vo supplies the weight and the front picture path.
     */
    @ResponseBody
    @RequestMapping(Edit_Plate_Action)
    public ResponseVo<String> doEditPlate(WeightData weightData, String plateBase64) {
        WeightData vo = baseService.getCommonDao().get(WeightData.class, weightData.getId());
        // String.replace changes every "F" in the front picture path to "P". The result names the
        // plate picture file under the configured save path.
        String plate = vo.getFrontPic().replace("F", "P");
        // Overweight figures are recalculated only when an axle count is sent. Otherwise they are
        // left as bound from the request. The weight always comes from the stored record, not from
        // the request.
        if (weightData.getAxelCount() != null) {
            int weightLimit = OverWeightStandard.getStandardWeight(weightData.getAxelCount());
            weightData.setWeight(vo.getWeight());
            weightData.setWeightLimit(BigDecimal.valueOf(weightLimit));
            if (vo.getWeight().compareTo(new BigDecimal(weightLimit)) > 0) {
                // Both values are rounded half-up to 2 decimals. For example, a weight of 50
                // against a limit of 40 gives an overweight of 10.00 and a rate of 10 / 40 = 0.25.
                weightData.setOverWeight(vo.getWeight().subtract(new BigDecimal(weightLimit)).setScale(2, RoundingMode.HALF_UP));
                weightData.setOverWeightRate(weightData.getOverWeight().divide(new BigDecimal(weightLimit), 2, RoundingMode.HALF_UP));
            } else {
                weightData.setOverWeight(new BigDecimal(0));
                weightData.setOverWeightRate(new BigDecimal(0));
            }
        }
        // The plate path is set on the entity before the result is checked, but a failed save
        // throws before the update, so the record is left unchanged.
        if (StringUtils.hasLength(plateBase64)) {
            boolean platePicSaved = PlateUtils.savePlatePic(plateBase64, configBean.getSavePath() + plate);
            weightData.setPlatePic(plate);
            if (!platePicSaved) {
                throw new BusinessException("车牌图片保存失败");
            }
        }
        baseService.getCommonDao().update(weightData);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }


    /**
     * Returns whatever blacklist warning record the receive service currently holds, wrapped in
     * its ResponseVo.
     */
    @DefaultMethod
    @ResponseBody
    @RequestMapping(List_BlackWarning_Data)
    public ResponseVo<WeightData> getBlackListWarningData() {
        return receiveService.getBlackData();
    }


}

/*
 * Handles SMS notices for a single weighing record. addNotify fills a form with the record's data,
 * its station name and the SMS templates not marked deleted. doNotify checks that the record
 * exists, that the notify setting is "yes" and that an SMS service is configured, in that order.
 * It then sends the text and, only on success, saves a NotifyLog holding vehicle data copied from
 * the record. notifyList just hands weightId to its view, and listNotifyData pages NotifyLog rows
 * through the named query NotifyLog.listNotifyLogData.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.measure.entity.NotifyLog;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.station.entity.Station;

import java.text.SimpleDateFormat;
import java.util.List;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.pisces.sms.entity.SmsTemplate;
import org.september.pisces.sms.service.GeneralSmsService;
import org.september.pisces.sms.service.SmsServiceManger;
import org.september.simpleweb.controller.BaseController;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class NotifyController extends BaseController {
    @Autowired
    private BaseService baseService;
    @Autowired
    private SmsServiceManger smsServiceManger;
    @Autowired
    private WeightSettingService weightSettingService;

    /**
     * Every mapping path is built from this prefix; for example Add_Action resolves to
     * /notify/doNotify.
     */
    private static final String Mapping_Prefix = "/notify";
    public static final String List_Page = Mapping_Prefix + "/notifyList";
    public static final String List_Page_Data = Mapping_Prefix + "/listNotifyData";
    public static final String Add_Page = Mapping_Prefix + "/addNotify";
    public static final String Add_Action = Mapping_Prefix + "/doNotify";

    @RequestMapping(value = Add_Page)
    public ModelAndView addNotify(Long weightId) throws Exception {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe.
        SimpleDateFormat yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        ModelAndView mv = new ModelAndView();
        WeightData wd = this.baseService.getCommonDao().get(WeightData.class, weightId);
        Station station = this.baseService.getCommonDao().get(Station.class, wd.getStationId());
        mv.addObject("wd", wd);
        // The rate is handled as a fraction: movePointRight(2) turns 0.125 into 12.5, and
        // toPlainString keeps it out of exponent form, giving "12.5%".
        String overRate = wd.getOverWeightRate().movePointRight(2).toPlainString() + "%";
        mv.addObject("overRate", overRate);
        mv.addObject("passtime", yyyy_MM_dd_HH_mm.format(wd.getPassTime()));
        mv.addObject("stationName", station.getName());
        // Only deleteFlag is set on this example object, so the template query filters on the
        // NotDelete ordinal alone.
        SmsTemplate vo = new SmsTemplate();
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<SmsTemplate> list = this.baseService.getCommonDao().listByExample(vo);
        mv.addObject("smsTmplList", list);
        return mv;
    }

    @ResponseBody
    @RequestMapping(value = Add_Action)
    public ResponseVo<String> doNotify(NotifyLog notify) throws Exception {
        // The record is loaded before anything is sent, so an unknown weightId never reaches the
        // SMS platform.
        WeightData wd = this.baseService.getCommonDao().get(WeightData.class, notify.getWeightId());
        if (wd == null) {
            throw new BusinessException("发送失败");
        }
        // Only the exact value "yes" enables sending; any other value or the default rejects the
        // request.
        String enableManualSendSms = this.weightSettingService.getValueOrDefault(WeightSettingEnum.是否手动处罚短信告知);
        if (!"yes".equals(enableManualSendSms)) {
            throw new BusinessException("短信告知功能未开启");
        }
        // A null service means no SMS platform is configured, so the request fails before send is
        // called.
        GeneralSmsService smsService = this.smsServiceManger.getSmsService();
        if (smsService == null) {
            throw new BusinessException("短信平台未设置");
        }
        // One request can reach several numbers: a mobile value of "a,b" becomes two recipients,
        // all sharing the same content.
        boolean result = smsService.send(notify.getMobile().split(","), notify.getContent());
        if (result) {
            // Vehicle fields come from the stored WeightData and overwrite whatever the request
            // carried, so the log matches the record as it stood when the SMS was sent.
            notify.setPlateNumber(wd.getPlateNumber());
            notify.setActualWeight(wd.getWeight());
            notify.setAxleCount(wd.getAxelCount());
            notify.setOverWeightRate(wd.getOverWeightRate());
            notify.setPlateColor(wd.getPlateColor());
            notify.setPassTime(wd.getPassTime());
            // The log is written only after a successful send, so a failed send leaves no
            // NotifyLog row.
            this.baseService.save(notify);
            return ResponseVo.BUILDER().setData("").setCode(0);
        }
        // A false send result raises the same message as a missing record.
        throw new BusinessException("发送失败");
    }


    @RequestMapping(value = List_Page)
    public ModelAndView notifyList(Long weightId) throws Exception {
        ModelAndView mv = new ModelAndView();
        mv.addObject("weightId", weightId);
        return mv;
    }

    @ResponseBody
    @RequestMapping(value = List_Page_Data)
    public ResponseVo<Page<NotifyLog>> listNotifyData(Page<NotifyLog> page, NotifyLog vo) throws Exception {
        // The request's NotifyLog fields become the parameters of the named query, and the page
        // object it returns replaces the incoming one.
        ParamMap pm = new ParamMap(vo);
        page = this.baseService.getCommonDao().findPageByParams(NotifyLog.class,page,"NotifyLog.listNotifyLogData",pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }
}

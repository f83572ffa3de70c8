/*
 * Lets staff send an SMS notice about a weighing record and browse the notices already sent. The
 * add page loads the weighing record, its station and every SMS template not marked deleted.
 * Sending requires the manual punishment SMS setting to be on and an SMS service to be configured.
 * On success, the record's vehicle details are copied into the notice before it is saved. The list
 * page hands weightId to its view, and the data action queries the log with the bound fields.
 */
package com.syroria.traffic.weight.punish.controller;

import com.syroria.traffic.weight.measure.entity.NotifyLog;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;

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

@Deprecated
@Controller
public class NotifyController extends BaseController {

	@Autowired
	private BaseService baseService;
	@Autowired
	private SmsServiceManger smsServiceManger;

	@Autowired
	private WeightSettingService weightSettingService;
	
	@Autowired
	private StationService stationService;

	private static final String Mapping_Prefix = "/notify";

	// 通知记录列表
	public static final String List_Page = Mapping_Prefix + "/notifyList";

	// 通知记录列表数据
	public static final String List_Page_Data = Mapping_Prefix + "/listNotifyData";

	// 通知页面
	public static final String Add_Page = Mapping_Prefix + "/addNotify";

	// 发送通知
	public static final String Add_Action = Mapping_Prefix + "/doNotify";
	
	@RequestMapping(Add_Page)
	public ModelAndView addNotify(Long weightId) {
		// The formatter is created per request because SimpleDateFormat is not thread-safe.
		SimpleDateFormat yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		ModelAndView mv = new ModelAndView();
		WeightData wd = baseService.getCommonDao().get(WeightData.class, weightId);
		Station station = stationService.getStationById(wd.getStationId());
		mv.addObject("wd",wd);
		// The stored fraction is multiplied by 100 and a percent sign is appended, so a
		// floating-point rate of 0.25 shows as "25.0%".
		String overRate = wd.getOverWeightRate() * 100 + "%";
		mv.addObject("overRate",overRate);
		mv.addObject("passtime",yyyy_MM_dd_HH_mm.format(wd.getPassTime()));
		mv.addObject("stationName",station.getName());
		SmsTemplate vo = new SmsTemplate();
		// Only templates not marked deleted are offered for the message.
		vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
		List<SmsTemplate> list = baseService.getCommonDao().listByExample(vo);
		mv.addObject("smsTmplList",list);

		return mv;
	}
	
	@ResponseBody
	@RequestMapping(Add_Action)
	public ResponseVo<String> doNotify(NotifyLog notify) {
		WeightData wd = baseService.getCommonDao().get(WeightData.class, notify.getWeightId());
		if(wd==null){
			throw new BusinessException("发送失败");
		}
		// The setting must be exactly the string "true", and any other value blocks sending.
		String enableManualSendSms = weightSettingService.getValueOrDefault(WeightSettingEnum.是否手动处罚短信告知);
		if(!"true".equals(enableManualSendSms)){
			throw new BusinessException("短信告知功能未开启");
		}
		GeneralSmsService ss = smsServiceManger.getSmsService();
		// The record and the setting are checked before the SMS service is looked up, so each
		// failure gets its own message.
		if(ss==null){
			throw new BusinessException("短信平台未设置");
		}
		// The mobile field may hold several numbers separated by commas, and each one receives the
		// same content.
		boolean result = ss.send(notify.getMobile().split(","),notify.getContent());
		if(result){
			// Vehicle details come from the stored weighing record rather than the request, so the
			// log matches that record.
			notify.setPlateNumber(wd.getPlateNumber());
			notify.setActualWeight(wd.getWeight());
			notify.setAxleCount(wd.getAxelCount());
			notify.setOverWeightRate(wd.getOverWeightRate());
			notify.setPlateColor(wd.getPlateColor());
			notify.setPassTime(wd.getPassTime());
			// Nothing is saved when sending fails, so the log only holds notices that were sent.
			baseService.save(notify);
			return ResponseVo.BUILDER().setData("").setCode(0);
		}else{
			throw new BusinessException("发送失败");
		}
	}
	
	
	@RequestMapping(List_Page)
	public ModelAndView notifyList(Long weightId) {
		ModelAndView mv = new ModelAndView();
		mv.addObject("weightId", weightId);
		return mv;
	}
	
	@ResponseBody
	@RequestMapping(List_Page_Data)
	public ResponseVo<Page<NotifyLog>> listNotifyData(Page<NotifyLog> page, NotifyLog vo) {
		// Every bound field of vo becomes a parameter of the named query.
		ParamMap pm = new ParamMap(vo);
		page = baseService.getCommonDao().findPageByParams(NotifyLog.class, page, "NotifyLog.listNotifyLogData", pm);
		return ResponseVo.BUILDER().setData(page).setCode(0);
	}


}

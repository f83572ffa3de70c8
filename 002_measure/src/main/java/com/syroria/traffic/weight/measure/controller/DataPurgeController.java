/*
 * Soft-deletes the weighing records of one plate number by setting deleteFlag to Deleted, first in
 * the default weighing table and then in monthly tables named weight_data_yyyy_MM. It serves the
 * purge page and the delete action. The request is written to the application log before the
 * updates and to the operation log after them.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.measure.entity.WeightData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
public class DataPurgeController {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private CommonDao commonDao;
    @Autowired
    private OperationLogService operationLogService;

    private static final String Mapping_Prefix = "/purge";
    public static final String Purge_Data_Page = Mapping_Prefix + "/purgeData";
    public static final String Purge_Data_Action = Mapping_Prefix + "/deleteWeighDataByPlateNumber";

    @RequestMapping(Purge_Data_Page)
    public ModelAndView purgeData() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @RequestMapping(Purge_Data_Action)
    public ResponseVo<String> deleteWeighDataByPlateNumber(String plateNumber) {
        // A blank or null plate number is rejected before anything is changed.
        if (!StringUtils.hasText(plateNumber)) {
            throw new BusinessException("车牌号码不能为空");
        }
        logger.info("{}删除车牌号码 {} 过车数据", UserSessionHelper.getLoginAccount(), plateNumber);
        WeightData wd = new WeightData();
        wd.setDeleteFlag(DeleteFlag.Deleted.ordinal());
        // This update is outside the try block, so a failure here ends the request before any
        // monthly table or operation-log entry is touched.
        commonDao.updateByField(WeightData.class, "plateNumber", plateNumber, wd, false);
        // 逐月处理近12个月的分表
        Calendar cal = Calendar.getInstance();
        // The current month and the eleven before it are covered. For example, a run in month 03
        // walks the suffixes from _03 back to _04 of the previous year.
        for (int i = 0; i < 12; i++) {
            // Each month is tried on its own, so a missing or failing monthly table is logged and
            // the loop moves on.
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy_MM");
                String month = df.format(cal.getTime());
                commonDao.updateByField(WeightData.class, "plateNumber", plateNumber, wd, false, "weight_data_" + month);
            } catch (Exception ex) {
                logger.warn("删除车牌数据失败", ex);
            }
            cal.add(Calendar.MONTH, -1);
        }
        operationLogService.addLog("删除了车牌号码为【" + plateNumber + "】的过车数据");
        return ResponseVo.BUILDER().setData("").setCode(0);
    }
}

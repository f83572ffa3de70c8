/*
 * Manages the plate whitelist through list, add, edit and delete endpoints. Adds and updates are
 * validated, then checked for a duplicate plate number among records whose deleteFlag is
 * NotDelete, so a deleted plate can be entered again. Each change goes through
 * WhiteListPlateService and is followed by an operation-log entry naming the plate. The log is
 * written only after the service call returns without an exception.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.measure.entity.WhiteListPlate;
import com.syroria.traffic.weight.measure.service.WhiteListPlateService;

import jakarta.validation.Valid;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonValidator;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 *
 * @description 白名单车牌
 *
 */
@Controller
public class WhiteListPlateController {

    @Autowired
    private WhiteListPlateService whiteListPlateService;

    @Autowired
    private CommonValidator commonValidator;

    @Autowired
    private OperationLogService operationLogService;

    private static final String Mapping_Prefix = "/whiteListPlate";
    public static final String List_Page = Mapping_Prefix + "/plateList";

    public static final String List_Data = Mapping_Prefix + "/plateListData";
    public static final String Add_Page = Mapping_Prefix + "/addPlate";

    public static final String Add_Action = Mapping_Prefix + "/doAddPlate";

    public static final String Edit_Page = Mapping_Prefix + "/editPlate";

    public static final String Edit_Action = Mapping_Prefix + "/doUpdatePlate";

    public static final String Delete_Action = Mapping_Prefix + "/delete";

    @RequestMapping(List_Page)
    public ModelAndView plateList() {
        return new ModelAndView();
    }

    @ResponseBody
    @RequestMapping(List_Data)
    public ResponseVo<Page<WhiteListPlate>> plateListData(Page<WhiteListPlate> page, String plateNumber, Integer enable) {
        ParamMap pm = new ParamMap();
        pm.put("plateNumber", plateNumber);
        pm.put("enable", enable);
        page = whiteListPlateService.getCommonDao().findPageByParams(WhiteListPlate.class, page, "WhiteListPlate.listPlateData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addPlate() {
        return new ModelAndView();
    }


    @ResponseBody
    @PostMapping(Add_Action)
    public ResponseVo<String> doAddPlate(@Valid WhiteListPlate card) {
        // The duplicate check matches on both plate number and the NotDelete ordinal, so only live
        // records block a new plate with the same number.
        boolean exist = commonValidator.exsits(WhiteListPlate.class, new String[]{"plateNumber", "deleteFlag"}, new Object[]{card.getPlateNumber(), DeleteFlag.NotDelete.ordinal()});
        if (exist) {
            throw new BusinessException("车牌号重复，请检查!");
        }
        whiteListPlateService.doAdd(card);
        operationLogService.addLog("添加了白名单车牌【" + card.getPlateNumber() + "】");
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    /**
     * Loads the record by id for the edit form. A missing id leaves the plate model attribute
     * null.
     */
    @RequestMapping(Edit_Page)
    public ModelAndView editPlate(Long id) {
        ModelAndView mv = new ModelAndView();
        WhiteListPlate po = whiteListPlateService.getCommonDao().get(WhiteListPlate.class, id);
        mv.addObject("plate", po);
        return mv;
    }

    @ResponseBody
    @PostMapping(Edit_Action)
    public ResponseVo<String> doUpdatePlate(@Valid WhiteListPlate card) {
        // Unlike the add check, this one excludes the record's own id, so saving an unchanged
        // plate number is not reported as a duplicate.
        boolean exist = commonValidator.exsitsNotMe(WhiteListPlate.class, new String[]{"plateNumber", "deleteFlag"}, new Object[]{card.getPlateNumber(), DeleteFlag.NotDelete.ordinal()}, card.getId());
        if (exist) {
            throw new BusinessException("车牌号重复，请检查!");
        }
        whiteListPlateService.doUpdate(card);
        operationLogService.addLog("修改了白名单车牌【" + card.getPlateNumber() + "】的信息");
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    /**
     * The record is read first so that a missing id fails with an error and the log can name the
     * deleted plate.
     */
    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        WhiteListPlate po = whiteListPlateService.getCommonDao().get(WhiteListPlate.class, id);
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        whiteListPlateService.doDelete(po);
        operationLogService.addLog("删除了白名单车牌【" + po.getPlateNumber() + "】");
        return ResponseVo.BUILDER().setCode(0);
    }
}

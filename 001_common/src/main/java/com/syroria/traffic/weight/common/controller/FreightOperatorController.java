/*
 * Drives the /freightOperator pages and JSON actions for listing, adding, editing and deleting
 * FreightOperator records through BaseService. The list, add and edit pages each receive the
 * OperatorCertificateTypeEnum constants. Add and update reject a driving licence number already
 * held by a not-deleted operator before any write. Update overlays only the submitted request
 * fields onto the stored record and writes that record back.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.FreightOperator;
import com.syroria.traffic.weight.common.enums.OperatorCertificateTypeEnum;

import jakarta.validation.Valid;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.core.util.BeanUtil;
import org.september.simpleweb.controller.BaseController;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonValidator;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class FreightOperatorController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;

    /**
     * Shared prefix for all seven routes below.
     */
    private static final String Mapping_Prefix = "/freightOperator";
    public static final String List_Page = Mapping_Prefix + "/freightOperatorList";
    public static final String List_Page_Data = Mapping_Prefix + "/listFreightOperatorData";
    public static final String Add_Page = Mapping_Prefix + "/addFreightOperator";
    public static final String Add_Action = Mapping_Prefix + "/doAddFreightOperator";
    public static final String Edit_Page = Mapping_Prefix + "/editFreightOperator";
    public static final String Edit_Action = Mapping_Prefix + "/doUpdateFreightOperator";
    public static final String Delete_Action = Mapping_Prefix + "/delete";

    @RequestMapping(List_Page)
    public ModelAndView FreightOperatorList() throws Exception {
        ModelAndView mv = new ModelAndView();
        // The list page too, not only the forms, gets every OperatorCertificateTypeEnum constant
        // as certificateTypes.
        mv.addObject("certificateTypes", OperatorCertificateTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<FreightOperator>> listFreightOperatorData(Page<FreightOperator> page, FreightOperator vo, String sortField, String sortOrder) throws Exception {
        // Values set on the bound vo become parameters of the FreightOperator.listFreightOperator
        // mapper statement, whose rows fill the page object.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(FreightOperator.class, page, "FreightOperator.listFreightOperator", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addFreightOperator() throws Exception {
        ModelAndView mv = new ModelAndView();
        mv.addObject("certificateTypes", OperatorCertificateTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddFreightOperator(@Valid FreightOperator freightOperator) throws Exception {
        // The licence number is matched together with the NotDelete ordinal, so only records with
        // that flag value can clash.
        if (commonValidator.exsits(FreightOperator.class, new String[]{"driveLicence", "deleteFlag"},
                new Object[]{freightOperator.getDriveLicence(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("驾驶证号重复");
        }
        baseService.save(freightOperator);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editFreightOperator(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The record, or null when nothing matches the id, is exposed as freightOperator next to
        // the certificate types.
        FreightOperator po = baseService.getCommonDao().get(FreightOperator.class, id);
        mv.addObject("freightOperator", po);
        mv.addObject("certificateTypes", OperatorCertificateTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateFreightOperator(@Valid FreightOperator vo) throws Exception {
        // The same licence check as on add, also handed the record's own id.
        if (commonValidator.exsitsNotMe(FreightOperator.class, new String[]{"driveLicence", "deleteFlag"},
                new Object[]{vo.getDriveLicence(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
            throw new BusinessException("驾驶证号重复");
        }
        // Only parameters present in the request are copied from vo; posting id and driveLicence
        // changes the licence and leaves the other loaded columns as they are before
        // updateWithNullFields writes the record.
        FreightOperator po = baseService.getCommonDao().get(FreightOperator.class, vo.getId());
        if (po != null) {
            for (String key : getRequest().getParameterMap().keySet()) {
                BeanUtil.copyProperty(vo, key, po);
            }
            baseService.updateWithNullFields(po);
        }
        // With no stored record for the id nothing is written, and code 0 is returned anyway.
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        FreightOperator po = baseService.getCommonDao().get(FreightOperator.class, id);
        // An unknown id raises a RuntimeException rather than a BusinessException.
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }


}

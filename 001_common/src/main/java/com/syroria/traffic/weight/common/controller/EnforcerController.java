/*
 * Handles the /enforcer pages and JSON actions for listing, creating, editing and deleting
 * Enforcer records through BaseService. Creation and update refuse a record whose identity card
 * number clashes with a not-deleted Enforcer, and do the same for the certificate number when one
 * is given. Both checks run before anything is written, so a rejected request leaves the table
 * untouched. Edits merge only the submitted request fields into the stored record before it is
 * written back.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.Enforcer;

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
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class EnforcerController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;

    /**
     * All seven routes share this prefix.
     */
    private static final String Mapping_Prefix = "/enforcer";
    public static final String List_Page = Mapping_Prefix + "/enforcerList";
    public static final String List_Page_Data = Mapping_Prefix + "/listEnforcerData";
    public static final String Add_Page = Mapping_Prefix + "/addEnforcer";
    public static final String Add_Action = Mapping_Prefix + "/doAddEnforcer";
    public static final String Edit_Page = Mapping_Prefix + "/editEnforcer";
    public static final String Edit_Action = Mapping_Prefix + "/doUpdateEnforcer";
    public static final String Delete_Action = Mapping_Prefix + "/delete";

    @RequestMapping(List_Page)
    public ModelAndView EnforcerList() throws Exception {
        // Without a view name Spring uses the request path, here enforcer/enforcerList.
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<Enforcer>> listEnforcerData(Page<Enforcer> page, Enforcer vo, String sortField, String sortOrder) throws Exception {
        // Values set on the bound vo feed the Enforcer.listEnforcer mapper statement, and the
        // matching rows come back as one page.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(Enforcer.class, page, "Enforcer.listEnforcer", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addEnforcer() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddEnforcer(@Valid Enforcer enforcer) throws Exception {
        // The identity card number is always checked, paired with the NotDelete ordinal so only
        // records in that state can clash.
        if (commonValidator.exsits(Enforcer.class, new String[]{"idCardNo", "deleteFlag"},
                new Object[]{enforcer.getIdCardNo(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("身份证号重复");
        }
        // A null or empty certificate number skips its check, so any number of enforcers may have
        // none, while a non-empty number that repeats one on a not-deleted record stops the save.
        if (!StringUtils.isEmpty(enforcer.getCertificateNo())) {
            if (commonValidator.exsits(Enforcer.class, new String[]{"certificateNo", "deleteFlag"},
                    new Object[]{enforcer.getCertificateNo(), DeleteFlag.NotDelete.ordinal()})) {
                throw new BusinessException("执法证号重复");
            }
        }
        baseService.save(enforcer);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editEnforcer(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The record, or null when the id matches nothing, reaches the edit page as enforcer.
        Enforcer po = baseService.getCommonDao().get(Enforcer.class, id);
        mv.addObject("enforcer", po);
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateEnforcer(@Valid Enforcer vo) throws Exception {
        // The same two checks as on add, each also given the record's id; the identity card check
        // runs first, so when both clash only its message is returned.
        if (commonValidator.exsitsNotMe(Enforcer.class, new String[]{"idCardNo", "deleteFlag"},
                new Object[]{vo.getIdCardNo(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
            throw new BusinessException("身份证号重复");
        }
        if (!StringUtils.isEmpty(vo.getCertificateNo())) {
            if (commonValidator.exsitsNotMe(Enforcer.class, new String[]{"certificateNo", "deleteFlag"},
                    new Object[]{vo.getCertificateNo(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
                throw new BusinessException("执法证号重复");
            }
        }
        // Properties are copied only for keys present in the request, so a post of id and name
        // alone leaves identity card and certificate columns as loaded before updateWithNullFields
        // writes the record.
        Enforcer po = baseService.getCommonDao().get(Enforcer.class, vo.getId());
        if (po != null) {
            for (String key : getRequest().getParameterMap().keySet()) {
                BeanUtil.copyProperty(vo, key, po);
            }
            baseService.updateWithNullFields(po);
        }
        // An id with no stored record writes nothing yet still returns code 0.
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        Enforcer po = baseService.getCommonDao().get(Enforcer.class, id);
        // Deleting an unknown id throws a RuntimeException instead of a BusinessException.
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }


}

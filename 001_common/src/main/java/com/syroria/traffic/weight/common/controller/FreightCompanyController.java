/*
 * Backs the /freightCompany pages and JSON actions: a paged list, an unpaged list of all
 * not-deleted companies, add, edit and delete, all through BaseService. The add and edit pages
 * also receive the CredentialTypeEnum constants for their forms. Add and update refuse a company
 * name already held by a not-deleted record before any write. Update copies only the submitted
 * request fields onto the stored record and writes that record back.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.FreightCompany;
import com.syroria.traffic.weight.common.enums.CredentialTypeEnum;

import jakarta.validation.Valid;

import java.util.List;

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
public class FreightCompanyController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;

    /**
     * The prefix for all eight routes declared below.
     */
    private static final String Mapping_Prefix = "/freightCompany";
    public static final String List_Page = Mapping_Prefix + "/freightCompanyList";
    public static final String List_Page_Data = Mapping_Prefix + "/listFreightCompanyData";
    public static final String Add_Page = Mapping_Prefix + "/addFreightCompany";
    public static final String Add_Action = Mapping_Prefix + "/doAddFreightCompany";
    public static final String Edit_Page = Mapping_Prefix + "/editFreightCompany";
    public static final String Edit_Action = Mapping_Prefix + "/doUpdateFreightCompany";
    public static final String Delete_Action = Mapping_Prefix + "/delete";
    public static final String List_Data = Mapping_Prefix + "/listAllData";


    /**
     * Sets only deleteFlag on the example, so listByExample returns every company whose flag holds
     * the NotDelete ordinal as one list with no paging.
     */
    @RequestMapping(List_Data)
    @ResponseBody
    private ResponseVo<List<FreightCompany>> listAllData() {
        FreightCompany example = new FreightCompany();
        example.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<FreightCompany> companies = baseService.getCommonDao().listByExample(example);
        return ResponseVo.BUILDER().setData(companies).setCode(0);
    }


    @RequestMapping(List_Page)
    public ModelAndView FreightCompanyList() throws Exception {
        // Spring derives the view name from the path, freightCompany/freightCompanyList.
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<FreightCompany>> listFreightCompanyData(Page<FreightCompany> page, FreightCompany vo, String sortField, String sortOrder) throws Exception {
        // Fields filled on the bound vo become parameters of the FreightCompany.listFreightCompany
        // mapper statement, paged into the page object.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(FreightCompany.class, page, "FreightCompany.listFreightCompany", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addFreightCompany() throws Exception {
        ModelAndView mv = new ModelAndView();
        // All CredentialTypeEnum constants, in declaration order, go to the add form as
        // credentialTypes.
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddFreightCompany(@Valid FreightCompany freightCompany) throws Exception {
        // Uniqueness is by name among records flagged NotDelete; a name held only by a record with
        // another flag value does not count.
        if (commonValidator.exsits(FreightCompany.class, new String[]{"name", "deleteFlag"},
                new Object[]{freightCompany.getName(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("企业名称重复");
        }
        baseService.save(freightCompany);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editFreightCompany(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The stored record, or null for an unknown id, is exposed as freightCompany.
        FreightCompany po = baseService.getCommonDao().get(FreightCompany.class, id);
        mv.addObject("freightCompany", po);
        // The edit form gets the same credentialTypes list as the add form.
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateFreightCompany(@Valid FreightCompany vo) throws Exception {
        // The same name check as on add, with the record's own id passed as well.
        if (commonValidator.exsitsNotMe(FreightCompany.class, new String[]{"name", "deleteFlag"},
                new Object[]{vo.getName(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
            throw new BusinessException("企业名称重复");
        }
        // Only keys present in the request parameters are copied from vo; a post of id and name
        // changes the name and keeps every other stored column before updateWithNullFields writes
        // the record.
        FreightCompany po = baseService.getCommonDao().get(FreightCompany.class, vo.getId());
        if (po != null) {
            for (String key : getRequest().getParameterMap().keySet()) {
                BeanUtil.copyProperty(vo, key, po);
            }
            baseService.updateWithNullFields(po);
        }
        // If the id finds no record, nothing is updated and code 0 is still returned.
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        FreightCompany po = baseService.getCommonDao().get(FreightCompany.class, id);
        // An unknown id aborts with a RuntimeException, not a BusinessException.
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }


}

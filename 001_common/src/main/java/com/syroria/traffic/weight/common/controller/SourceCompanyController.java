/*
 * Manages source company records under /sourceCompany: a list page, a paged data endpoint, add and
 * edit forms that receive the credential types, and add, update and delete actions over
 * baseService. A company code must be unique among records whose deleteFlag holds the NotDelete
 * ordinal. An update loads the stored record, copies onto it only the properties named by request
 * parameters, and writes that merged record, so fields that were not posted keep their values.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.SourceCompany;
import com.syroria.traffic.weight.common.enums.CredentialTypeEnum;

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
public class SourceCompanyController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;


    private static final String Mapping_Prefix = "/sourceCompany";

    public static final String List_Page = Mapping_Prefix + "/sourceCompanyList";

    public static final String List_Page_Data = Mapping_Prefix + "/listSourceCompanyData";

    public static final String Add_Page = Mapping_Prefix + "/addSourceCompany";

    public static final String Add_Action = Mapping_Prefix + "/doAddSourceCompany";

    public static final String Edit_Page = Mapping_Prefix + "/editSourceCompany";

    public static final String Edit_Action = Mapping_Prefix + "/doUpdateSourceCompany";

    public static final String Delete_Action = Mapping_Prefix + "/delete";


    /**
     * Returns an empty ModelAndView, so Spring derives the view name from the request; the rows
     * come from listSourceCompanyData.
     */
    @RequestMapping(List_Page)
    public ModelAndView SourceCompanyList() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<SourceCompany>> listSourceCompanyData(Page<SourceCompany> page, SourceCompany vo, String sortField, String sortOrder) throws Exception {
        // The bound vo becomes the parameter map for the named query
        // SourceCompany.listSourceCompany, which fills the requested page.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(SourceCompany.class, page, "SourceCompany.listSourceCompany", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addSourceCompany() throws Exception {
        ModelAndView mv = new ModelAndView();
        // Credential types are the form's choices, and the edit page adds the same array under the
        // same key.
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddSourceCompany(@Valid SourceCompany sourceCompany) throws Exception {
        // code is matched together with the NotDelete ordinal, so deleted companies do not block
        // reuse of a code. A hit throws a BusinessException with the duplicate company code
        // message before save.
        if (commonValidator.exsits(SourceCompany.class, new String[]{"code", "deleteFlag"}, new Object[]{sourceCompany.getCode(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("企业编码重复");
        }
        baseService.save(sourceCompany);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editSourceCompany(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The company loaded by id is exposed as sourceCompany for the edit form to prefill.
        SourceCompany po = baseService.getCommonDao().get(SourceCompany.class, id);
        mv.addObject("sourceCompany", po);
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateSourceCompany(@Valid SourceCompany vo) throws Exception {
        // Passing vo.getId() excludes the edited record from the match. For example, company 7
        // resubmitting code C01 passes, but company 8 switching to C01 fails while company 7 is
        // not deleted.
        if (commonValidator.exsitsNotMe(SourceCompany.class, new String[]{"code", "deleteFlag"}, new Object[]{vo.getCode(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
            throw new BusinessException("企业编码重复");
        }
        // The stored row is loaded so the update can merge into it. If no row has this id, nothing
        // is written and code 0 is still returned.
        SourceCompany po = baseService.getCommonDao().get(SourceCompany.class, vo.getId());
        if (po != null){
            // Only properties named by request parameters are copied from vo to po. A form that
            // posts just id and code therefore changes only the code and leaves every other stored
            // field as it was.
            for (String key : getRequest().getParameterMap().keySet()) {
                BeanUtil.copyProperty(vo, key, po);
            }
            // The merged po is written rather than vo, so the values kept from storage are
            // preserved.
            baseService.updateWithNullFields(po);
        }
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        // A missing id raises a RuntimeException saying the data does not exist or was already
        // deleted, so delete is never called with null.
        SourceCompany po = baseService.getCommonDao().get(SourceCompany.class, id);
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }

}

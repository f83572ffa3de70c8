/*
 * Handles large cargo permit pages and JSON actions under /largeCargoPermit: a list page with a
 * paged data endpoint, add and edit forms that receive the credential type enum, and add, update
 * and delete actions backed by baseService. Adding rejects a plate number already used by a record
 * whose deleteFlag holds the NotDelete ordinal. Updating writes the request-bound object as a
 * whole once its id is found, and runs no plate check.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.LargeCargoPermit;
import com.syroria.traffic.weight.common.enums.CredentialTypeEnum;

import jakarta.validation.Valid;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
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
public class LargeCargoPermitController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;


    private static final String Mapping_Prefix = "/largeCargoPermit";

    /**
     * The list page constant and its handler method share the name LargeCargoPermitList.
     */
    public static final String LargeCargoPermitList = Mapping_Prefix + "/largeCargoPermitList";

    public static final String ListLargeCargoPermitData = Mapping_Prefix + "/listLargeCargoPermitData";

    public static final String Add_Page = Mapping_Prefix + "/addLargeCargoPermit";

    public static final String Add_Action = Mapping_Prefix + "/doAddLargeCargoPermit";

    public static final String Edit_Page = Mapping_Prefix + "/editLargeCargoPermit";

    public static final String Edit_Action = Mapping_Prefix + "/doUpdateLargeCargoPermit";

    public static final String Delete_Action = Mapping_Prefix + "/delete";


    /**
     * Returns an empty ModelAndView, so Spring derives the view name from the request; the rows
     * come from listLargeCargoPermitData.
     */
    @RequestMapping(LargeCargoPermitList)
    public ModelAndView LargeCargoPermitList() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(ListLargeCargoPermitData)
    public ResponseVo<Page<LargeCargoPermit>> listLargeCargoPermitData(Page<LargeCargoPermit> page, LargeCargoPermit vo, String sortField, String sortOrder) throws Exception {
        // The bound vo becomes the parameter map for the named query
        // LargeCargoPermit.listLargeCargoPermit, which fills the requested page.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(LargeCargoPermit.class, page, "LargeCargoPermit.listLargeCargoPermit", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addLargeCargoPermit() throws Exception {
        ModelAndView mv = new ModelAndView();
        // Only credential types are offered as choices, and the edit form receives the same array
        // under the same key.
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddLargeCargoPermit(@Valid LargeCargoPermit largeCargoPermit) throws Exception {
        // The plate number is matched together with the NotDelete ordinal, so records marked
        // deleted do not block reuse. A hit throws a BusinessException with the duplicate plate
        // message before save is called.
        if (commonValidator.exsits(LargeCargoPermit.class, new String[]{"plateNo", "deleteFlag"}, new Object[]{largeCargoPermit.getPlateNo(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("车牌号重复");
        }
        baseService.save(largeCargoPermit);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editLargeCargoPermit(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();

        mv.addObject("credentialTypes", CredentialTypeEnum.values());

        // The permit loaded by id is exposed as largeCargoPermit for the edit form to prefill.
        LargeCargoPermit po = baseService.getCommonDao().get(LargeCargoPermit.class, id);
        mv.addObject("largeCargoPermit", po);
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateLargeCargoPermit(@Valid LargeCargoPermit vo) throws Exception {
        // The loaded po only confirms that the id exists; update is given the request-bound vo,
        // not a merge into po. If the id is unknown, nothing is written and code 0 is still
        // returned.
        LargeCargoPermit po = baseService.getCommonDao().get(LargeCargoPermit.class, vo.getId());
        if (po != null){
            baseService.update(vo);
        }
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        // A missing id raises a RuntimeException saying the data does not exist or was already
        // deleted, so delete is never called with null.
        LargeCargoPermit po = baseService.getCommonDao().get(LargeCargoPermit.class, id);
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }

}

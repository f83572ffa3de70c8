/*
 * Serves the freight vehicle pages and JSON actions under /freightVehicle: a list page with a
 * paged data endpoint, add and edit forms that receive the credential and vehicle type enums, and
 * add, update and delete actions. Add and update first reject a plate number already held by a
 * record whose deleteFlag is the NotDelete ordinal, and then persist through the shared
 * baseService. An update copies only the posted request parameters onto the stored entity before
 * writing it.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.FreightVehicle;
import com.syroria.traffic.weight.common.enums.CredentialTypeEnum;
import com.syroria.traffic.weight.common.enums.VehicleTypeEnum;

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
public class FreightVehicleController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;


    private static final String Mapping_Prefix = "/freightVehicle";

    public static final String List_Page = Mapping_Prefix + "/freightVehicleList";

    public static final String List_Page_Data = Mapping_Prefix + "/listFreightVehicleData";

    public static final String Add_Page = Mapping_Prefix + "/addFreightVehicle";

    public static final String Add_Action = Mapping_Prefix + "/doAddFreightVehicle";

    public static final String Edit_Page = Mapping_Prefix + "/editFreightVehicle";

    public static final String Edit_Action = Mapping_Prefix + "/doUpdateFreightVehicle";

    public static final String Delete_Action = Mapping_Prefix + "/delete";


    /**
     * Returns an empty ModelAndView, so Spring derives the view name from the request; the table
     * rows come from listFreightVehicleData.
     */
    @RequestMapping(List_Page)
    public ModelAndView FreightVehicleList() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<FreightVehicle>> listFreightVehicleData(Page<FreightVehicle> page, FreightVehicle vo, String sortField, String sortOrder) throws Exception {
        // The bound vo is wrapped as the parameter map for the named query
        // FreightVehicle.listFreightVehicle, which fills and returns the page.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(FreightVehicle.class, page, "FreightVehicle.listFreightVehicle", pm);
        // Code 0 marks success in the ResponseVo that is sent back as JSON.
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addFreightVehicle() throws Exception {
        ModelAndView mv = new ModelAndView();
        // Both enum value arrays supply the form's choices, and the edit page adds the same two
        // under the same keys.
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        mv.addObject("vehicleTypes", VehicleTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddFreightVehicle(@Valid FreightVehicle freightVehicle) throws Exception {
        // The check pairs plateNo with the NotDelete ordinal, so only records not marked deleted
        // can hold a plate. A match throws a BusinessException with the duplicate plate message
        // before anything is saved.
        if (commonValidator.exsits(FreightVehicle.class, new String[]{"plateNo", "deleteFlag"}, new Object[]{freightVehicle.getPlateNo(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("车牌号重复");
        }
        baseService.save(freightVehicle);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editFreightVehicle(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The entity loaded by id goes into the model as freightVehicle so the form can be
        // prefilled.
        FreightVehicle po = baseService.getCommonDao().get(FreightVehicle.class, id);
        mv.addObject("freightVehicle", po);
        mv.addObject("credentialTypes", CredentialTypeEnum.values());
        mv.addObject("vehicleTypes", VehicleTypeEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateFreightVehicle(@Valid FreightVehicle vo) throws Exception {
        // exsitsNotMe also receives vo.getId(), so the record being edited is not counted as its
        // own duplicate. For example, record 5 keeping plate X passes, but record 6 switching to
        // plate X fails while record 5 still holds X and is not deleted.
        if (commonValidator.exsitsNotMe(FreightVehicle.class, new String[]{"plateNo", "deleteFlag"}, new Object[]{vo.getPlateNo(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
            throw new BusinessException("车牌号重复");
        }

        // The stored row is loaded so that only the posted fields change. If no row has this id,
        // nothing is written and code 0 is still returned.
        FreightVehicle po = baseService.getCommonDao().get(FreightVehicle.class, vo.getId());
        if (po != null){
            // Each request parameter name is copied as a property from vo to po, so fields the
            // form did not post keep their stored values.
            for (String key : getRequest().getParameterMap().keySet()) {
                BeanUtil.copyProperty(vo, key, po);
            }
            // The merged po is written rather than vo, so the stored values kept in the previous
            // step survive the update.
            baseService.updateWithNullFields(po);
        }
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        // Loading first lets a missing id fail with a RuntimeException saying the data does not
        // exist or was already deleted, instead of passing null to delete.
        FreightVehicle po = baseService.getCommonDao().get(FreightVehicle.class, id);
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }

}

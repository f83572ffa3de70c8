/*
 * Serves the /cargoInfo pages and JSON actions for listing, adding, editing and deleting CargoInfo
 * records through the shared BaseService and its common DAO. Page handlers return a ModelAndView,
 * while action handlers answer with a ResponseVo carrying code 0 on success. Add and update first
 * ask CommonValidator about a clash on code among not-deleted records and abort with a
 * BusinessException before any write. Update loads the stored record and overlays only the
 * submitted request fields before writing it back.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.CargoInfo;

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
public class CargoInfoController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;

    /**
     * Every route below is built from this prefix, so changing it moves all seven endpoints
     * together.
     */
    private static final String Mapping_Prefix = "/cargoInfo";
    public static final String List_Page = Mapping_Prefix + "/cargoInfoList";
    public static final String List_Page_Data = Mapping_Prefix + "/listCargoInfoData";
    public static final String Add_Page = Mapping_Prefix + "/addCargoInfo";
    public static final String Add_Action = Mapping_Prefix + "/doAddCargoInfo";
    public static final String Edit_Page = Mapping_Prefix + "/editCargoInfo";
    public static final String Edit_Action = Mapping_Prefix + "/doUpdateCargoInfo";
    public static final String Delete_Action = Mapping_Prefix + "/delete";

    @RequestMapping(List_Page)
    public ModelAndView CargoInfoList() throws Exception {
        // No view name is set, so Spring derives one from the request path, here
        // cargoInfo/cargoInfoList.
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<CargoInfo>> listCargoInfoData(Page<CargoInfo> page, CargoInfo vo, String sortField, String sortOrder) throws Exception {
        // Fields set on the bound vo become parameters for the CargoInfo.listCargoInfo mapper
        // statement, whose result is paged into the returned page object.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(CargoInfo.class, page, "CargoInfo.listCargoInfo", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addCargoInfo() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddCargoInfo(@Valid CargoInfo cargoInfo) throws Exception {
        // The clash test pairs the code with the NotDelete ordinal, so a record with code A01
        // whose deleteFlag holds another value does not block a new A01.
        if (commonValidator.exsits(CargoInfo.class, new String[]{"code", "deleteFlag"},
                new Object[]{cargoInfo.getCode(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("货物编码重复");
        }
        baseService.save(cargoInfo);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editCargoInfo(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The record, or null when the id matches nothing, is handed to the edit page as
        // cargoInfo.
        CargoInfo po = baseService.getCommonDao().get(CargoInfo.class, id);
        mv.addObject("cargoInfo", po);
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateCargoInfo(@Valid CargoInfo vo) throws Exception {
        // Same code check as on add, except that the record's own id is also passed in.
        if (commonValidator.exsitsNotMe(CargoInfo.class, new String[]{"code", "deleteFlag"},
                new Object[]{vo.getCode(), DeleteFlag.NotDelete.ordinal()}, vo.getId())) {
            throw new BusinessException("货物编码重复");
        }
        // Only properties named by request parameters are copied from vo onto the stored record; a
        // post of id and code changes code alone and leaves every other loaded column as it was,
        // then updateWithNullFields writes the merged record.
        CargoInfo po = baseService.getCommonDao().get(CargoInfo.class, vo.getId());
        if (po != null) {
            for (String key : getRequest().getParameterMap().keySet()) {
                BeanUtil.copyProperty(vo, key, po);
            }
            baseService.updateWithNullFields(po);
        }
        // When no record matches the id, nothing is written and the response still reports code 0.
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        CargoInfo po = baseService.getCommonDao().get(CargoInfo.class, id);
        // A missing id fails with a plain RuntimeException rather than the BusinessException used
        // for duplicates.
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }


}

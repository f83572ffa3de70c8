/*
 * Manages road records under /roadInfo: a list page, a paged data endpoint, add and edit forms
 * that receive the road status enum, and add, update and delete actions through baseService. A
 * road number must be unique among records whose deleteFlag holds the NotDelete ordinal, and this
 * is checked before each save or update. Of the handlers here, only the data endpoint carries
 * @PublicMethod and @SimpleCache, taken from the framework's auth and cache aop packages.
 */
package com.syroria.traffic.weight.common.controller;

import com.syroria.traffic.weight.common.entity.RoadInfo;
import com.syroria.traffic.weight.common.enums.RoadStatusEnum;

import jakarta.validation.Valid;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.pisces.cache.aop.SimpleCache;
import org.september.simpleweb.auth.PublicMethod;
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
public class RoadInfoController extends BaseController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private CommonValidator commonValidator;


    private static final String Mapping_Prefix = "/roadInfo";

    public static final String List_Page = Mapping_Prefix + "/roadInfoList";

    public static final String List_Page_Data = Mapping_Prefix + "/listRoadInfoData";

    public static final String Add_Page = Mapping_Prefix + "/addRoadInfo";

    public static final String Add_Action = Mapping_Prefix + "/doAddRoadInfo";

    public static final String Edit_Page = Mapping_Prefix + "/editRoadInfo";

    public static final String Edit_Action = Mapping_Prefix + "/doUpdateRoadInfo";

    public static final String Delete_Action = Mapping_Prefix + "/delete";


    /**
     * Returns an empty ModelAndView, so Spring derives the view name from the request; the rows
     * come from listRoadInfoData.
     */
    @RequestMapping(List_Page)
    public ModelAndView RoadInfoList() throws Exception {
        ModelAndView mv = new ModelAndView();
        return mv;
    }

    @PublicMethod
    @SimpleCache
    @ResponseBody
    @RequestMapping(List_Page_Data)
    public ResponseVo<Page<RoadInfo>> listRoadInfoData(Page<RoadInfo> page, RoadInfo vo, String sortField, String sortOrder) throws Exception {
        // The bound vo becomes the parameter map for the named query RoadInfo.listRoadInfo, which
        // fills the requested page.
        ParamMap pm = new ParamMap(vo);
        page = baseService.getCommonDao().findPageByParams(RoadInfo.class, page, "RoadInfo.listRoadInfo", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    @RequestMapping(Add_Page)
    public ModelAndView addRoadInfo() throws Exception {
        ModelAndView mv = new ModelAndView();
        // Road statuses are exposed as roadStatusList on both the add and edit forms.
        mv.addObject("roadStatusList", RoadStatusEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Add_Action)
    public ResponseVo<String> doAddRoadInfo(@Valid RoadInfo roadInfo) throws Exception {
        // roadNo is matched together with the NotDelete ordinal, so only records that are not
        // deleted block a number. A hit throws a BusinessException with the duplicate road number
        // message before save.
        if (commonValidator.exsits(RoadInfo.class, new String[]{"roadNo", "deleteFlag"}, new Object[]{roadInfo.getRoadNo(), DeleteFlag.NotDelete.ordinal()})) {
            throw new BusinessException("路线编号重复");
        }
        baseService.save(roadInfo);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @RequestMapping(Edit_Page)
    public ModelAndView editRoadInfo(Long id) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The road loaded by id is put into the model as roadInfo for the edit form.
        RoadInfo po = baseService.getCommonDao().get(RoadInfo.class, id);
        mv.addObject("roadInfo", po);
        mv.addObject("roadStatusList", RoadStatusEnum.values());
        return mv;
    }

    @ResponseBody
    @RequestMapping(Edit_Action)
    public ResponseVo<String> doUpdateRoadInfo(@Valid RoadInfo roadInfo) throws Exception {
        // The row is loaded before the duplicate check, but the check does not depend on it, so a
        // duplicate road number is rejected even when the id is unknown.
        RoadInfo po = baseService.getCommonDao().get(RoadInfo.class, roadInfo.getId());
        // Passing roadInfo.getId() lets a record keep its own number. For example, record 3
        // resubmitting road number G1 passes, but record 4 changing to G1 fails while record 3 is
        // not deleted.
        if (commonValidator.exsitsNotMe(RoadInfo.class, new String[]{"roadNo", "deleteFlag"}, new Object[]{roadInfo.getRoadNo(), DeleteFlag.NotDelete.ordinal()}, roadInfo.getId())) {
            throw new BusinessException("路线编号重复");
        }
        // Only a known id is written, and the whole bound roadInfo is passed to update. An unknown
        // id writes nothing and still returns code 0.
        if (po != null) {
            baseService.update(roadInfo);
        }
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @RequestMapping(Delete_Action)
    public ResponseVo<String> delete(Long id) throws Exception {
        // A missing id raises a RuntimeException saying the data does not exist or was already
        // deleted, instead of passing null to delete.
        RoadInfo po = baseService.getCommonDao().get(RoadInfo.class, id);
        if (po == null) {
            throw new RuntimeException("数据不存在或已删除");
        }
        baseService.delete(po);
        return ResponseVo.BUILDER().setCode(0);
    }

}

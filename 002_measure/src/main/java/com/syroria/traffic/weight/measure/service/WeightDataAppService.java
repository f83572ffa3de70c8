/*
 * Serves the app's weighing-record queries and edits. list normalizes the filter, runs the record
 * query and can merge in black-list matches. detail, modifyPlate and modifyAxel read or update a
 * single WeightData by id, and modifyAxel recomputes the limit and overweight figures from the new
 * axle count. countHandle reports how many records the session user has handled, overall and
 * today.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.common.utils.OverWeightStandard;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.vo.WeightDataAppVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.september.pisces.user.permission.service.TokenSessionManager;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class WeightDataAppService extends BaseService {

    @Autowired
    private CommonDao dao;

    /**
     * Overweight bands are held as [bottom, top] pairs chosen by overIndex; the index must be 0 to
     * 3, or the lookup throws.
     */
    static List<int[]> overArray = new ArrayList<>();

    static {
        overArray.add(new int[]{0, 20});
        overArray.add(new int[]{20, 50});
        overArray.add(new int[]{50, 100});
        overArray.add(new int[]{100, 99999});
    }

    public ResponseVo<List<WeightDataAppVo>> list(@RequestBody WeightDataAppVo vo) {
        // A page size of 15 triggers special handling. A plate filter containing either
        // unrecognized-plate marker (checked case-insensitively) returns an empty list at once;
        // any other such request is widened to 200 rows.
        if (vo.getPageSize() == 15) {
            if (StringUtils.hasLength(vo.getPlateNumber()) && (vo.getPlateNumber().toLowerCase().contains("unknown") || vo.getPlateNumber().toLowerCase().contains("未识别"))) {
                return ResponseVo.BUILDER().setData(new ArrayList<>()).setCode(0);
            }
            vo.setPageSize(200);
        }
        preHandleVo(vo);
        ParamMap pm = new ParamMap(vo);
        List<WeightDataAppVo> data = dao.listByParams(WeightDataAppVo.class, "AppWeightData.listRecordData", pm);

        if (vo.getBlackFlag() == 1) {
            List<WeightDataAppVo> blackData = dao.listByParams(WeightDataAppVo.class, "AppWeightData.listBlackData", pm);
            for (WeightDataAppVo d : blackData) {
                d.setBlackFlag(1);
                // When a black-list row's plate also appears in the record results, the record
                // with the same id is removed. That row is then listed once, carrying blackFlag 1,
                // and records that share only the plate stay.
                if (!data.isEmpty() && data.stream().anyMatch(da -> da.getPlateNumber().equals(d.getPlateNumber()))) {
                    data.removeIf(x -> x.getId().equals(d.getId()));
                }
            }
            // Black-list rows are appended after the regular rows.
            data.addAll(blackData);
        }

        return ResponseVo.BUILDER().setData(data).setCode(0);
    }

    public ResponseVo<WeightData> detail(@RequestBody WeightData vo) {
        WeightData po = dao.get(WeightData.class, vo.getId());

        return ResponseVo.BUILDER().setData(po).setCode(0);
    }

    private void preHandleVo(WeightDataAppVo vo) {
        if (StringUtils.hasLength(vo.getPlateNumber())) {
            // All spaces are stripped, so "AB 123" matches "AB123".
            vo.setPlateNumber(vo.getPlateNumber().replaceAll(" ", ""));
        }
        if (vo.getOverIndex() != null) {
            // For example, overIndex 1 gives overBottom 20 and overTop 50.
            vo.setOverBottom(overArray.get(vo.getOverIndex())[0]);
            vo.setOverTop(overArray.get(vo.getOverIndex())[1]);
        }
    }

    public ResponseVo<String> punish(@RequestBody WeightDataAppVo vo) {
        WeightData weightData = new WeightData();
        weightData.setId(vo.getId());
        dao.update(weightData);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    public ResponseVo<Map<String, Integer>> countHandle() {
        Map<String, Integer> result = new HashMap<>();
        ParamMap pm = new ParamMap();
        pm.put("userId", TokenSessionManager.getSessionUser().getId());
        int total = dao.count("AppWeightData.countHandleData", pm);
        // The same map is reused, and adding key narrows the second count to today.
        pm.put("key", "today");
        int today = dao.count("AppWeightData.countHandleData", pm);
        result.put("total", total);
        result.put("today", today);

        return ResponseVo.BUILDER().setData(result).setCode(0);
    }

    public ResponseVo<String> modifyPlate(@RequestBody WeightData vo) {
        WeightData po = new WeightData();
        po.setId(vo.getId());
        po.setPlateNumber(vo.getPlateNumber());
        dao.update(po);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    public ResponseVo<WeightData> modifyAxel(@RequestBody WeightData vo) {
        WeightData po = dao.get(WeightData.class, vo.getId());
        if (po == null) {
            return ResponseVo.BUILDER().setData(null).setCode(-1);
        }
        po.setAxelCount(vo.getAxelCount());
        // The limit is looked up from the new axle count, and the overweight and rate are then
        // recomputed from the stored weight.
        int standardWeight = OverWeightStandard.getStandardWeight(po.getAxelCount());
        po.setWeightLimit(new BigDecimal(standardWeight));
        BigDecimal weight = po.getWeight();
        if (weight.compareTo(po.getWeightLimit()) > 0) {
            po.setOverWeight(weight.subtract(po.getWeightLimit()));
            // The rate is overweight divided by limit, to 4 decimals rounded up: weight 55 with
            // limit 49 gives 6, and 6/49 = 0.12244… becomes 0.1225.
            po.setOverWeightRate(po.getOverWeight().divide(po.getWeightLimit(), 4, RoundingMode.CEILING));
        } else {
            // At or under the limit, both figures reset to zero, clearing values left from the old
            // axle count.
            po.setOverWeight(BigDecimal.ZERO);
            po.setOverWeightRate(BigDecimal.ZERO);
        }

        dao.update(po);
        return ResponseVo.BUILDER().setData(po).setCode(0);
    }
}

/*
 * Thin read-only wrapper over CommonDao that runs named CarWeightData statements with the caller's
 * ParamMap and maps the rows to grouping value objects. It adds no filtering or post-processing,
 * so the meaning of each parameter lies in the named statement.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.vo.AxelCountGroupVo;
import com.syroria.traffic.weight.measure.vo.PassDayGroupVo;
import com.syroria.traffic.weight.measure.vo.PassTimeGroupVo;
import com.syroria.traffic.weight.measure.vo.PlateGroupVo;

import java.util.List;
import java.util.Map;

import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CarWeightDataService {

    @Autowired
    CommonDao commonDao;

    public int count(ParamMap pm) {
        return commonDao.count("CarWeightData.count", pm);
    }

    public List<PlateGroupVo> groupPlateCount(ParamMap pm) {
        return commonDao.listByParams(PlateGroupVo.class, "CarWeightData.groupPlateCount", pm);
    }

    public List<PassTimeGroupVo> groupWeightByHourCount(ParamMap pm) {
        return commonDao.listByParams(PassTimeGroupVo.class, "CarWeightData.groupWeightByHourCount", pm);
    }

    public List<PassDayGroupVo> groupWeightByDayCount(ParamMap pm) {
        return commonDao.listByParams(PassDayGroupVo.class, "CarWeightData.groupWeightByDayCount", pm);
    }

    public List<AxelCountGroupVo> groupAxelCount(ParamMap pm) {
        return commonDao.listByParams(AxelCountGroupVo.class, "CarWeightData.groupAxelCount", pm);
    }

    /**
     * Returns raw column-to-value maps instead of a typed value object.
     */
    public List<Map<String, Object>> groupPlateColorCount(ParamMap pm) {
        return commonDao.listByParams("CarWeightData.groupPlateColorCount", pm);
    }
}

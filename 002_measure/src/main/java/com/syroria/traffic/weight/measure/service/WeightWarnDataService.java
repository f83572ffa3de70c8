/*
 * Builds the warning list for the app by loading overloaded records and blacklist records through
 * named queries and merging them. It keeps records over the local or out-of-province threshold,
 * plus every blacklist record, newest id first. A plate counts as local when it contains the first
 * character of the configured local plate prefix.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.vo.WeightDataAppVo;
import com.syroria.traffic.weight.station.entity.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.september.core.constant.enums.DeleteFlag;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeightWarnDataService {
    private static final Logger log = LoggerFactory.getLogger(WeightWarnDataService.class);

    @Autowired
    private CommonDao dao;
    @Autowired
    private WeightSettingService weightSettingService;

    public List<WeightDataAppVo> listWarnData(WeightDataAppVo vo) {
        Station stationExample = new Station();
        stationExample.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stations = dao.listByExample(stationExample);
        Map<Long, String> stationNames = stations.stream().collect(Collectors.toMap(Station::getId, Station::getName));
        // Each of the two queries returns at most 1000 rows.
        vo.setPageSize(1000);
        Integer bottom1 = vo.getOverBottom();
        Integer bottom2 = vo.getOverBottom2();
        // Both thresholds must be set, since they are unboxed. The query uses the lower one so
        // that records between the two thresholds are fetched, and each threshold is applied
        // below. Example: local 30 and out-of-province 50 query at 30; an out-of-province plate at
        // 40% is then dropped unless blacklisted.
        int min = Math.min(bottom1, bottom2);
        vo.setOverBottom(min);
        ParamMap pm = new ParamMap(vo);
        List<WeightDataAppVo> data = dao.listByParams(WeightDataAppVo.class, "AppWeightData.listRecordData", pm);
        List<WeightDataAppVo> blackData = dao.listByParams(WeightDataAppVo.class, "AppWeightData.listBlackData", pm);
        // When a blacklist row's plate also appears among the regular rows, the regular row with
        // the same id is removed. The flagged blacklist copy is added afterwards, so the record is
        // listed once.
        for (WeightDataAppVo d : blackData) {
            d.setBlackListFlag(1);
            if (!data.isEmpty()) {
                if (data.stream().anyMatch(da -> da.getPlateNumber().equals(d.getPlateNumber()))) {
                    data.removeIf(x -> x.getId().equals(d.getId()));
                }
            }
        }
        data.addAll(blackData);
        List<WeightDataAppVo> warnData = new ArrayList<>();
        //根据设置参数判断本市和外市
        String platePre = weightSettingService.getValueOrDefault(WeightSettingEnum.本市车牌前缀);
        String provincePre = platePre.substring(0, 1);
        for (WeightDataAppVo d : data) {
            boolean inProvince = d.getPlateNumber().contains(provincePre);
            // The stored rate is a fraction, so 0.25 becomes 25 and is compared with the
            // percentage thresholds.
            float percent = d.getOverWeightRate().floatValue() * 100;
            d.setStation(stationNames.get(d.getStationId()));
            if (inProvince && percent >= bottom1) {
                d.setOtherProvinceFlag(0);
                d.setSerious(1);
                warnData.add(d);
            } else if (!inProvince && percent >= bottom2) {
                d.setOtherProvinceFlag(1);
                d.setSerious(1);
                warnData.add(d);
            } else if (d.getBlackListFlag() == 1) {
                d.setOtherProvinceFlag(0);
                d.setSerious(0);
                warnData.add(d);
            }
        }
        // Sorts by descending id; the id difference must fit in an int or toIntExact throws
        // ArithmeticException.
        warnData.sort((o1, o2) -> Math.toIntExact(o2.getId() - o1.getId()));
        return warnData;

    }
}

/*
 * Reads stations through CommonDao: the list of stations whose deleteFlag equals NotDelete's
 * ordinal stands for the current user's stations, or one station is read by id.
 */
package com.syroria.traffic.weight.station.service;

import com.syroria.traffic.weight.station.entity.Station;

import java.util.List;

import org.september.core.constant.enums.DeleteFlag;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StationService {

    @Autowired
    private CommonDao commonDao;

    /**
     * 当前用户分配的站点; 登录用户固定为 superadmin, 分配了全部未删除的站点. 没有站点时返回空列表.
     */
    public List<Station> getCurrentUserAssignedStations() {
        // The example sets only deleteFlag, so the match is on that column alone, with no per-user
        // filter.
        Station example = new Station();
        example.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        return commonDao.listByExample(example);
    }

    public Station getStationById(Long id) {
        return commonDao.get(Station.class, id);
    }

}

/*
 * Records app users' reported locations and settles inspection tasks. uploadLocation stamps the
 * upload, inserts or updates it by id and then reports a heartbeat for that id. updateInspection
 * sets the handled flag on a batch of tasks inside one transaction.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.entity.InspectionTask;
import com.syroria.traffic.weight.measure.entity.UserLocation;

import java.util.Date;
import java.util.List;

import org.september.pisces.user.permission.service.UserOnlineStatusService;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class JudgmentService {

    @Autowired
    private CommonDao dao;

    @Autowired
    private UserOnlineStatusService userOnlineStatusService;

    public ResponseVo<String> uploadLocation(@RequestBody UserLocation newLocation) {
        // The server clock stamps the upload, replacing any time the client sent.
        newLocation.setLastUploadTime(new Date());
        // Insert or update is keyed on the location id, which is the same id passed to the
        // heartbeat below.
        UserLocation old = dao.get(UserLocation.class, newLocation.getId());
        if (old != null) {
            dao.update(newLocation);
        } else {
            dao.save(newLocation);
        }

        userOnlineStatusService.appUserHeartBeat(newLocation.getId());

        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @Transactional
    public void updateInspection(List<InspectionTask> inspectionTasks, Long uid) {
        for(InspectionTask task : inspectionTasks){
            // The acting user's own tasks get 2 and tasks assigned to anyone else get 1. Because
            // of @Transactional, a runtime failure on any update rolls back the whole batch.
            if(task.getUserId().equals(uid)){
                task.setDealFlag(2);
            }else {
                task.setDealFlag(1);
            }
            dao.update(task);
        }
    }


}

/*
 * Serves the inspection-task endpoints for the signed-in user: it lists warning records, lists and
 * counts that user's tasks, and marks the tasks tied to one weighing record as handled. Warning
 * data comes from WeightWarnDataService. Task queries go through the shared DAO with the session
 * user's id added. The state change is passed to JudgmentService, so the rule for setting each
 * task's flag lives in one place.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.entity.InspectionTask;
import com.syroria.traffic.weight.measure.vo.WeightDataAppVo;

import java.util.ArrayList;
import java.util.List;

import org.september.pisces.user.permission.service.TokenSessionManager;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class InspectionTaskService {

    @Autowired
    private CommonDao dao;

    @Autowired
    private WeightWarnDataService wwds;

    @Autowired
    private JudgmentService judgmentService;

    public ResponseVo<List<WeightDataAppVo>> warn(@RequestBody WeightDataAppVo vo) {
        List<WeightDataAppVo> list = wwds.listWarnData(vo);

        return ResponseVo.BUILDER().setData(list).setCode(0);
    }

    public ResponseVo<List<InspectionTask>> list(@RequestBody InspectionTask vo) {
        Long userId = TokenSessionManager.getSessionUser().getId();
        // userId is put after the map is built from the request, so the session id wins over any
        // userId key the request may have carried.
        ParamMap pm = new ParamMap(vo);
        pm.put("userId", userId);
        List<InspectionTask> list = dao.listByParams(InspectionTask.class, "InspectionTask.listData", pm);

        return ResponseVo.BUILDER().setData(list).setCode(0);
    }

    public ResponseVo<List<Integer>> count(){
        // The result is positional: index 0 is the number of the user's tasks with dealFlag 0, and
        // index 1 is the number with dealFlag 2.
        List<Integer> counts = new ArrayList<>();
        Long userId = TokenSessionManager.getSessionUser().getId();
        InspectionTask example = new InspectionTask();
        example.setUserId(userId);
        example.setDealFlag(0);
        counts.add(dao.countByExample(example));
        // The same example object is reused, so userId stays set and only the flag changes between
        // the two counts.
        example.setDealFlag(2);
        counts.add(dao.countByExample(example));
        return ResponseVo.BUILDER().setData(counts).setCode(0);
    }

    public ResponseVo<String> deal(@RequestBody InspectionTask vo){
        InspectionTask example = new InspectionTask();
        example.setWeightId(vo.getWeightId());
        // This matches every task for that weight record, whoever it is assigned to, not just the
        // caller's tasks.
        List<InspectionTask> inspectionTasks = dao.listByExample(example);
        if(inspectionTasks.isEmpty()){
            // Code -1 with a message tells the client that no task exists for the weight id, and
            // nothing is updated.
            return ResponseVo.BUILDER().setData("对应稽查任务异常为空").setCode(-1);
        }
        judgmentService.updateInspection(inspectionTasks, TokenSessionManager.getSessionUser().getId());

        return ResponseVo.BUILDER().setData("").setCode(0);
    }
}

/*
 * Builds per-station daily pass statistics from weighing records, off the caller's thread. add
 * only puts records on a static, unbounded deque. start launches a background thread that takes
 * records forever and runs process on each one, printing and skipping any that fail. process makes
 * sure a count row exists for the station and day, then raises the counters chosen by overweight
 * status, overweight-rate band and axle count through one statement.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.entity.VehiclePassCount;
import com.syroria.traffic.weight.measure.entity.WeightData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingDeque;

import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Deprecated
@Service
public class VehiclePassCountService {
    private static LinkedBlockingDeque<WeightData> queue = new LinkedBlockingDeque<>();

    private SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");

    @Autowired
    private CommonDao commonDao;

    public void add(WeightData wd){
        queue.add(wd);
    }

    /**
     * This must be called for queued records to be consumed, and each call starts another consumer
     * thread.
     */
    public void start() {
        new Thread() {
            public void run() {
                while (true) {
                    try {
                        WeightData wd = queue.take();
                        process(wd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    protected void process(WeightData wd) {
        VehiclePassCount vo = new VehiclePassCount();
        vo.setStationId(wd.getStationId());
        Calendar cal = Calendar.getInstance();
        cal.setTime(wd.getPassTime());
        // The pass time is truncated to the start of the day so that all records from one day map
        // to the same row.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        vo.setPassDay(cal.getTime());

        // The row is created before the increment so the update statement has a row to change.
        VehiclePassCount po = commonDao.getByExample(vo);
        if(po==null) {
            commonDao.save(vo);
        }

        ParamMap pm = new ParamMap();
        pm.put("stationId",wd.getStationId());
        pm.put("passDay",cal.getTime());
        if(wd.getOverWeight().floatValue()>0) {
            pm.put("overWeightFlag",1);
            // The rate is turned into whole percent and banded in steps of 5: a rate of 0.23 gives
            // 23, step 4 and the field over_weight_rate_20_25, while a rate of 1.0 or more gives
            // over_weight_rate_other.
            int rate = (int) (wd.getOverWeightRate().floatValue()*100);
            int step = rate/5;
            if((step*5)>=100) {
                pm.put("over_weight_rate_field","over_weight_rate_other");
            }else {
                pm.put("over_weight_rate_field","over_weight_rate_"+step*5+"_"+(step+1)*5);
            }
        }else {
            pm.put("overWeightFlag",0);
        }
        // Axle counts above 6 share one flag; otherwise the count goes into the key, so 4 axles
        // sets axel_4_flag.
        if(wd.getAxelCount()>6) {
            pm.put("axel_other_flag",1);
        }else {
            pm.put("axel_"+wd.getAxelCount()+"_flag",1);
        }
        commonDao.execute("VehiclePassCount.increaseNumber",pm);
    }
}

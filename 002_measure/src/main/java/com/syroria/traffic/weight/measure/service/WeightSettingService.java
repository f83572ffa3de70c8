/*
 * Reads weighing settings through PiscesSettingService and turns them into typed values. It keeps
 * two kinds of in-memory state in step with the settings: the per-axle limits in
 * OverWeightStandard and the display names on MvInterceptor. updateOverloadStandard loads the
 * limits for 2 to 6 axles together, while onValueChanged refreshes only the entry whose key
 * changed.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.common.utils.OverWeightStandard;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;

import org.september.pisces.settings.entity.SystemSettings;
import org.september.pisces.settings.service.PiscesSettingService;
import org.september.pisces.user.permission.aop.MvInterceptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeightSettingService {
    @Autowired
    private PiscesSettingService piscesSettingService;

    /**初始化超重标准数据*/

    public void updateOverloadStandard(){
        // Each stored value must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        OverWeightStandard.put(2, Integer.valueOf(getValueOrDefault(WeightSettingEnum.二轴车最大重量)));
        OverWeightStandard.put(3, Integer.valueOf(getValueOrDefault(WeightSettingEnum.三轴车最大重量)));
        OverWeightStandard.put(4, Integer.valueOf(getValueOrDefault(WeightSettingEnum.四轴车最大重量)));
        OverWeightStandard.put(5, Integer.valueOf(getValueOrDefault(WeightSettingEnum.五轴车最大重量)));
        OverWeightStandard.put(6, Integer.valueOf(getValueOrDefault(WeightSettingEnum.六轴车最大重量)));
    }

    public String getValueOrDefault(WeightSettingEnum em){
        return piscesSettingService.getValueOrDefault(em);
    }
    /**
     * 获取自动上传处罚平台是否开启的值
     */

    public boolean getAutoSentToPunishPlat() {
        String flag = getValueOrDefault(WeightSettingEnum.是否手动上传处罚平台);
        // Automatic upload is on unless the manual-upload setting is exactly "yes"; the comparison
        // is case-sensitive.
        return !flag.equals("yes");
    }
    /**
     * 获取货车重量阈值，不超过阈值的数据单独保存
     */
    public float getFreightWeightThreshold(){
        String flag = getValueOrDefault(WeightSettingEnum.货车重量阈值);
        // Parsed on every call; the receive service uses it to choose the table for both saving
        // and duplicate checks.
        return Float.valueOf(flag);
    }


    public String getLocalCityPlatePrefix(){
        return getValueOrDefault(WeightSettingEnum.本市车牌前缀);
    }

    public void onValueChanged(SystemSettings ss){
        WeightSettingEnum em = WeightSettingEnum.getByKey(ss.getCfgKey());
        // Unknown keys and the archived-data storage location are ignored here.
        if(em==null || em == WeightSettingEnum.已结案的数据存储位置)
            return;
        if(em == WeightSettingEnum.驾驶舱平台名称){
            MvInterceptor.plateName=ss.getCfgVal();
        }else if(em == WeightSettingEnum.平台抬头名称){
            MvInterceptor.yezhuName=ss.getCfgVal();
        }else if(em == WeightSettingEnum.二轴车最大重量){
            // Reloads through getValueOrDefault rather than taking ss.getCfgVal directly.
            OverWeightStandard.put(2, Integer.valueOf(getValueOrDefault(WeightSettingEnum.二轴车最大重量)));
        }else if(em == WeightSettingEnum.三轴车最大重量){
            OverWeightStandard.put(3, Integer.valueOf(getValueOrDefault(WeightSettingEnum.三轴车最大重量)));
        }else if(em == WeightSettingEnum.四轴车最大重量){
            OverWeightStandard.put(4, Integer.valueOf(getValueOrDefault(WeightSettingEnum.四轴车最大重量)));
        }else if(em == WeightSettingEnum.五轴车最大重量){
            OverWeightStandard.put(5, Integer.valueOf(getValueOrDefault(WeightSettingEnum.五轴车最大重量)));
        }else if(em == WeightSettingEnum.六轴车最大重量){
            OverWeightStandard.put(6, Integer.valueOf(getValueOrDefault(WeightSettingEnum.六轴车最大重量)));
        }
    }

    public int getIndexCacheSeconds() {
        String em = getValueOrDefault(WeightSettingEnum.驾驶舱缓存时间);
        // A null setting gives the default of 10 * 60 = 600 seconds.
        if(em!=null)
            return Integer.valueOf(em);
        return 10*60;
    }

    public float getSeriousOverloadValue(){
        String em = getValueOrDefault(WeightSettingEnum.严重超载重量阈值);
        if(em!=null)
            return Float.valueOf(em);
        return 0;
    }

    public int getOverloadCountDays() {
        String em = getValueOrDefault(WeightSettingEnum.超限数据汇总统计天数);
        if(em!=null){
            Integer val = Integer.valueOf(em);
            // Capped at 180 days, e.g. a setting of 365 returns 180. A null setting gives 30.
            if(val>180)
                return 180;
            return val;
        }
        return 30;
    }
}

/*
 * Fills a Spring ModelAndView with values that weighing pages share. These are an empty station
 * list, a flag to show data counts, the default time range and download server from the parent
 * helper, and weight and size standards for two to six axles. Because the methods are static,
 * WeightSettingService is looked up from the application context on each call. The context must
 * therefore be running before any of these methods is used.
 */
package com.syroria.traffic.weight.measure.utils;

import com.syroria.traffic.weight.common.utils.CommonMavUtil;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightSettingService;

import java.util.ArrayList;

import org.september.core.component.ApplicationContextHolder;
import org.springframework.web.servlet.ModelAndView;

public class WeightMavUtil extends CommonMavUtil {

    /**
     * stationList is always an empty list here, so pages get no stations from this method.
     */
    public static void addCommonModel(ModelAndView modelAndView) {
        //站点
        modelAndView.addObject("stationList", new ArrayList<>());

        //显示称重数据数量
        modelAndView.addObject("showWeightDataSize", "yes");

        //默认时间
        addDefaultTimeSection(modelAndView);

        //标准重量
        addStandardWeight(modelAndView);

        //下载地址
        addDownloadServer(modelAndView);

        //标准尺寸
        addStandardSize(modelAndView);
    }

    /**
     * 添加，标准重量
     */
    public static void addStandardWeight(ModelAndView modelAndView) {
        WeightSettingService systemSettingService = ApplicationContextHolder.getContext()
                .getBean(WeightSettingService.class);

        // Each key weightStandardNAxle carries the maximum-weight setting for N axles, for N from
        // 2 to 6, read through getValueOrDefault.
        modelAndView.addObject("weightStandard2Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.二轴车最大重量));
        modelAndView.addObject("weightStandard3Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.三轴车最大重量));
        modelAndView.addObject("weightStandard4Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.四轴车最大重量));
        modelAndView.addObject("weightStandard5Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.五轴车最大重量));
        modelAndView.addObject("weightStandard6Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.六轴车最大重量));
    }

    /**
     * 尺寸标准
     */
    public static void addStandardSize(ModelAndView modelAndView) {
        WeightSettingService systemSettingService = ApplicationContextHolder.getContext()
                .getBean(WeightSettingService.class);

        // Follows the same pattern with the outline size settings, under the keys
        // sizeStandardNAxle.
        modelAndView.addObject("sizeStandard2Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.二轴轮廓标准));
        modelAndView.addObject("sizeStandard3Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.三轴轮廓标准));
        modelAndView.addObject("sizeStandard4Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.四轴轮廓标准));
        modelAndView.addObject("sizeStandard5Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.五轴轮廓标准));
        modelAndView.addObject("sizeStandard6Axle", systemSettingService.getValueOrDefault(WeightSettingEnum.六轴轮廓标准));
    }
}

/*
 * Static helpers that fill a Spring MVC ModelAndView with shared page values: a default time range
 * covering today, and the configured download server path.
 */
package com.syroria.traffic.weight.common.utils;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;

import java.util.Date;

import org.september.core.component.ApplicationContextHolder;
import org.springframework.web.servlet.ModelAndView;

public class CommonMavUtil {

    /**
     * 添加默认时间段
     */
    public static void addDefaultTimeSection(ModelAndView mv) {
        //默认今天时间
        Date now = new Date();
        DateTime dateTime = DateUtil.beginOfDay(now);
        // The unpadded pattern formats midnight as 0:0:0, which matches the end string built
        // below.
        mv.addObject("startTimeString", DateUtil.format(dateTime, "yyyy-M-d H:m:s"));
        //endTime取下一个日期的零点
        mv.addObject("endTimeString", DateUtil.format(DateUtil.tomorrow(), "yyyy-M-d") + " 0:0:0");
    }

    public static void addDownloadServer(ModelAndView mv) {
        // The config bean is looked up from the application context because a static method cannot
        // receive injection.
        WeightServerConfigBean cfg = ApplicationContextHolder.getContext().getBean(WeightServerConfigBean.class);
        mv.addObject("downloadServer", cfg.getDownloadServer());
    }

}

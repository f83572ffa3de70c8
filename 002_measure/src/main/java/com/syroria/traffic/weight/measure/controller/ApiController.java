/*
 * Serves paged weighing records to external callers once the request passes two checks in order:
 * secretCode must equal the configured secret, then the client IP must appear as a whole entry in
 * the configured whitelist. The page size is then capped, the time window is defaulted to today
 * and trimmed to at most one month, and the WeightData.listWeightData query runs through
 * CommonDao.
 */
package com.syroria.traffic.weight.measure.controller;

import com.syroria.traffic.weight.measure.vo.OpenWeightDataVo;

import jakarta.servlet.http.HttpServletRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.september.core.exception.BusinessException;
import org.september.simpleweb.model.ResponseVo;
import org.september.simpleweb.utils.IpUtils;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 称重检测数据，对外API开发场景
 */
@RequestMapping("api")
@RestController
@Deprecated
public class ApiController {
    private static final Logger log = LoggerFactory.getLogger(ApiController.class);
    @Value("${vehicle.openApi.secret:your-open-api-secret}")
    private String openApiSecret;
    /**
     * Kept as one string, and isWhiteListed finds the caller IP inside it, so entries may be split
     * by commas, spaces or any character that isEntryBoundary accepts.
     */
    @Value("${vehicle.openApi.ipWhiteList:localhost}")
    private String ipWhiteList;
    @Autowired
    private CommonDao commonDao;

    /**
     * 称重检测数据，对外API, 开发给 外部对接数据接口
     */
    @ResponseBody
    @RequestMapping("listWeightDataData")
    public ResponseVo<Page<OpenWeightDataVo>> listWeightDataData(Page<OpenWeightDataVo> page, OpenWeightDataVo weightData, String secretCode, String startTimeString,
                                                                 String endTimeString) throws Exception {
        //1. 检测sercetCode
        if (!openApiSecret.equals(secretCode)) {
            throw new BusinessException("授权码不正确");
        }
        //2. 检测请求IP白名单
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = IpUtils.getIp(request);
        if (!isWhiteListed(ip)) {
            throw new BusinessException("IP不在白名单列表");
        }
        //3. 如果分页信息过大，采用最大值限定
        if (page.getPageSize() > 200) {
            // A request for 500 rows is cut to 200, and smaller sizes stay as sent.
            page.setPageSize(200);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d H:m:s");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-M-d");
        //初始化为当前日期的，时间段 0点-23点59分59秒 的字符串
        if (!StringUtils.hasText(startTimeString)) {
            // With no times given, the window runs from midnight to 23:59:59 of the current day.
            startTimeString = dayFormat.format(new Date()) + " 00:00:00";
        }
        if (!StringUtils.hasText(endTimeString)) {
            endTimeString = dayFormat.format(new Date()) + " 23:59:59";
        }

        //4. 优化查询时间在1月内
        Date dateStart = null, dateEnd = null;
        ParamMap pm = new ParamMap(weightData);
        if (StringUtils.hasText(startTimeString)) {
            dateStart = simpleDateFormat.parse(startTimeString);
        }
        if (StringUtils.hasText(endTimeString)) {
            dateEnd = simpleDateFormat.parse(endTimeString);
        }

        //最多查询1月内数据，开始时间与结束时间间隔大于1月，只取开始时间后一个月范围数据
        Calendar cal = Calendar.getInstance();
        // If one month before the end is still after the start, the span exceeds a month and the
        // end becomes the start plus one month. For example, a start on the 5th with an end three
        // months later ends on the 5th of the next month.
        cal.setTime(dateEnd);
        cal.add(Calendar.MONTH, -1);
        if (cal.getTime().after(dateStart)) {
            cal.setTime(dateStart);
            cal.add(Calendar.MONTH, 1);
            dateEnd = cal.getTime();
        }

        //5.处理分页
        pm.put("startTime", dateStart);
        pm.put("endTime", dateEnd);

        page = commonDao.findPageByParams(OpenWeightDataVo.class, page, "WeightData.listWeightData", pm);
        return ResponseVo.BUILDER().setData(page).setCode(0);
    }

    /**
     * 判断IP是否作为完整条目出现在白名单中
     */
    private boolean isWhiteListed(String ip) {
        if (ipWhiteList == null || !StringUtils.hasText(ip)) {
            return false;
        }
        // Each substring hit must sit on entry boundaries on both sides. For whitelist 1.12,1.1
        // and IP 1.1, the hit at index 0 fails because a 2 follows it, and the hit at index 5
        // passes because it lies between the comma and the string end.
        int idx = ipWhiteList.indexOf(ip);
        while (idx >= 0) {
            int end = idx + ip.length();
            if ((idx == 0 || isEntryBoundary(ipWhiteList.charAt(idx - 1)))
                    && (end == ipWhiteList.length() || isEntryBoundary(ipWhiteList.charAt(end)))) {
                return true;
            }
            idx = ipWhiteList.indexOf(ip, idx + 1);
        }
        return false;
    }

    /**
     * Letters, digits, '.', ':', '-' and '_' belong to an entry, and any other character separates
     * entries.
     */
    private static boolean isEntryBoundary(char c) {
        return !Character.isLetterOrDigit(c) && c != '.' && c != ':' && c != '-' && c != '_';
    }

}

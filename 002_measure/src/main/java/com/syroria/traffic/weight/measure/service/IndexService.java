/*
 * Builds the dashboard statistics for weighing stations: seven-day and 24-hour traffic series,
 * headline counts and rates, per-city and per-province map figures, and the rankings used by the
 * second index page. Each public method fills a ParamMap with a time window, a station filter and
 * sometimes an overload threshold, then runs named count or list statements through the common
 * DAO. Most methods query both the freight statements (WeightData.*) and the car statements
 * (CarWeightData.*) and merge the results. The window length comes from the weight setting
 * service, and the overload thresholds come from the server config bean and that service. Several
 * methods also write their results into the static cacheMap, which getSiteDataByChina reuses for
 * the rest of the day.
 */
package com.syroria.traffic.weight.measure.service;

import com.alibaba.fastjson.JSONObject;
import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.common.utils.DateAndTimeUtil;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.service.StationService;
import com.syroria.traffic.weight.station.vo.StationCountVo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.september.pisces.region.entity.Region;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;

@Service
public class IndexService extends BaseService {

    public static Date queryDate;
    /**
     * The yyyy-MM-dd day and user id ("day#uid") for which cacheMap's "provinceData" and "cityData"
     * were last built. When it equals today and the current user, getSiteDataByChina returns the
     * cached maps without querying. It is static, so it is shared by every caller.
     */
    public static String mapQueryDate;
    /**
     * Process-wide store of the latest computed results, keyed by name. Each write replaces the
     * previous value under that key.
     */
    public static Map<String,Object> cacheMap = Collections.synchronizedMap(new HashMap<>());

    @Autowired
    private WeightServerConfigBean configBean;
    @Autowired
    private WeightSettingService systemSettingService;
    @Autowired
    private StationService stationService;

    /**
     * 把近七天的星期标签以及正常数据以及超载数据封装成list返回
     * @return
     */
    public List<Object> getWeekData(Long stationId, Integer source, String stationList) {
        ParamMap pm = new ParamMap();
        Calendar instance = Calendar.getInstance();
        Date endTime = instance.getTime();//当前时间
        // Stepping back six days and truncating to midnight makes the window cover today plus the
        // six full days before it, so seven calendar days in all.
        instance.add(Calendar.DAY_OF_YEAR,-6);//近七天开始
        instance.set(Calendar.HOUR_OF_DAY,0);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.SECOND,0);

        Date time = instance.getTime();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is read from the window start, so
        // nowWeek - 1 is the 0-based shift. For example, a Wednesday start gives 4, shift 3,
        // labels 三,四,五,六,日,一,二 and keys 4,5,6,7,1,2,3.
        int nowWeek = instance.get(Calendar.DAY_OF_WEEK);
        List<String> circleWeek = getCircleWeek(nowWeek - 1);
        List<Integer> weekDay = getCircleWeekByDataBase(nowWeek - 1);
        List<Object> all=new ArrayList<>();
        all.add(circleWeek);
        pm.put("startTime", time);
        pm.put("endTime", endTime);
        pm.put("stationId", stationId);
        pm.put("timeType", "week");
        pm.put("source", source);
        pm.put("stationList", stationList);
        // The freight and car queries share the same parameters and both run before overWeightRate
        // is added, so together they count all vehicles in the window.
        List<WeightDataVo> list = getCommonDao().listByParams(WeightDataVo.class, "WeightData.zoneData", pm);
        List<WeightDataVo> carlist = getCommonDao().listByParams(WeightDataVo.class, "CarWeightData.zoneData", pm);
        // Adding the threshold only now lets the third query reuse the same window and filters.
        // The overload series is built from freight data alone.
        pm.put("overWeightRate", configBean.getOverWeightRateStatisticsThreshold());
        List<WeightDataVo> overList = getCommonDao().listByParams(WeightDataVo.class, "WeightData.zoneData", pm);

        Map<Integer, Long> map = new HashMap<>();
        Map<Integer, Long> overMap = new HashMap<>();
        // Values are accumulated rather than overwritten, so several rows with the same index are
        // summed. Car totals are then added into the same map, so the first series is freight plus
        // car.
        for (WeightDataVo vo : list) {
            map.put(vo.getIndx(), map.getOrDefault(vo.getIndx(), 0L) + vo.getTotal());
        }
        for (WeightDataVo vo : carlist) {
            map.put(vo.getIndx(), map.getOrDefault(vo.getIndx(), 0L) + vo.getTotal());
        }
        for (WeightDataVo vo : overList) {
            overMap.put(vo.getIndx(), overMap.getOrDefault(vo.getIndx(), 0L) + vo.getTotal());
        }

        List<Long> num1 = new ArrayList<>(7);
        List<Long> num2 = new ArrayList<>(7);
        // Walking weekDay puts the values in the same order as the labels. Days with no rows
        // become 0, so both series always have seven entries.
        for (Integer day : weekDay) {
            num1.add(map.getOrDefault(day, 0L));
            num2.add(overMap.getOrDefault(day, 0L));
        }

        // Result layout: [day labels, total counts as Object[], overload counts as Object[]].
        all.add(num1.toArray());
        all.add(num2.toArray());
        return all;
    }




    /**
     * 把近24小时的小时标签以及正常数据以及超载数据封装成list返回
     * @return
     */
    public List<Object> getDayData(Long stationId, Integer source, String stationList) {
        Calendar instance = Calendar.getInstance();
        Date endTime = instance.getTime();//当前时间
        // Stepping back 23 hours and truncating to the hour gives 24 hourly buckets ending with
        // the current hour.
        instance.add(Calendar.HOUR_OF_DAY, -23);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.SECOND,0);
        Date time = instance.getTime();
        // The hour of the window start, which becomes the first label. At 14:20 the start is 15:00
        // the previous day, so startHour = 15 and the labels run 15..23 and then 0..14.
        int startHour=instance.get(Calendar.HOUR_OF_DAY);
        List<Integer> circleHour = getCircleHour(startHour);
        List<Object> all = new ArrayList<>();
        all.add(circleHour);
        ParamMap pm = new ParamMap();

        pm.put("stationId", stationId);
        pm.put("startTime", time);
        pm.put("endTime", endTime);
        pm.put("timeType", "day");
        pm.put("source", source);
        pm.put("stationList", stationList);
        List<WeightDataVo> list = getCommonDao().listByParams(WeightDataVo.class,"WeightData.zoneData", pm);
        List<WeightDataVo> carlist = getCommonDao().listByParams(WeightDataVo.class, "CarWeightData.zoneData", pm);

        pm.put("overWeightRate", configBean.getOverWeightRateStatisticsThreshold());
        //超载
        List<WeightDataVo> overList = getCommonDao().listByParams(WeightDataVo.class,"WeightData.zoneData", pm);
        Long[] num1 = new Long[24];
        Long[] num2 = new Long[24];
        for (int i = 0; i < 24; i++) {
            int index = i;
            int point;
            // Maps hour-of-day i to its position in the window, with hours at or after the start
            // hour coming first. With startHour = 15: i = 15 gives 0, i = 23 gives 8, i = 0 gives 9,
            // and i = 14 gives 23.
            if(i<startHour)
            {
                point=i-startHour+24;
            }
            else {
                point=i-startHour;
            }

            // Each list is scanned once per hour, and only the first row matching the hour is
            // taken. An hour with no row gives 0.
            Optional<WeightDataVo> first = list.stream().filter(x -> x.getIndx().intValue() == index).findFirst();
            num1[point] = first.isPresent() ? first.get().getTotal() : 0L;

            Optional<WeightDataVo> car = carlist.stream().filter(x -> x.getIndx().intValue() == index).findFirst();
            // Adds the car count into the same bucket, so num1 holds freight plus car. num1[point]
            // was set just above, so the addition never unboxes null.
            if(car!=null&&car.isPresent()){num1[point] = num1[point] + car.get().getTotal();}

            Optional<WeightDataVo> second = overList.stream().filter(x -> x.getIndx().intValue() == index).findFirst();
            // The overload bucket uses only the freight query that ran with the threshold.
            num2[point] = second.isPresent() ? second.get().getTotal() : 0L;
        }

        all.add(num1);
        all.add(num2);
        return all;
    }

    /**
     * 取首页计数
     * @return
     */
    public List<Object> getCount(Long stationId, Integer source) {
        List<Object> list = new ArrayList<>(4);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());

        ParamMap pm = new ParamMap();
        pm.put("stationId", stationId);
        // The window starts at today's midnight as a string, and no endTime is set for these
        // counts.
        pm.put("startTime", nowDate + " 00:00:00");
        pm.put("ignoreFlag", 0);
        pm.put("source", source);
        int total = getCommonDao().count("WeightData.countForIndex", pm);
        // The same parameters plus the threshold give the overloaded count, and the rest is
        // derived by subtraction. For example, total 200 and over 30 give notOver 170.
        pm.put("overWeightRate", configBean.getOverWeightRateStatisticsThreshold());
        int overTotal = getCommonDao().count("WeightData.countForIndex", pm);
        int notOverTotal = total - overTotal;

        list.add(total);
        list.add(overTotal);
        list.add(notOverTotal);

        int stationTotal = stationService.countAllStation();

        list.add(stationTotal);

        // These defaults stand when there are no records today, which avoids dividing by zero.
        float overRate = 0;
        float notOverRate = 1;
        DecimalFormat fm = new DecimalFormat("0.0000");
        if(total>0){
            overRate = (overTotal*1.0f) / total;
            notOverRate = (notOverTotal*1.0f) / total;
        }
        // The overload share is rounded half-up to four places, and the second share is 1 minus
        // that rounded value, so the pair always sums to exactly 1. For example, 30/200 gives
        // [0.1500, 0.8500].
        BigDecimal pc1 = new BigDecimal(overRate).setScale(4, BigDecimal.ROUND_HALF_UP);
        List<BigDecimal> rate = Arrays.asList(pc1, new BigDecimal(1).subtract(pc1));
        // Result layout: [total, overTotal, notOverTotal, station count, [overload share, other
        // share]].
        list.add(rate);

        return list;
    }



    /**
     * 取首页计数
     * @return
     */
    public List<Object> getCount2(List<Station> stationList, String stationIdList) {
        List<Object> list = new ArrayList<>(6);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        ParamMap pm = new ParamMap();
        //走车次数: 统计天数内的车数
        cal.add(Calendar.DAY_OF_MONTH, 1);
        pm.put("endTime", sdf.format(cal.getTime()) + " 00:00:00");
        cal.add(Calendar.DAY_OF_MONTH, -1);

        cal.add(Calendar.DAY_OF_MONTH,-1 * systemSettingService.getOverloadCountDays());

        String nowDate = sdf.format(cal.getTime());
        pm.put("startTime", nowDate + " 00:00:00");
        pm.put("ignoreFlag", 0);
        pm.put("stationList", stationIdList);
        int freightTotal = getCommonDao().count("WeightData.countForIndex", pm);
        int carTotal = getCommonDao().count("CarWeightData.countForIndex", pm);
        int total = freightTotal + carTotal;

        System.out.println("----------------");
        // overFlag together with the configured threshold gives the overloaded count, from freight
        // data only.
        pm.put("overWeightRate", configBean.getOverWeightRateStatisticsThreshold());
        pm.put("overFlag", true);
        //超限车数
        int overTotal = getCommonDao().count("WeightData.countForIndex", pm);

        System.out.println("----------------");
        // Swapping in the serious-overload value while overFlag stays set narrows the same query
        // to serious cases.
        pm.put("overWeightRate", systemSettingService.getSeriousOverloadValue());
        //重度超载车数
        int seriousOverLoadTotal = getCommonDao().count("WeightData.countForIndex", pm);

        DecimalFormat df = new DecimalFormat("##.##");
        String overWeightCountRate = "0%";
        if(total>0){
            // The percentage is formatted with at most two decimals. For example, 37 of 1200 gives
            // 3.0833…, which becomes "3.08%".
            overWeightCountRate = df.format(overTotal * 100.0f / total) + "%";
        }

        SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //黄牌车辆（商用车+客车）  当天一天的数据
        pm.put("startTime", yyyy_MM_dd_HH_mm_ss.format(DateAndTimeUtil.getTodayStartTime()));
        // overFlag and the threshold are cleared, so the yellow-plate count covers every
        // yellow-plate vehicle today, freight plus car.
        pm.remove("overFlag");
        pm.put("plateColor","Yellow");
        pm.remove("overWeightRate");
        int yellowFreightTotal = getCommonDao().count("WeightData.countForIndex", pm);
        int yellowCarTotal = getCommonDao().count("CarWeightData.countForIndex", pm);
        int todayYellowTotal = yellowFreightTotal + yellowCarTotal;

        //超过100%的数量
        pm.remove("plateColor");
        pm.remove("basicWeight");
        pm.put("weight","100");
        int todayHundredTotal = getCommonDao().count("WeightData.countForIndex", pm);
        // weight must be removed before the plain totals, or they would stay limited to the
        // over-100% filter.
        pm.remove("weight");

        //所有车辆
        int todayFreightTotal = getCommonDao().count("WeightData.countForIndex", pm);
        int todayCarTotal = getCommonDao().count("CarWeightData.countForIndex", pm);
        int todayTotal = todayFreightTotal + todayCarTotal;

        //超限车辆
        pm.put("overFlag", true);
        int todayOverTotal = getCommonDao().count("WeightData.countForIndex", pm);



        // Positions 0–8 form a fixed layout the caller reads by index.
        list.add(0, stationList.size());//所辖站点数
        list.add(1, seriousOverLoadTotal);//重度超载数
        list.add(2, overTotal);//超载数
        list.add(3, overWeightCountRate);//超限车率
        float todayOverRate = 0;
        float todayPlateColorRate = 0;
        if(todayTotal>0){
            todayOverRate = (todayOverTotal * 1.0f )/ todayTotal;
            todayPlateColorRate = (todayYellowTotal * 1.0f )/ todayTotal;
        }

        //今日超限占比，今日黄牌占比，今日超过100%的数量
        List<Float> todayRate = Arrays.asList(todayOverRate, todayPlateColorRate,(float) todayHundredTotal);
        list.add(4, todayRate);
        int laneNumber = 0;
        // Stations with a null lane count add nothing to the total.
        for(Station st: stationList){
            if(st.getLaneCount() != null){
                laneNumber += st.getLaneCount();
            }
        }
        list.add(5, laneNumber); //所辖车道数
        //计算走车数
        list.add(6, total);
        //计算超载数
        list.add(7, todayOverTotal);
        //计算黄牌数
        list.add(8, todayYellowTotal);

        return list;
    }


    /**
     * 获取总的车次,不在乎是否有效
     */
    public Long getTotal(Integer source, String stationIdList) {

        ParamMap pm = new ParamMap();
        pm.put("source", source);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The window runs from midnight N days back to 23:59:59 today. The stations are passed
        // under the key stationIdList, not stationList as elsewhere.
        pm.put("endTime", sdf.format(cal.getTime()) + " 23:59:59");

        cal.add(Calendar.DAY_OF_MONTH,-1 * systemSettingService.getOverloadCountDays());
        String nowDate = sdf.format(cal.getTime());
        pm.put("startTime", nowDate + " 00:00:00");
        pm.put("stationIdList",stationIdList);
        int total = getCommonDao().count("WeightData.countTotal", pm);
        int carTotal = getCommonDao().count("CarWeightData.countTotal", pm);

        // The freight and car counts are summed as int and only then widened to Long.
        total += carTotal;

        return (long)total;
    }

    /**
     * 按区域名称汇总当前区域下按镇分组的站点数
     *
     * @param source
     * @return
     */
    public Map<String, Object> getSiteCountData(Integer source, String stationIdList) {
        Map<String, Object> result = new HashMap<>();

        List<StationCountVo> list = stationService.countCurrentRegionStationsGroupByTown(source);

        // If the result already holds the region name, the stored value and the row's total are
        // both parsed as long and added. Otherwise the row's total is stored as is.
        for (StationCountVo row: list){
            result.put(row.getRegionName().toString(),
                result.containsKey(row.getRegionName()) ?
                        Long.parseLong(result.get(row.getRegionName()).toString()) + Long.parseLong(String.valueOf(row.getStationTotal()))
                        :
                        row.getStationTotal()
                );
        }

        return result;
    }


    /**
     * 根据站点数据获取中国地图所需数据
     * @return JSONObject
     */
    public synchronized JSONObject getSiteDataByChina(){
        JSONObject result = new JSONObject();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // On a cache hit the cached maps are returned as stored. The cache is keyed by the day
        // string and the user, whose assigned stations the figures cover.
        String stamp = sdf.format(calendar.getTime()) + "#" + UserSessionHelper.getLoginUid();
        if(stamp.equals(mapQueryDate)){
            result.put("provinceData", cacheMap.get("provinceData"));
            result.put("cityData", cacheMap.get("cityData"));
            return result;
        }


        /*
        1,获取到站点信息
        2,根据城市分组
        3,省级区域分组
        4,当地站点数,昨日车数,昨日黄牌车数,昨日超载车数
         */

        ParamMap pm  = new ParamMap();
        // Stations are grouped by parent region name, used here as the city key. For each city,
        // province records that city's province Region, with "省" removed from the name.
        List<Station> stationList = stationService.getCurrentUserAssignedStations();
        Map<String, Region> province = new HashMap<String, Region>();

        Map<String, List<Station>> cityMap = new HashMap<>();
        stationList.forEach(station -> {
            List<Station> list = cityMap.getOrDefault(station.getParentRegionName(), new ArrayList<Station>());
            list.add(station);
            cityMap.put(station.getParentRegionName(), list);

            Region region = new Region();
            region.setId(station.getProvinceId());
            region.setName(station.getProvinceName().replaceAll("省", ""));
            // The entry is keyed by city and overwritten by each station of that city, so the last
            // station processed decides it.
            province.put(station.getParentRegionName(), region);
        });


        Calendar calendaryesterday = Calendar.getInstance();
        // Yesterday's date. Each city's counts run from 00:00:00 to 23:59:59 of that day.
        calendaryesterday.add(Calendar.DATE,-1);
        String time = sdf.format(calendaryesterday.getTime());

        Map<String, int[]> cityData = new HashMap<String, int[]>();
        Map<String, int[]> provinceData = new HashMap<String, int[]>();


        for(String cityName: cityMap.keySet()){
            //当地站点数,昨日车数,昨日黄牌车数,昨日超载车数
            pm  = new ParamMap();
            // Per-city array: [station count, vehicles yesterday, yellow plates yesterday,
            // overloaded yesterday].
            int[] data = new int[4];
            data[0] = cityMap.get(cityName).size();

            List<Long> stationId = cityMap.get(cityName).stream().map(station -> {
                return station.getId();
            }).collect(Collectors.toList());



            //昨日车数
            pm.put("stationList", stationId);
            pm.put("startTime", time + " 00:00:00");
            pm.put("endTime", time + " 23:59:59");



            int yesterdayTotal = getCommonDao().count("WeightData.countTotal", pm);
            data[1] = yesterdayTotal;

            //昨日黄牌车数
            pm.put("stationList", stationId);
            pm.put("plateColor", "Yellow");
            int yellowTotal = getCommonDao().count("WeightData.countTotal", pm);
            data[2] = yellowTotal;


            //昨日超载数
            pm.remove("plateColor");
            // plateColor is removed first, so the overload count is not limited to yellow plates.
            pm.put("overWeightFlag",1);
            int overWeightTotal = getCommonDao().count("WeightData.countTotal", pm);
            data[3] = overWeightTotal;

            cityData.put(cityName, data);

            // Province figures are the element-wise sums of their cities' arrays. For example,
            // [3,100,20,5] and [2,50,10,1] give [5,150,30,6]. The first city's array is stored
            // directly, but each later sum goes into a new array, so cityData arrays are never
            // changed.
            Region region = province.get(cityName);
            if(provinceData.containsKey(region.getName())){
                int[] old = provinceData.get(region.getName());
                int[] newData = new int[4];
                for(int i=0; i<data.length; i++){
                    newData[i] = old[i] + data[i];
                }
                provinceData.put(region.getName(), newData);

            }else{
                provinceData.put(region.getName(), data);
            }
        }

        result.put("provinceData", provinceData);
        result.put("cityData", cityData);

        // The day stamp is set only after both maps are built, using the calendar read at entry.
        mapQueryDate = stamp;
        cacheMap.put("provinceData", provinceData);
        cacheMap.put("cityData", cityData);
        return result;
    }

    /**
     * Turns each map entry into a {name, value} map. The order follows the HashMap's key
     * iteration.
     */
    private List<Map<String,Object>> mapToListMap(Map<String, BigDecimal> map){
        List<Map<String,Object>> result = new ArrayList<>();
        map.keySet().forEach(key->{
            final Map<String,Object> m = new HashMap<>();
            m.put("name", key);
            m.put("value",map.get(key));

            result.add(m);
        });
        return result;
    }

    /**
     * 在今天是周几的基础上修改List
     *
     * @param nowDay
     * @return
     */
    private List<String> getCircleWeek(int nowDay) {
        // Rotates the labels so index nowDay comes first. For example, 3 gives 三,四,五,六,日,一,二.
        // nowDay must be in 0..6, or subList throws. The sublist views are copied into a new list.
        List<String> list = Arrays.asList("日", "一", "二", "三", "四", "五", "六");
        if (nowDay != 0) {
            List<String> list1 = list.subList(nowDay, list.size());
            List<String> list2 = list.subList(0, nowDay);
            list = new ArrayList<>();
            list.addAll(list1);
            list.addAll(list2);
        }
        return list;
    }


    /**
     * 在今天是周几的基础上修改List
     *
     * @param nowDay
     * @return
     */
    private List<Integer> getCircleWeekByDataBase(int nowDay) {
        // Applies the same rotation to the keys 1..7, so each key stays at the same position as
        // its label from getCircleWeek.
        List<Integer> list = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        if (nowDay != 0) {
            List<Integer> list1 = list.subList(nowDay, list.size());
            List<Integer> list2 = list.subList(0, nowDay);
            list = new ArrayList<>();
            list.addAll(list1);
            list.addAll(list2);
        }
        return list;
    }

    /**
     * 在当前是几时的基础上修改List
     *
     * @param nowHour
     * @return
     */
    private List<Integer> getCircleHour(int nowHour) {
        // Rotates hours 0..23 so nowHour comes first. For example, 15 gives 15..23, 0..14,
        // matching the point mapping in getDayData.
        List<Integer> list = new ArrayList<>(32) ;
        for(int i=0;i<24;i++)
        {
            list.add(i);
        }
        if (nowHour != 0) {
            List<Integer> list1 = list.subList(nowHour, list.size());
            List<Integer> list2 = list.subList(0, nowHour);
            list = new ArrayList<>();
            list.addAll(list1);
            list.addAll(list2);
        }
        return list;
    }

    /**
     * 首页2.0所需数据:
     *
     * 计算超限车率
     * overWeightRate
     * 车辆流量统计榜
     * siteVehicleSort
     * 超限统计(多天超限且超限车辆数最多的站点排序)
     * overWeightSort
     * 超限天数占比排序
     * overWeightRateSort
     * 轴型车辆数统计
     * countAxel
     *
     *
     */
    public ModelAndView getIndex2Data(ModelAndView mv, String stationList){
        // Each call reruns all five queries, and each helper also refreshes its entry in cacheMap.
        mv.addObject("overWeightRate", overWeightRate(stationList));
        mv.addObject("siteVehicleSort", siteVehicleSort(stationList));
        mv.addObject("overWeightSort", overWeightSort(stationList));
        mv.addObject("overWeightRateSort", overWeightRateSort(stationList));
        mv.addObject("countAxel", countAxel(stationList));
        return mv;
    }


    /**
     * 计算超限车率
     * 暂时按指定天数内的超限车辆数,除以总的车辆.
     * @return
     */
    public Object overWeightRate(String stationList){
        ParamMap pm = new ParamMap();
        pm.put("startTime", getIndex2CountTime());
        pm.put("stationList", stationList);
        // Only the first row is returned. When there are no rows an empty map is returned, and the
        // cached entry keeps its earlier value.
        List<Map<String, Object>> data = getCommonDao().listByParams("WeightData.overWeightRate",pm);
        if(data.size() == 0){
            return new HashMap<>();
        }else{
            cacheMap.put("overWeightRate", data.get(0));
            return data.get(0);
        }
    }

    /**
     * 车辆流量统计榜
     * @return
     */
    public Object siteVehicleSort(String stationList){
        ParamMap pm = new ParamMap();
        pm.put("startTime",getIndex2CountTime());
        // Both queries are limited to 10 rows, and the merged list is cut to 5 after sorting.
        pm.put("limit",10);
        pm.put("stationList",stationList);
        List<Map<String, Object>> freightData = getCommonDao().listByParams("WeightData.siteVehicleSort", pm);

        List<Map<String, Object>> carData = getCommonDao().listByParams("CarWeightData.siteVehicleSort", pm);

        //合并货车跟汽车在同一站点的数量
        for(Map<String, Object> car: carData){
            Map<String, Object> tmp = null;
            for(Map<String, Object> map: freightData){
                // Car rows are matched to freight rows by siteName. A site found only in the car
                // rows is appended as a new row.
                if(map.get("siteName").equals(car.get("siteName"))){
                    tmp = map;
                    break;
                }
            }
            if(tmp == null){
                freightData.add(car);
            }else{
                // The (long) casts unbox Long values, so both totals must be Long, or a
                // ClassCastException is thrown.
                tmp.put("total", (long)tmp.get("total") + (long)car.get("total"));
            }
        }

        // Sorts by total in descending order, so the busiest sites come first.
        Collections.sort(freightData, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                long a1 = (Long)a.get("total");
                long b1 = (Long)b.get("total");

                if(a1 > b1){

                    return -1;

                }else if(a1 < b1) {

                    return 1;

                }else {

                    return 0;

                }

            }
        });

        if(freightData.size() > 5){
            // subList returns a view of the sorted list, and that view is what gets returned and
            // cached.
            freightData = freightData.subList(0,5);
        }
        cacheMap.put("siteVehicleSort", freightData);
        return freightData;
    }

    /**
     * 超限统计(多天超限且超限车辆数最多的站点排序)
     * 取指定天数,且超过指定车辆数的站点排序
     * @return
     */
    public Object overWeightSort(String stationList){
        ParamMap pm =  new ParamMap();
        pm.put("startTime",getIndex2CountTime());
        pm.put("limit",5);
        pm.put("stationList",stationList);
        List<Map<String, Object>> data = getCommonDao().listByParams("WeightData.overWeightSort", pm);
        cacheMap.put("overWeightSort", data);
        return data;
    }

    /**
     * 超限天数占比排序
     * 取指定天数内,拥有超限车辆的天数占比.
     * @return Object
     */
    public Object overWeightRateSort(String stationList){
        ParamMap pm = new ParamMap();
        // Uses a date-only start, unlike the other queries here, which use full timestamps.
        pm.put("passDayStart",getIndex2CountTime("yyyy-MM-dd"));
        pm.put("stationList",stationList);
        List<Map<String, Object>> data = getCommonDao().listByParams("WeightData.overWeightRateSort",pm);
        cacheMap.put("overWeightRateSort", data);
        return data;
    }

    /**
     * 轴型车辆数统计
     * 取指定时间内的数据
     * @return
     */
    public Object countAxel(String stationList){
        ParamMap pm = new ParamMap();
        pm.put("startTime",getIndex2CountTime());
        pm.put("stationList",stationList);
        List<Map<String,Object>> data = getCommonDao().listByParams("WeightData.countAxel", pm);

        List<Map<String, Object>> carData = getCommonDao().listByParams("CarWeightData.countAxel", pm);

        //合并货车跟汽车在同一轴上的数量
        for(Map<String, Object> car: carData){
            Map<String, Object> tmp = null;
            for(Map<String, Object> map: data){
                // Car rows are matched to freight rows by raw axle value. Axle values missing from
                // the freight rows are appended.
                if(map.get("axel").equals(car.get("axel"))){
                    tmp = map;
                    break;
                }
            }
            if(tmp == null){
                data.add(car);
            }else{
                tmp.put("total", (long)tmp.get("total") + (long)car.get("total"));
            }
        }


        // The "轴" suffix is added only after merging, because the matching above compares the raw
        // axel values.
        for(Map<String,Object> map:data){
            map.put("axel",map.get("axel") + "轴");
        }
        cacheMap.put("countAxel", data);
        return data;
    }

    /*** 按systemSettingService.getOverloadCountDays()的天数进行倒推 */
    private String getIndex2CountTime(){
        // Uses the full timestamp format expected by the startTime parameters.
        return getIndex2CountTime("yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 获取首页统计的开始时间
     * @param timeFmt 时间格式
     * @return String
     */
    private String getIndex2CountTime(String timeFmt){
        Calendar calendar = Calendar.getInstance();
        // Midnight of the day the configured number of days before today. With N = 7 at 15:30, the
        // result is seven days earlier at 00:00:00.
        calendar.add(Calendar.DAY_OF_MONTH,-1 * systemSettingService.getOverloadCountDays());
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFmt);
        return sdf.format(calendar.getTime());
    }
}

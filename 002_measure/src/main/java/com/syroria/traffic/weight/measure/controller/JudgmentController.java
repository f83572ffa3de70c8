/*
 * Serves a map screen. It renders the page with centre, zoom and overload thresholds from
 * settings. It supplies JSON for station markers with vehicle counts and devices, for field users'
 * positions with an online flag, for warning records and for source companies. Dispatch takes two
 * steps: chooseCatchUser turns a packed string of candidates into a distance-sorted list for a
 * picker view, and catchCar then saves one inspection task per chosen user for a weighing record.
 * catchCar refuses when that record already has any task.
 */
package com.syroria.traffic.weight.measure.controller;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.common.entity.SourceCompany;
import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.InspectionTask;
import com.syroria.traffic.weight.measure.entity.UserLocation;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightDataCountService;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.measure.service.WeightWarnDataService;
import com.syroria.traffic.weight.measure.vo.CatchUserVo;
import com.syroria.traffic.weight.measure.vo.WeightDataAppVo;
import com.syroria.traffic.weight.station.entity.Device;
import com.syroria.traffic.weight.station.entity.Station;
import com.syroria.traffic.weight.station.vo.StationLocation;

import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.september.core.constant.enums.DeleteFlag;
import org.september.pisces.region.entity.CurrentRegion;
import org.september.pisces.region.service.RegionService;
import org.september.pisces.user.permission.entity.SystemUser;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.simpleweb.auth.DefaultMethod;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class JudgmentController {
    @Autowired
    private BaseService baseService;

    @Autowired
    private RegionService regionService;

    @Autowired
    private WeightSettingService weightSettingService;

    /**
     * Queried directly by example entities here, while baseService's common DAO serves the map
     * page and the source-company list.
     */
    @Autowired
    private CommonDao dao;

    @Autowired
    private WeightServerConfigBean configBean;

    @Autowired
    private WeightWarnDataService wwds;

    /**
     * Supplies the two per-station vehicle counts shown on each marker.
     */
    @Autowired
    private WeightDataCountService dataCountService;

    private static final String Mapping_Prefix = "/judgment";

    public static final String Map_Page = Mapping_Prefix + "/map";

    public static final String Map_Warn_Data = Mapping_Prefix + "/listWarnData";

    public static final String Map_User_Location = Mapping_Prefix + "/userLocations";

    public static final String Map_Station_Location = Mapping_Prefix + "/stationLocations";

    public static final String Map_AllSourceCompany_Data = Mapping_Prefix + "/listAllSourceCompany";

    public static final String Choose_User_Page = Mapping_Prefix + "/chooseCatchUser";
    public static final String Choose_User_Action = Mapping_Prefix + "/catchCar";

    /**
     * Builds one marker per non-deleted station. Devices are loaded once and kept only when their
     * type is 1 or 2, then matched to stations in memory, so the loop makes no device query per
     * station.
     */
    @ResponseBody
    @RequestMapping(Map_Station_Location)
    public ResponseVo<List<StationLocation>> stationLocations() {
        List<StationLocation> list = new ArrayList<>();
        Station stationExample = new Station();
        stationExample.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Station> stations = dao.listByExample(stationExample);

        Device example = new Device();
        example.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<Device> deviceList = dao.listByExample(example)
                .stream().filter(d -> d.getType() == 1 || d.getType() == 2).toList();

        // DateUtil.yesterday() is the current moment shifted back one day, not midnight, and it is
        // the start bound for both counts.
        DateTime yesterday = DateUtil.yesterday();
        for (Station station : stations) {
            Long id = station.getId();

            ParamMap pm = new ParamMap();
            pm.put("overFlag", "false");
            pm.put("startTime", yesterday);
            pm.put("stationId", id);
            StationLocation stationLocation = new StationLocation();
            stationLocation.setStationId(id);
            stationLocation.setStationName(station.getName());
            stationLocation.setLongitude(station.getLongitude());
            stationLocation.setLatitude(station.getLatitude());

            // The counts are taken with the over-limit flag off and then on, and each is stored as
            // text with the vehicle unit appended, e.g. 42 becomes "42辆".
            int count = dataCountService.countStationVehicle(id, yesterday, false);
            pm.put("overFlag", "true");
            int overCount = dataCountService.countStationVehicle(id, yesterday, true);
            stationLocation.setTodayCount(count + "辆");
            stationLocation.setTodayOverCount(overCount + "辆");

            // 查询这个站点的摄像头列表，加入到查询结果里
            List<Device> ds = deviceList.stream().filter(d -> Objects.equals(d.getStationId(), id)).collect(Collectors.toList());
            // A station with no matching device gets an empty list rather than null.
            stationLocation.setCameraDevices(ds);

            list.add(stationLocation);
        }
        return ResponseVo.BUILDER().setData(list).setCode(0);
    }

    /**
     * 获取用户的位置信息
     */
    @ResponseBody
    @RequestMapping(Map_User_Location)
    public ResponseVo<List<UserLocation>> userLocations() {

        // The map is keyed by user id, and Collectors.toMap would throw IllegalStateException if
        // two kept users shared an id.
        SystemUser userExample = new SystemUser();
        userExample.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<SystemUser> users = dao.listByExample(userExample);
        // 过滤掉admin超级用户
        users = users.stream().filter(x -> !x.getUsername().contains("admin")).collect(Collectors.toList());
        Map<Long, SystemUser> userMap = users.stream().collect(Collectors.toMap(SystemUser::getId, x -> x));

        UserLocation example = new UserLocation();
        List<UserLocation> list = dao.listByExample(example);

        // A row is online (1) when its last upload is at most 3,600,000 ms (one hour) old; one
        // uploaded 61 minutes ago gets 0. The flag is set before the user lookup, so rows skipped
        // below also get it.
        long current = DateUtil.current();
        for (UserLocation userLocation : list) {
            // 长时间没有更新位置信息，默认离线
            userLocation.setOnline(current - userLocation.getLastUploadTime().getTime() > 60 * 60 * 1000 ? 0 : 1);
            // Location rows share their id with their user, so the user map is looked up by that
            // id.
            SystemUser user = userMap.get(userLocation.getId());
            if (user == null) {
                continue;
            }
            userLocation.setRealname(user.getRealname());
            userLocation.setPhone(user.getPhone());
        }

        // Rows whose real name is still null or empty are dropped, which removes locations without
        // a matching non-admin user unless the row already carried a name.
        list = list.stream().filter(u -> StringUtils.hasLength(u.getRealname())).collect(Collectors.toList());

        return ResponseVo.BUILDER().setData(list).setCode(0);
    }

    @ResponseBody
    @PostMapping(Map_Warn_Data)
    public ResponseVo<List<WeightDataAppVo>> listWarnData(WeightDataAppVo vo) {
        List<WeightDataAppVo> list = wwds.listWarnData(vo);
        return ResponseVo.BUILDER().setData(list).setCode(0);
    }

    /**
     * userinfo holds entries split by ';', each with three ','-separated fields parsed as number,
     * text, number. A short entry throws ArrayIndexOutOfBoundsException and a non-numeric field
     * throws NumberFormatException.
     */
    @RequestMapping(Choose_User_Page)
    public ModelAndView chooseCatchUser(String userinfo, String plate, String station, Long id) {
        ModelAndView mv = new ModelAndView();

        List<CatchUserVo> list = new ArrayList<>();
        // 解析字符串
        String[] split = userinfo.split(";");
        for (String s : split) {
            String[] items = s.split(",");
            list.add(new CatchUserVo(Long.parseLong(items[0]), items[1], Long.parseLong(items[2])));
        }

        // 将列表按照升序排列
        list.sort((o1, o2) -> Math.toIntExact(o1.getDistance() - o2.getDistance()));
        // 格式化距离字符串
        for (CatchUserVo vo : list) {
            // Entries are now in ascending distance order. Distances above 10000 are shown in
            // whole kilometres by integer division, so 12500 appends "12千米", while 10000 or less
            // stays in metres, so 800 appends "800米".
            StringBuilder sb = new StringBuilder(vo.getMsg());
            if (vo.getDistance() > 10000) {
                sb.append(vo.getDistance() / 1000).append("千米");
            } else {
                sb.append(vo.getDistance()).append("米");
            }
            vo.setMsg(sb.toString());
        }

        // Plate, station text and id go to the view exactly as received.
        mv.addObject("vos", list);
        mv.addObject("plate", plate);
        mv.addObject("station", station);
        mv.addObject("id", id);
        return mv;
    }

    /**
     * Any existing task for this weighing id returns code -1 with a message, so a record receives
     * tasks from one submission only. A repeated user id in userIds yields two tasks.
     */
    @ResponseBody
    @PostMapping(Choose_User_Action)
    public ResponseVo<String> catchCar(String userIds, Long id) {

        InspectionTask example = new InspectionTask();
        example.setWeightId(id);
        List<InspectionTask> inspectionTasks = dao.listByExample(example);
        if (!inspectionTasks.isEmpty()) {
            return ResponseVo.BUILDER().setData("该辆车已存在稽查布控任务!").setCode(-1);
        }


        // The record is loaded once and copied into every task. A non-numeric id partway through
        // the list throws NumberFormatException after the earlier tasks were already saved.
        WeightData wd = dao.get(WeightData.class, id);
        String[] split = userIds.split(",");
        for (String s : split) {
            long userId = Long.parseLong(s);
            dao.save(getInspectionTask(id, userId, wd));
        }

        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    /**
     * The publisher id and real name come from the logged-in session and the publish time is now.
     * The plate, colour, overload figures, image, axle count, station and pass time are copied
     * from the record at dispatch time.
     */
    @NotNull
    private static InspectionTask getInspectionTask(Long id, long userId, WeightData wd) {
        InspectionTask inspection = new InspectionTask();
        inspection.setUserId(userId);
        inspection.setPublishUserId(UserSessionHelper.getLoginUid());
        inspection.setPublishUserName(UserSessionHelper.getLoginUser().getRealname());
        inspection.setDealFlag(0);
        inspection.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        inspection.setPublishTime(new Date());
        inspection.setWeightId(id);
        inspection.setStationId(wd.getStationId());
        inspection.setPlate(wd.getPlateNumber());
        inspection.setColor(wd.getPlateColor());
        inspection.setOverWeight(wd.getOverWeight());
        inspection.setOverWeightRate(wd.getOverWeightRate());
        inspection.setFrontPic(wd.getFrontPic());
        inspection.setAxel(wd.getAxelCount());
        inspection.setPassTime(wd.getPassTime());
        return inspection;
    }

    @DefaultMethod
    @RequestMapping(Map_Page)
    public ModelAndView map() {
        ModelAndView mv = new ModelAndView();

        Station example = new Station();
        example.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        if (!UserSessionHelper.getLoginUser().getUsername().equals("superadmin")) {
            CurrentRegion cr = baseService.getCommonDao().getByExample(new CurrentRegion());
            example.setFullRegionId(regionService.getFullRegionId(cr.getRegionId()));
        }
        mv.addObject("longitude", weightSettingService.getValueOrDefault(WeightSettingEnum.地图居中点经度));
        mv.addObject("latitude", weightSettingService.getValueOrDefault(WeightSettingEnum.地图居中点纬度));
        mv.addObject("level", weightSettingService.getValueOrDefault(WeightSettingEnum.地图缩放级别));

        // Both threshold settings must be integer strings, or Integer.parseInt throws
        // NumberFormatException and the page fails.
        String overString = weightSettingService.getValueOrDefault(WeightSettingEnum.严重超载率省内阈值);
        String overStringOut = weightSettingService.getValueOrDefault(WeightSettingEnum.严重超载率省外阈值);
        mv.addObject("overBottom", Integer.parseInt(overString));
        mv.addObject("overBottom2", Integer.parseInt(overStringOut));

        // Formatted as yyyy-MM-dd HH:mm:ss, one day before now, which matches the start bound used
        // for the station counts.
        mv.addObject("startTime", DateUtil.format(DateUtil.yesterday(), DatePattern.NORM_DATETIME_FORMAT));

        mv.addObject("downloadServer", configBean.getDownloadServer());
        return mv;
    }

    /**
     * Returns every non-deleted source company, unfiltered and unpaged.
     */
    @DefaultMethod
    @ResponseBody
    @PostMapping(Map_AllSourceCompany_Data)
    public ResponseVo<List<SourceCompany>> listAllSourceCompany() {
        SourceCompany example = new SourceCompany();
        example.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        List<SourceCompany> sourceCompanies = baseService.getCommonDao().listByExample(example);
        return ResponseVo.BUILDER().setData(sourceCompanies).setCode(0);
    }
}

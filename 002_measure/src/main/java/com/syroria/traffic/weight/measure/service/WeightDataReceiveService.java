/*
 * Receives a weighing record pushed by a station and checks it against a shared secret and a set
 * of required fields. It scales the raw weight by the station's reduce rate and rejects a repeat
 * whose uuid (station, direction, lane, pass second) is already stored. It then works out the
 * overload against a per-station or global axle standard, flags blacklisted plates, saves the
 * record and hands it to WeightDataHandlerManager. exists and saveToDB both branch on the same
 * freight weight threshold, so the duplicate check searches the table the save would write to. The
 * latest blacklisted record waits in a volatile field for getBlackData, which returns it and
 * clears it about a second later.
 */
package com.syroria.traffic.weight.measure.service;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.common.utils.OverWeightStandard;
import com.syroria.traffic.weight.measure.entity.BlackListPlate;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.RoadDirEnum;
import com.syroria.traffic.weight.station.entity.Station;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class WeightDataReceiveService extends BaseService {
    private static final Logger log = LoggerFactory.getLogger(WeightDataReceiveService.class);
    /**
     * Latest blacklist hit. It is written under the instance lock in addWeightData and cleared by
     * getBlackData only if it is still the same object; volatile lets polling readers see the
     * newest assignment without locking.
     */
    public volatile WeightData blackListWaringData = null;

    @Autowired
    private WeightSettingService weightSettingService;
    /**
     * 系统配置bean
     */
    @Autowired
    private WeightServerConfigBean configBean;
    public static final List<String> problems = Collections.synchronizedList(new ArrayList<>());
    @Autowired
    private WeightDataHandlerManager weightDataHandlerManager;


    /**
     * Any failed check throws BusinessException before anything is stored. Returns code 0 with the
     * data "uuid=<uuid>" on success.
     */
    public ResponseVo<String> addWeightData(String secret,
                                            String stationCode,
                                            Integer laneNumber,
                                            String totalWeight,
                                            String speed,
                                            Integer axelCount,
                                            String passTime,
                                            Integer wrongWayFlag,
                                            Integer crossLane,
                                            String plateNumber,
                                            String plateColor,
                                            String vehicleColor,
                                            Integer length,
                                            Integer width,
                                            Integer height,
                                            Integer dir,
                                            Integer source,
                                            Integer speedChange,
                                            Integer sDrive,
                                            Integer zerospeed,
                                            Integer goBackStatus,
                                            String axelType,
                                            String frontPicPath,
                                            String backPicPath,
                                            String frontSidePicPath,
                                            String backSidePicPath,
                                            String plateNumberPicPath,
                                            String frontPicPath2,
                                            String backPicPath2,
                                            String frontSidePicPath2,
                                            String backSidePicPath2,
                                            String fullViewPic,
                                            String closeUpPic,
                                            String recordPath,
                                            String backRecordPath,
                                            String ledPicPath) {
        log.info("收到数据同步请求");
        // Calling equals on the configured value means a null secret from the caller simply fails
        // the match.
        if (!configBean.getSecretCode().equals(secret)) {
            throw new BusinessException("密码不正确");
        }
        if (StringUtils.isEmpty(stationCode)) {
            throw new BusinessException("站点编号不能为空");
        }
        if (passTime == null) {
            throw new BusinessException("过车时间不能为空");
        } else {
            try {
                // Parsed only to validate the "yyyy-MM-dd HH:mm:ss" format here; it is parsed
                // again when the record is built.
                DateUtil.parse(passTime, DatePattern.NORM_DATETIME_FORMAT);
            } catch (Exception e) {
                throw new BusinessException("过车时间格式错误");
            }
        }
        if (totalWeight == null) {
            throw new BusinessException("车重不能为空");
        }
        if (axelCount == null || axelCount < 2) {
            throw new BusinessException("车轴数不能为空且不能小于2");
        }
        if (laneNumber == null) {
            throw new BusinessException("车道不能为空");
        }
        if (speed == null) {
            throw new BusinessException("车速不能为空");
        }
        if (dir == null) {
            // A missing direction becomes RoadDirEnum.其他, so the uuid and the duplicate check
            // always have a direction value.
            dir = RoadDirEnum.其他.id;
        }

        Station stationVo = new Station();
        stationVo.setCode(stationCode);
        stationVo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        // The station must exist by code and not be flagged deleted; its id, name, reduce rate and
        // axle standards are used below.
        Station stationPo = getCommonDao().getByExample(stationVo);
        if (stationPo == null) {
            throw new BusinessException("站点编号" + stationCode + "不存在");
        }
        float totalWeightF = 0f;
        try {
            totalWeightF = Float.parseFloat(totalWeight);
        } catch (Exception e) {
            throw new BusinessException("车重格式错误");
        }
        Float reduceRate = stationPo.getReduceRate();
        reduceRate = reduceRate == null ? configBean.getReduceRate() : reduceRate;
        // Falls back to the configured reduce rate when the station has none. Example: raw "20000"
        // with rate 0.95 gives 20000 * 0.95 / 1000 = 19.0, which is above 18, so a configured
        // reduceAbsValue of 0.5 leaves 18.5; a result of exactly 18.0 keeps its value.
        totalWeightF = totalWeightF * reduceRate / 1000;
        if (totalWeightF > 18f) {
            totalWeightF = totalWeightF - configBean.getReduceAbsValue();
        }

        WeightData vo = new WeightData();
        vo.setPassTime(DateUtil.parse(passTime, DatePattern.NORM_DATETIME_FORMAT));

        // Runs after scaling because the scaled weight decides which table exists searches.
        if (exists(stationPo.getId(), dir, laneNumber, vo.getPassTime().getTime(), totalWeightF))
            throw new BusinessException("数据重复");
        // Pass time is cut to whole seconds. Example: station 7, dir 1, lane 2 and 1700000123 ms
        // give "7_1_2_1700000", so two passes in the same second on one lane share a uuid.
        vo.setUuid(joinUuid(stationPo.getId(), dir, laneNumber, vo.getPassTime().getTime()));

        vo.setSource(source == null ? 0 : source);
        vo.setStationId(stationPo.getId());
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        vo.setLaneNumber(laneNumber);
        vo.setStation(stationPo.getName());
        vo.setCrossLane(crossLane);
        vo.setRecordPath(recordPath);
        vo.setBackRecordPath(backRecordPath);
        vo.setWeight(new BigDecimal(totalWeightF));
        // The speed string is turned into a decimal only here; it was checked for null but not for
        // number format.
        vo.setSpeed(new BigDecimal(speed));
        vo.setAxelCount(axelCount);
        vo.setWrongWayFlag(wrongWayFlag);
        vo.setDir(dir);
        vo.setSDrive(sDrive);//S型行驶
        vo.setSpeedChange(speedChange);//压减速线
        vo.setZerospeed(zerospeed);//零速
        vo.setGoBackStatus(goBackStatus);//回头行驶
        vo.setAxelType(axelType);

        // Empty or null plate and colour values are stored as placeholders, "未知" for the plate and
        // "Unknown" for the colours.
        vo.setPlateNumber(StringUtils.hasLength(plateNumber) ? plateNumber : "未知");
        vo.setPlateColor(StringUtils.hasLength(plateColor) ? plateColor : "Unknown");
        vo.setVehicleColor(StringUtils.hasLength(vehicleColor) ? vehicleColor : "Unknown");
        vo.setBackPic(backPicPath);
        vo.setFrontPic(frontPicPath);
        vo.setFrontSidePic(frontSidePicPath);
        vo.setBackSidePic(backSidePicPath);
        vo.setPlatePic(plateNumberPicPath);
        vo.setFrontPic2(frontPicPath2);
        vo.setBackPic2(backPicPath2);
        vo.setLedPic(ledPicPath);
        vo.setFrontSidePic2(frontSidePicPath2);
        vo.setBackSidePic2(backSidePicPath2);
        vo.setFullViewPic(fullViewPic);
        vo.setCloseUpPic(closeUpPic);

        // 此处查询每个站点设置的标准重量
        Integer stationStandard = getWeightStandard(stationPo, axelCount);
        // The station's own limit for this axle count wins. A null there (no getter for that
        // count, or no value set) falls back to the global OverWeightStandard table.
        int standardWeight = stationStandard == null ? OverWeightStandard.getStandardWeight(axelCount) : stationStandard;
        vo.setWeightLimit(new BigDecimal(standardWeight));
        // Example: weight 55 against limit 49 gives overWeight 6 and rate 6 / 49 ≈ 0.1224, a
        // fraction rather than a percent. A weight equal to the limit counts as not over.
        if (standardWeight < totalWeightF) {
            vo.setOverWeight(new BigDecimal(totalWeightF - standardWeight));
            vo.setOverWeightRate(new BigDecimal((totalWeightF - standardWeight) / standardWeight));
        } else {
            vo.setOverWeight(new BigDecimal(0));
            vo.setOverWeightRate(new BigDecimal(0));
        }
        vo.setHeight(height);
        vo.setLength(length);
        vo.setWidth(width);
        vo.setBlackListFlag(0);
        // The check uses the plateNumber argument as received, not the placeholder set above. The
        // record is published to pollers before it is saved.
        if (isBlackListPlate(plateNumber)) {
            synchronized (this) {
                blackListWaringData = vo;
            }
            vo.setBlackListFlag(1);
        }
        // Dispatch to the handler manager only happens if the save returns without throwing.
        saveToDB(vo);
        weightDataHandlerManager.hanlder(vo);
        return ResponseVo.BUILDER().setData("uuid=" + vo.getUuid()).setCode(0);
    }

    /**
     * Finds a no-argument getter named after the axle count, e.g. 5 looks up getMaxWeightAxel5.
     * Any failure (no such method, a non-Integer result) is logged and turns into null, so the
     * caller uses the global standard.
     */
    private Integer getWeightStandard(Station station, int axel) {
        try {
            Method method = station.getClass().getMethod("getMaxWeightAxel" + axel);
            return (Integer) method.invoke(station);
        } catch (Exception e) {
            log.error("反射获取标准重量异常", e);
        }
        return null;
    }

    /**
     * Matches exactly one plate text against enabled, non-deleted blacklist entries.
     */
    private boolean isBlackListPlate(String plate) {
        BlackListPlate vo = new BlackListPlate();
        vo.setPlateNumber(plate);
        vo.setEnable(1);
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        BlackListPlate po = getCommonDao().getByExample(vo);
        return po != null;
    }

    /**
     * 保存称重数据，不超过货车重量阈值的数据单独插入到car_weight_data表
     */
    public void saveToDB(WeightData wd) {
        // The threshold is read from settings on every call. A weight strictly above it goes to
        // the default WeightData table; a weight at or below it goes to car_weight_data.
        float threshold = weightSettingService.getFreightWeightThreshold();
        if (wd.getWeight().floatValue() > threshold) {
            save(wd);
        } else {
            save(wd, "car_weight_data");
        }
    }

    /**
     * Uses the same threshold branch as saveToDB. Above the threshold it counts non-deleted rows
     * in the default table by example; otherwise it counts by uuid through the named query,
     * passing the table name as a parameter.
     */
    public boolean exists(Long stationId, int dir, int lane, long passtime, float weight) {
        WeightData vo = new WeightData();
        String uuid = joinUuid(stationId, dir, lane, passtime);
        vo.setUuid(uuid);
        vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        float threshold = weightSettingService.getFreightWeightThreshold();
        if (weight > threshold) {
            if (getCommonDao().countByExample(vo) > 0) {
                return true;
            }
        } else {
            ParamMap pm = new ParamMap();
            pm.put("tableName", "car_weight_data");
            pm.put("uuid", uuid);

            if (getCommonDao().count("WeightDataReceive.countByUUID", pm) > 0) {
                return true;
            }
        }
        return false;
    }

    public String joinUuid(Long stationId, int dir, int lane, long passtime) {
        return "" + stationId + "_" + dir + "_" + lane + "_" + (passtime / 1000);
    }

    /**
     * Returns code -1 with no data when nothing is pending. Otherwise it returns the held alert
     * and starts a thread that clears it after about a second, so every poll within that second
     * sees the same alert. An interrupt ends the wait early and the clear still runs.
     */
    public ResponseVo<WeightData> getBlackData() {
        WeightData data = blackListWaringData;
        if (data == null) {
            return ResponseVo.BUILDER().setData(null).setCode(-1);
        }
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // 只清除本次读到的告警，期间到达的新告警保留
            synchronized (this) {
                if (blackListWaringData == data) {
                    blackListWaringData = null;
                }
            }
        }).start();
        return ResponseVo.BUILDER().setData(data).setCode(0);
    }

}

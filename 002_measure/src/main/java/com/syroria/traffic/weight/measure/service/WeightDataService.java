/*
 * Reads and updates stored weighing records through CommonDao. updateBaseInfo re-derives the
 * overload figures from a new axle count while keeping the stored weight. When given picture data,
 * it also writes a plate picture, but only if the target path stays within the configured save
 * path. The other methods pass their arguments to named WeightData.* statements or example lookups
 * and return the DAO results unchanged.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.common.utils.OverWeightStandard;
import com.syroria.traffic.weight.common.utils.PlateUtils;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.vo.AxelCountGroupVo;
import com.syroria.traffic.weight.measure.vo.PassDayGroupVo;
import com.syroria.traffic.weight.measure.vo.PassTimeGroupVo;
import com.syroria.traffic.weight.measure.vo.PlateGroupVo;
import com.syroria.traffic.weight.measure.vo.WeightDataVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.september.core.exception.BusinessException;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.Order;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class WeightDataService {
    @Autowired
    CommonDao commonDao;
    @Autowired
    private WeightServerConfigBean configBean;

    public boolean updateBaseInfo(WeightData weightData) {
        return updateBaseInfo(weightData, null);
    }

    /**
     * Loads the stored record first. The plate picture path comes from its front picture path with
     * every "F" replaced by "P", e.g. "a/F1.jpg" becomes "a/P1.jpg".
     */
    public boolean updateBaseInfo(WeightData weightData, String plateBase64) {
        WeightData vo = commonDao.get(WeightData.class, weightData.getId());
        String plate = vo.getFrontPic().replace("F", "P");
        // Runs only when an axle count is supplied. The limit comes from the global
        // OverWeightStandard table, not the station's own standard. Example: stored weight 55
        // against limit 49 gives overWeight 6.00 and rate 6.00 / 49 = 0.12, both rounded to two
        // places with HALF_UP.
        if (weightData.getAxelCount() != null) {
            int weightLimit = OverWeightStandard.getStandardWeight(weightData.getAxelCount());
            //重量不允许修改，沿用库中原值
            weightData.setWeight(vo.getWeight());
            weightData.setWeightLimit(BigDecimal.valueOf(weightLimit));
            if (vo.getWeight().compareTo(new BigDecimal(weightLimit)) > 0) {
                weightData.setOverWeight(vo.getWeight().subtract(new BigDecimal(weightLimit)).setScale(2, RoundingMode.HALF_UP));
                weightData.setOverWeightRate(weightData.getOverWeight().divide(new BigDecimal(weightLimit), 2, RoundingMode.HALF_UP));
            } else {
                weightData.setOverWeight(new BigDecimal(0));
                weightData.setOverWeightRate(new BigDecimal(0));
            }
        }
        // The path is checked before anything is written. platePic is set before the success
        // check, but a failed write throws, so update is never reached.
        if (!StringUtils.isEmpty(plateBase64)) {
            String savePath = configBean.getSavePath();
            String platePath = savePath + plate;
            if (!isWithinSavePath(savePath, platePath)) {
                throw new BusinessException("车牌图片保存失败");
            }
            boolean platePicSaved = PlateUtils.savePlatePic(plateBase64, platePath);
            weightData.setPlatePic(plate);
            if (!platePicSaved) {
                throw new BusinessException("车牌图片保存失败");
            }
        }
        commonDao.update(weightData);
        return true;
    }

    /**
     * With a save path, both paths are made absolute and normalized and the target must start with
     * the base by path elements; e.g. base /data and target /data/../etc/x normalize to /etc/x and
     * fail. With no save path, the target passes unless any element is "..". A path the platform
     * cannot parse yields false.
     */
    private boolean isWithinSavePath(String savePath, String target) {
        try {
            Path file = Paths.get(target);
            if (!StringUtils.hasLength(savePath)) {
                for (Path part : file) {
                    if ("..".equals(part.toString())) {
                        return false;
                    }
                }
                return true;
            }
            Path base = Paths.get(savePath).toAbsolutePath().normalize();
            return file.toAbsolutePath().normalize().startsWith(base);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    public WeightData getWeightDataById(Long id) {
        if (id == null)
            return null;
        return commonDao.get(WeightData.class, id);
    }

    public List<WeightData> getUploadPunishData(WeightData vo) {
        Page<WeightData> page = new Page<>();
        page.setPageSize(50);
        // Returns only the first page, at most 50 rows matching the example, highest
        // over_weight_rate first.
        page = commonDao.findPageByExample(WeightData.class, page, vo, Arrays.asList(new Order("over_weight_rate", Order.Direction.DESC)));
        return page.getResult();
    }

    /**
     * Writes the given fields as they are; unlike updateBaseInfo, nothing is recomputed.
     */
    public int updateById(WeightData weightData) {
        return commonDao.update(weightData);
    }

    public List<WeightData> listByParams(ParamMap pm) {
        return commonDao.listByParams(WeightData.class, "WeightData.listWeightData", pm);
    }

    public Page<WeightDataVo> findPageByParams(Page<WeightDataVo> page, ParamMap pm) {
        return commonDao.findPageByParams(WeightDataVo.class, page, "WeightData.listWeightData", pm);
    }

    public int weightCount(ParamMap pm) {
        return commonDao.count("WeightData.weightCount", pm);
    }

    public Map<String, Object> avgOverWeightRate(ParamMap pm) {
        return commonDao.findOne("WeightData.avgOverWeightRate", pm);
    }

    public List<Map<String, Object>> avgOverWeightRateList(ParamMap pm) {
        return commonDao.listByParams("WeightData.avgOverWeightRate", pm);
    }


    public List<Map<String, Object>> groupPlateAreaCount(ParamMap pm) {
        return commonDao.listByParams("WeightData.groupPlateAreaCount", pm);
    }

    public List<PlateGroupVo> groupPlateCount(ParamMap pm) {
        return commonDao.listByParams(PlateGroupVo.class, "WeightData.groupPlateCount", pm);
    }

    public List<PassTimeGroupVo> groupWeightByHourCount(ParamMap pm) {
        return commonDao.listByParams(PassTimeGroupVo.class, "WeightData.groupWeightByHourCount", pm);
    }

    public List<PassDayGroupVo> groupWeightByDayCount(ParamMap pm) {
        return commonDao.listByParams(PassDayGroupVo.class, "WeightData.groupWeightByDayCount", pm);
    }


    public List<AxelCountGroupVo> groupAxelCount(ParamMap pm) {
        return commonDao.listByParams(AxelCountGroupVo.class, "WeightData.groupAxelCount", pm);
    }

    public List<Map<String, Object>> groupPlateColorCount(ParamMap pm) {
        return commonDao.listByParams("WeightData.groupPlateColorCount", pm);
    }

    public List<Map<String, Object>> countOverWeightRateByStation(ParamMap pm) {
        return commonDao.listByParams("WeightData.countOverWeightRateByStation", pm);
    }

    public Page<WeightDataVo> listTrailData(Page<WeightDataVo> page, ParamMap pm) {
        return commonDao.findPageByParams(WeightDataVo.class, page, "WeightData.listTrailData", pm);
    }
}

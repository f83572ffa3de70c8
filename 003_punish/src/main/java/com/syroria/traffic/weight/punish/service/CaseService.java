/*
 * Handles case-side work on weighing records: copying a record's media from the live save path
 * into the closed-case store, computing a tiered penalty from configured settings, and grouping
 * cases by status through a named DAO query. The copy reads its paths from WeightServerConfigBean;
 * the penalty reads comma-separated lists from WeightSettingService.
 */
package com.syroria.traffic.weight.punish.service;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.entity.WeightData;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.WeightSettingService;
import com.syroria.traffic.weight.punish.entity.CaseWeightData;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.september.core.exception.BusinessException;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class CaseService {

    private static final Logger log = LoggerFactory.getLogger(CaseService.class);

    @Autowired
    private WeightServerConfigBean configBean;

    @Autowired
    private WeightSettingService settingService;

    @Autowired
    private CommonDao commonDao;


    /**
     * Copies the fourteen media paths in order; the first IOException stops the rest, leaves
     * earlier copies in place, and is rethrown as a BusinessException.
     */
    public void moveFileToSeperatedPath(WeightData data) {
        try {
            copy(data.getFrontPic());
            copy(data.getFrontPic2());
            copy(data.getBackPic());
            copy(data.getBackPic2());
            copy(data.getFrontSidePic());
            copy(data.getFrontSidePic2());
            copy(data.getBackSidePic());
            copy(data.getBackSidePic2());
            copy(data.getLedPic());
            copy(data.getCloseUpPic());
            copy(data.getFullViewPic());
            copy(data.getPlatePic());
            copy(data.getRecordPath());
            copy(data.getBackRecordPath());
        } catch (Exception ex) {
            throw new BusinessException("保存结案数据失败", ex);
        }
    }


    /**
     * Blank paths and absent source files are skipped; the same relative path is appended to both
     * roots, so the closed store mirrors the live layout.
     */
    private void copy(String file) throws IOException {
        if (StringUtils.hasText(file)) {
            File srcFile = new File(configBean.getSavePath() + file);
            if (srcFile.exists()) {
                FileUtils.copyFile(srcFile, new File(WeightServerConfigBean.closedFileSavePath + file));
            }
        }
    }


    /**
     * Band i spans weightLimit × overRate[i-1] (0 for the first band) to weightLimit ×
     * overRate[i]; the part of overWeight inside each band is charged at amount[i], and any
     * failure is logged and yields zero.
     */
    public BigDecimal getPenaltyAmount(CaseWeightData weightData) {
        BigDecimal count = BigDecimal.ZERO;
        try {
            String penaltyOverRate = settingService.getValueOrDefault(WeightSettingEnum.处罚金额超限率标准);
            String penaltyAmount = settingService.getValueOrDefault(WeightSettingEnum.处罚金额标准);
            String maxAmount = settingService.getValueOrDefault(WeightSettingEnum.处罚金额最高值);
            if (StringUtils.isEmpty(penaltyAmount) || StringUtils.isEmpty(penaltyOverRate)) {
                return count;
            }
            String[] overRate = penaltyOverRate.split(",");
            String[] amount = penaltyAmount.split(",");
            // Rates and amounts pair up by index, so a length mismatch yields zero.
            if (overRate.length == 0 || overRate.length != amount.length) {
                return count;
            }
            // 按超限率分段累计处罚金额
            for (int i = 0; i < overRate.length; i++) {
                BigDecimal penalty = weightData.getWeightLimit().multiply(new BigDecimal(overRate[i]));
                BigDecimal noPenalty = weightData.getWeightLimit()
                        .multiply(new BigDecimal(i == 0 ? "0" : overRate[i - 1]));
                // Example: rates "0.2,0.5", amounts "100,200", limit 49, overWeight 20: band 0 is
                // full, 9.8 × 100 = 980; band 1 takes 10.2 × 200 = 2040; total 3020.
                if (weightData.getOverWeight().compareTo(penalty) > 0) {
                    count = count.add(penalty.subtract(noPenalty).multiply(new BigDecimal(amount[i])));
                } else {
                    count = count.add(weightData.getOverWeight().subtract(noPenalty)
                            .multiply(new BigDecimal(amount[i])));
                }
                // Stops once the over-weight rate fits within this band, so higher bands are not
                // charged.
                if (weightData.getOverWeightRate().compareTo(new BigDecimal(overRate[i])) <= 0) {
                    break;
                }
            }
            // A missing or non-numeric maximum makes new BigDecimal throw, which falls to the
            // catch and returns zero.
            if (count.compareTo(new BigDecimal(maxAmount)) > 0) {
                count = new BigDecimal(maxAmount);
            }
            if (count.compareTo(BigDecimal.ZERO) <= 0) {
                count = BigDecimal.ZERO;
            }
            return count;
        } catch (Exception e) {
            log.error("计算处罚金额异常:", e);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Each row comes back as a column-to-value map from the mapped query
     * CaseWeightData.groupByCaseStatus.
     */
    public List<Map<String, Object>> groupByCaseStatus(ParamMap pm) {
        return commonDao.listByParams("CaseWeightData.groupByCaseStatus", pm);
    }
}

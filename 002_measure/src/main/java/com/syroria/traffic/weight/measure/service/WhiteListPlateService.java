/*
 * Keeps an id-keyed copy of whitelist plates in memory. Add, update and delete first write to the
 * database, then mirror the change into the map. refreshCache reloads all non-deleted rows, and
 * isInWhiteList reads only the map, so nothing is found until a write or a refresh has filled it.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.entity.WhiteListPlate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.september.core.constant.enums.DeleteFlag;
import org.september.smartdao.common.BaseService;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 白名单
 */
@Service
public class WhiteListPlateService extends BaseService {
	/**
	 * A concurrent map lets lookups walk the values while writes or a refresh change them.
	 */
	private Map<Long, WhiteListPlate> cache = new ConcurrentHashMap<>();

	//添加
	public void doAdd(WhiteListPlate whiteListPlate) {
		save(whiteListPlate);
		cache.put(whiteListPlate.getId(), whiteListPlate);
	}

	//修改
	public void doUpdate(WhiteListPlate whiteListPlate) {
		update(whiteListPlate);
		cache.put(whiteListPlate.getId(), whiteListPlate);
	}

	//删除
	public void doDelete(WhiteListPlate whiteListPlate) {
		delete(whiteListPlate);
		cache.remove(whiteListPlate.getId());
	}


	public void refreshCache() {
		WhiteListPlate vo = new WhiteListPlate();
		vo.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
		List<WhiteListPlate> result = getCommonDao().listByExample(vo);
		// 先去掉已删除的，再覆盖写入，刷新期间仍在名单中的车牌始终可查到
		cache.keySet().retainAll(result.stream().map(WhiteListPlate::getId).toList());
		for (WhiteListPlate one : result) {
			cache.put(one.getId(), one);
		}
	}

	public boolean isInWhiteList(String plate, float totalWeight) {
		if (!StringUtils.hasLength(plate)) {
			return false;
		}
		for (WhiteListPlate whitePlate : cache.values()) {
			// Matching is by prefix, so an entry "AB1" admits the plate "AB123". Entries whose
			// enable is not 1 are skipped.
			if (whitePlate.getEnable() == 1 && plate.startsWith(whitePlate.getPlateNumber())) {
				if (whitePlate.getOverWeightLine() == null) {
					return true;
				}
				// With a weight line of 50, a total of 50 passes and 50.1 does not. A failed entry
				// does not end the loop, so a later matching entry can still admit the plate.
				if (totalWeight <= whitePlate.getOverWeightLine()) {
					return true;
				}
			}
		}
		return false;
	}
}

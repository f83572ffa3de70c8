/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.region.service;

import org.september.pisces.region.entity.Region;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegionService {
    @Autowired
    private CommonDao commonDao;

    /** the ids from the root region down to this one, joined by commas */
    public String getFullRegionId(Long regionId) {
        String path = String.valueOf(regionId);
        Region region = commonDao.get(Region.class, regionId);
        while (region != null && region.getParentId() != null && !region.getParentId().equals(region.getId())) {
            path = region.getParentId() + "," + path;
            region = commonDao.get(Region.class, region.getParentId());
        }
        return path;
    }
}

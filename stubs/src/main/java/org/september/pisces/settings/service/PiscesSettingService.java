/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.settings.service;

import org.september.pisces.settings.api.IPiscecSystemSettting;
import org.september.pisces.settings.entity.SystemSettings;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PiscesSettingService {
    @Autowired
    private CommonDao commonDao;

    /** the value stored in system_settings under the setting's key, else the setting's default */
    public String getValueOrDefault(IPiscecSystemSettting setting) {
        SystemSettings example = new SystemSettings();
        example.setCfgKey(setting.getKey());
        SystemSettings stored = commonDao.getByExample(example);
        return stored == null || stored.getCfgVal() == null ? setting.getValue() : stored.getCfgVal();
    }
}

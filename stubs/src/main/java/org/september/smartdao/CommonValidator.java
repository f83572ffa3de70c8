/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/** uniqueness checks: does a row hold these values (in these fields) */
@Component
public class CommonValidator {
    @Autowired
    private CommonDao commonDao;

    public boolean exsits(Class<?> clazz, String[] fieldNames, Object[] values) {
        return commonDao.countByFields(clazz, fieldNames, values, null) > 0;
    }

    public boolean exsitsNotMe(Class<?> clazz, String[] fieldNames, Object[] values, Object id) {
        return commonDao.countByFields(clazz, fieldNames, values, id) > 0;
    }
}

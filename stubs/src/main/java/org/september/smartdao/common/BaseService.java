/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao.common;

import org.september.core.constant.enums.DeleteFlag;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("baseService")
public class BaseService {
    @Autowired
    private CommonDao commonDao;

    public CommonDao getCommonDao() {
        return commonDao;
    }

    public void save(Object entity) {
        commonDao.save(entity);
    }

    public void save(Object entity, String tableName) {
        commonDao.save(entity, tableName);
    }

    public void update(Object entity) {
        commonDao.update(entity);
    }

    public void updateWithNullFields(Object entity) {
        commonDao.updateWithNullFields(entity);
    }

    /** a BaseEntity is marked deleted, anything else is removed */
    public void delete(Object entity) {
        if (entity instanceof BaseEntity be) {
            be.setDeleteFlag(DeleteFlag.Deleted.ordinal());
            commonDao.update(entity);
        } else {
            commonDao.delete(entity);
        }
    }
}

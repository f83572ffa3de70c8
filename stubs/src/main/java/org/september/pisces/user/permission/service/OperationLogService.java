/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.user.permission.service;

import org.september.pisces.user.permission.entity.OperationLog;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** the audit trail: each entry with the account and the time */
@Service
public class OperationLogService {
    @Autowired
    private CommonDao commonDao;

    public void addLog(String content) {
        OperationLog entry = new OperationLog();
        entry.setAccount(UserSessionHelper.getLoginAccount());
        entry.setContent(content);
        commonDao.save(entry);
    }
}

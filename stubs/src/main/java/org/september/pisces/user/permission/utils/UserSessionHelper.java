/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.user.permission.utils;

import org.september.core.component.ApplicationContextHolder;
import org.september.pisces.user.permission.entity.SystemUser;
import org.september.smartdao.CommonDaoHolder;

/** stand-in for sign-in: every request runs as the one configured account (pisces.login.account, superadmin) */
public class UserSessionHelper {
    public static String getLoginAccount() {
        return ApplicationContextHolder.getContext().getEnvironment().getProperty("pisces.login.account", "superadmin");
    }

    /** the account's row in system_user, made on first use */
    public static synchronized SystemUser getLoginUser() {
        SystemUser example = new SystemUser();
        example.setUsername(getLoginAccount());
        example.setDeleteFlag(0);
        SystemUser user = CommonDaoHolder.getCommonDao().getByExample(example);
        if (user == null) {
            example.setRealname(example.getUsername());
            CommonDaoHolder.getCommonDao().save(example);
            user = example;
        }
        return user;
    }

    public static Long getLoginUid() {
        return getLoginUser().getId();
    }
}

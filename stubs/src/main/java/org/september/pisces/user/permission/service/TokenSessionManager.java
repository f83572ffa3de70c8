/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.user.permission.service;

import org.september.pisces.user.permission.entity.SystemUser;
import org.september.pisces.user.permission.utils.UserSessionHelper;

/** stand-in for the app's token sessions: the one configured account */
public class TokenSessionManager {
    public static SystemUser getSessionUser() {
        return UserSessionHelper.getLoginUser();
    }
}

/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.user.permission.service;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/** when each app user was last heard from */
@Service
public class UserOnlineStatusService {
    private final Map<Long, Date> lastBeat = new ConcurrentHashMap<>();

    public void appUserHeartBeat(Long userId) {
        lastBeat.put(userId, new Date());
    }
}

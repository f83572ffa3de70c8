/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.simpleweb.utils;

import jakarta.servlet.http.HttpServletRequest;

public class IpUtils {
    public static String getIp(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (ip != null && !ip.isBlank()) {
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        return ip != null && !ip.isBlank() ? ip.trim() : request.getRemoteAddr();
    }
}

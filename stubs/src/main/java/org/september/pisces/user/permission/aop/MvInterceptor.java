/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.user.permission.aop;

/** the platform and header names that the settings set */
public class MvInterceptor {
    public static String plateName;
    public static String yezhuName;
}

/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao;

public class CommonDaoHolder {
    static CommonDao commonDao;

    public static CommonDao getCommonDao() {
        return commonDao;
    }
}

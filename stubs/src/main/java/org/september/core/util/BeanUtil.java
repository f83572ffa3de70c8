/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.core.util;

import java.lang.reflect.Field;

import org.springframework.util.ReflectionUtils;

public class BeanUtil {
    /** copies the field named propertyName from src to dest; unknown names and a null dest are ignored */
    public static void copyProperty(Object src, String propertyName, Object dest) {
        if (src == null || dest == null) {
            return;
        }
        Field from = ReflectionUtils.findField(src.getClass(), propertyName);
        Field to = ReflectionUtils.findField(dest.getClass(), propertyName);
        if (from == null || to == null || !to.getType().isAssignableFrom(from.getType())) {
            return;
        }
        ReflectionUtils.makeAccessible(from);
        ReflectionUtils.makeAccessible(to);
        ReflectionUtils.setField(to, dest, ReflectionUtils.getField(from, src));
    }
}

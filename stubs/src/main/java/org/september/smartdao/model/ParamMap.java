/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.springframework.util.ReflectionUtils;

/** statement parameters; from a bean: every non-null field of its class and superclasses, transient ones included */
public class ParamMap extends HashMap<String, Object> {
    public ParamMap() {
    }

    public ParamMap(Object bean) {
        Set<String> seen = new HashSet<>();
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !seen.add(f.getName())) {
                    continue;
                }
                ReflectionUtils.makeAccessible(f);
                Object value = ReflectionUtils.getField(f, bean);
                if (value != null) {
                    put(f.getName(), value);
                }
            }
        }
    }
}

/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.cache.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** a marker: this replacement caches nothing */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SimpleCache {
}

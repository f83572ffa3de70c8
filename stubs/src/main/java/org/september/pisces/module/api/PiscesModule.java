/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.module.api;

/** a module of the application: its mapper XML, its entity packages (tables are made from them) and its start */
public interface PiscesModule {
    default String[] getMyBatisMapperLocation() {
        return new String[0];
    }

    default String[] getEntityPackages() {
        return new String[0];
    }

    default void init() {
    }
}

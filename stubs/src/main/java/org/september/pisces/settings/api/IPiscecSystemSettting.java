/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.settings.api;

/** a setting: key, default value and how a settings page shows it */
public interface IPiscecSystemSettting {
    String getGroup();

    String getKey();

    String getValue();

    String getLabel();

    String getRemark();

    int getSort();
}

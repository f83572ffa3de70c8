/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.core.constant.enums;

public enum DeleteFlag {
    NotDelete, Deleted
}

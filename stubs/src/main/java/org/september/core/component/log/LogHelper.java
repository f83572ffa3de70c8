/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.core.component.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogHelper {
    private final Logger logger;

    private LogHelper(Logger logger) {
        this.logger = logger;
    }

    public static LogHelper getLogger(Class<?> clazz) {
        return new LogHelper(LoggerFactory.getLogger(clazz));
    }

    public Logger getBuilder() {
        return logger;
    }
}

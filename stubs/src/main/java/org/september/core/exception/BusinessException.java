/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.core.exception;

public class BusinessException extends RuntimeException {
    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}

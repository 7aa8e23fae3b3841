/*
 * Unchecked exception with the usual three constructors, so methods can throw it without a throws
 * clause.
 */
package com.a.a.errors;

public class BaseException extends RuntimeException {
    public BaseException() {
        super();
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }
}

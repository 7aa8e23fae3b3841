/*
 * Exception type that only forwards its three constructor forms to BaseException, adding no state.
 */
package com.a.a.errors;

public class LibException extends BaseException {
    public LibException() {
        super();
    }
    
    public LibException(String detailMessage) {
        super(detailMessage);
    }
    
    public LibException(Throwable throwable) {
        super(throwable);
    }
}

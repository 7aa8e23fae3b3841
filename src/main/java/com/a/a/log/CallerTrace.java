/*
 * Returns the current thread's stack frame at fixed index 4, so the caller's nesting depth
 * matters.
 */
package com.a.a.log;

public class CallerTrace {
    public static StackTraceElement callerElement() {
        Thread callingThread = Thread.currentThread();
        StackTraceElement[] elements = callingThread.getStackTrace();
        return elements[4];
    }
}

/*
 * Static logger that tags each debug or error message with the calling class, method and line read
 * from CallerTrace. When the matching enable flag is set, it sends the message to the installed
 * sink or, if sink is null, to Android's Log.
 */
package com.a.a.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static String TAG_PREFIX = "";
    public static boolean DEBUG_ENABLED = true;
    public static boolean ERROR_ENABLED = true;
    public static boolean VERBOSE_ENABLED = true;
    public static boolean FILE_ENABLED = true;
    public static boolean CONSOLE_ENABLED = true;
    public static boolean REMOTE_ENABLED = true;
    public static LogSink sink = null;

    /**
     * Builds the tag by passing the caller's short class name, method name and line number to
     * String.format, then prefixing TAG_PREFIX when it is non-empty.
     */
    private static String formatTag(StackTraceElement caller) {
        String className = caller.getClassName();
        int position = className.lastIndexOf("");
        String tagInfo = String.format("", className.substring(position + 1), caller.getMethodName(),
                caller.getLineNumber());
        if (!TextUtils.isEmpty(TAG_PREFIX)) {
            tagInfo = new StringBuilder(TAG_PREFIX).append("").append(tagInfo).toString();
        }
        return tagInfo;
    }

    public static void debug(String msg) {
        if (DEBUG_ENABLED) {
            // debug and error both call CallerTrace at the same depth, so index 4 lands on the
            // same relative frame; adding a wrapper layer shifts it.
            String tag = formatTag(CallerTrace.callerElement());
            if (sink != null) {
                sink.print(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void error(String msg, Throwable tr) {
        if (ERROR_ENABLED) {
            String tag = formatTag(CallerTrace.callerElement());
            if (sink != null) {
                sink.printError(tag, msg, tr);
            } else {
                Log.e(tag, msg, tr);
            }
        }

    }

}

/*
 * Pluggable output for Logger; when set, it replaces Android's Log calls.
 */
package com.a.a.log;

public interface LogSink {
	void print(String tag, String msg);
	
	void printError(String tag, String msg, Throwable throwable);	
}

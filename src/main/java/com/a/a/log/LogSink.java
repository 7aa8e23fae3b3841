package com.a.a.log;

public abstract interface LogSink {
	public abstract void print(String tag, String msg);
	
	public abstract void printError(String tag, String msg, Throwable throwable);	
}

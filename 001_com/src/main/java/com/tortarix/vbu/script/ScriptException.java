/*
 * Checked exception for script analysis carrying a code and a severity, plus static fail and
 * warning helpers that first pass the message to an optional Callback. Every fail overload funnels
 * into the five-argument form, which reports and then throws; warning only reports. Constructors
 * without an explicit severity use SCP_ERROR, and those without a code use SCP_FAIL.
 */
package com.tortarix.vbu.script;

import antlr.TokenStreamRecognitionException;

public class ScriptException extends Exception {
	// Return codes
	public static final int SCP_OK = 0;
	public static final int SCP_WARNINGS = 1;
	public static final int SCP_RECOVERABLE_FAIL = 2;
	public static final int SCP_FAIL = 3;
	public static final int SCP_TIMEOUT = 4;
	public static final int SCP_INVALID_TABLEID = 5;
	public static final int SCP_INVALID_INDEX = 6;
	public static final int SCP_INVALID_NAME = 7;
	public static final int SCP_ALREADYEXISTS = 8;
	public static final int SCP_EMPTY = 9;
	public static final int SCP_INVALIDARG = 10;
	public static final int SCP_NOTVALID = 11;
	public static final int SCP_NOTINITIALISED = 12;

	public static final int SCP_UNIMPLEMENTED = 20;

	// severities
	public static final int SCP_WARNING = 0;
	public static final int SCP_ERROR = 1;
	public static final int SCP_FATALERROR = 2;

	private int code,severity;

	public int getCode() {
		return(code);
	}

	public int getSeverity() {
		return(severity);
	}

	/**
	 * A TokenStreamRecognitionException's message is taken from its wrapped recognition exception;
	 * other exceptions use getMessage, and the exception passed in is kept as the cause.
	 */
	public static void fail(Exception e,String msg,Callback cb) throws ScriptException {
		String m;
		if (e instanceof TokenStreamRecognitionException) {
    		m = ((TokenStreamRecognitionException)e).recog.toString();
		} else {
    		m = e.getMessage();
		}
		fail(m,msg,SCP_FAIL,e,cb);
	}

	public static void fail(Exception e,Callback cb) throws ScriptException {
		fail(e,"",cb);
	}

	public static void fail(String s,String msg,Callback cb) throws ScriptException {
		fail(s,msg,SCP_FAIL,null,cb);
	}

	public static void fail(String s,String msg,int severity,Callback cb) throws ScriptException {
		fail(s,msg,severity,null,cb);
	}

	/**
	 * The callback, when present, sees severity, msg and s before the throw, so it is notified
	 * even if the caller later catches the exception.
	 */
	public static void fail(String s,String msg,int severity,Exception e,Callback cb) throws ScriptException {
		if (cb!=null)
			cb.errorCallback(severity,msg,s);
		throw new ScriptException(severity,SCP_ERROR,s,e);
	}

	public static void fail(String s,Callback cb) throws ScriptException {
		fail(s,"",SCP_FAIL,null,cb);
	}

	/**
	 * Same reporting as fail but never throws, so analysis continues.
	 */
	public static void warning(String s,String msg,int severity,Callback cb) throws ScriptException {
		if (cb!=null)
			cb.errorCallback(severity,msg,s);
	}	

	public ScriptException(int code,int severity,String message,Throwable cause) {
		super(message,cause);
		this.code=code;
		this.severity=severity;
	}

	public ScriptException(int code,int severity,String message) {
		this(code,severity,message,null);
	}

	/**
	 * The message is cause.toString(), so cause must not be null here.
	 */
	public ScriptException(int code,int severity,Exception cause) {
		this(code,severity,cause.toString(),cause);
	}

	public ScriptException(int code,String message) {
		this(code,SCP_ERROR,message,null);
	}

	public ScriptException(String message) {
		this(SCP_FAIL,SCP_ERROR,message,null);
	}

	public ScriptException(int code,Exception cause) {
		this(code,SCP_ERROR,cause);
	}
}

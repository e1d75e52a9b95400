package com.calberix.lib.http;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpResponse {
    @SuppressLint("UseSparseArrays")
	private static Map<Integer, String> 	messages = new HashMap<Integer, String>();
	protected Object 						extra;
	
	public int								status;
	public String							message;
	
	/**
	 * 0 is also the default value of status, so a response built with data reads as OK until
	 * setStatus is called.
	 */
	public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_UNKNOWN = -2;

    /**
     * The tag is kept in extra only when there is a response; with null it stays null and the
     * status becomes failed.
     */
    public HttpResponse(byte[] response, Object tag) {
		// Null data sets FAILED through setStatus, so the message registered for -1 is used.
		if (response == null) {
			setStatus(STATUS_FAILED);
		} else {
			extra = tag;
		}
	}
	
	public void setStatus(int statusCode) {
		this.status = statusCode;
		// The message is looked up again on every status change, so it always follows the latest
		// code.
		this.message = messages.get(statusCode);
	}

	/**
	 * Register status code for a compatibility. e.g. if your status code is 8008, you probably want to register a string for it such as "Not Found!", or 
	 * "Session Expired!" 
	 * @param statusCode
	 * @param message
	 */
	public static void registerMessage(int statusCode, String message) {
		// Registering the same code again replaces the previous message.
		messages.put(statusCode, message);
	}

}

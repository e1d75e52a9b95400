/*
 * Keeps a process-wide text buffer of appended lines and exception stack traces, separate from the
 * logcat output that debug writes only while enabled is true. The mutators are synchronized on the
 * class, so several threads can add to the buffer at once. getBuffer returns the current text, or
 * an empty string when the buffer is null.
 */
package com.calberix.lib.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class HttpLog {
	public static boolean enabled = false;
	
	private static String buffer = ""; // 存储exception

	public static void setEnabled(boolean bool) {
		enabled = bool;
	}
	public static void debug(String text) {
		if (enabled) {
			Log.d("Anetier", text);
		}
	}
	
	public static synchronized void append(String text) {
		if (buffer == null) {
			buffer = "";
		}
		
		buffer += text + "\n";
	}
	
	public static synchronized void recordException(Exception e) {
		buffer += stackTraceToString(e) + "\n";
	}
	
	public static synchronized void clear() {
		buffer = "";
	}
	
	public static String getBuffer() {
		if (buffer == null) {
			return "";
		} else {
			return buffer;
		}
	}

	
	/**
	 * 把异常堆栈转换为String
	 * @param e
	 */
	private static String stackTraceToString(Exception e) {
		// A null exception yields null, so recordException appends the text "null" followed by a
		// newline.
		if (e == null) {
			return null;
		}

		try {
	        ByteArrayOutputStream baos=new ByteArrayOutputStream();
	        PrintStream ps1=new PrintStream(baos);
	        e.printStackTrace(ps1);
	        
	        String errStr=baos.toString(); // 异常堆栈信息
	        
	        baos.close();
	        ps1.close();
	        
	        return errStr;
		} catch (Exception exception) {
			return e.toString();
		}
	}
}

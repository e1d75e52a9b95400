package com.brarolio.colorfill.utils;

import com.brarolio.colorfill.data.TemplateStorage;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Append-only log file of the save and upload steps, kept for the network check screen.
 */
public class FileLog {
	public static final String LOG_PATH = TemplateStorage.tempDir + "/log.txt";

	public static synchronized void append(String text) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try {
			// Append mode, and the file is opened and closed for each line, so every line is
			// written out at once.
			FileWriter writer = new FileWriter(LOG_PATH, true);
			writer.write(time + " " + text + "\n");
			writer.close();
		} catch (IOException e) {
			// Logging failures are swallowed, so callers never see them.
			e.printStackTrace();
		}
	}

	/**
	 * Logs the method that called the caller.
	 */
	public static void trace() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// stack[0] is trace itself and stack[1] its caller, so stack[2] is the caller's caller.
		if (stack.length > 2) {
			append("trace: " + stack[2]);
		}
	}

	public static String getErrorString(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}

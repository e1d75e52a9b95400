/*
 * Checked exception for app-level errors; each constructor just passes its message and cause on to
 * Exception.
 */
package com.brarolio.colorfill.utils;

public class AppException extends Exception
{
	private static final long serialVersionUID = -1387209667953537584L;

	public AppException()
	{
		super();
	}

	public AppException(String detailMessage)
	{
		super(detailMessage);
	}

	public AppException(Throwable throwable)
	{
		super(throwable);
	}

	public AppException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

}

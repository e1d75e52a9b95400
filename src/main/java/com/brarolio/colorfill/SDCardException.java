/*
 * Checked exception for SD-card failures; each constructor only forwards its message and/or cause
 * to Exception.
 */
package com.brarolio.colorfill;

public class SDCardException extends Exception {

	private static final long serialVersionUID = -1387209667953537584L;

	public SDCardException() {
		super();
	}

	public SDCardException(String detailMessage) {
		super(detailMessage);
	}

	public SDCardException(Throwable throwable) {
		super(throwable);
	}

	public SDCardException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}

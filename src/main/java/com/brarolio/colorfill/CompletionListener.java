/*
 * Callback with a single no-argument method, invoked when some operation completes.
 */
package com.brarolio.colorfill;

public interface CompletionListener {
	public void onComplete();
}

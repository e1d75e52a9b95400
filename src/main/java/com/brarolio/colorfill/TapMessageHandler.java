/*
 * Turns a held tap into magnification. When the delayed message arrives and the touch is still in
 * TAP state, the state becomes MAGNIFY and the magnifier opens at the point carried in the
 * message.
 */
package com.brarolio.colorfill;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class TapMessageHandler implements Handler.Callback{

	@Override
	public boolean handleMessage(Message msg) {
		// If the state has left TAP before delivery, the message does nothing.
		if (activity.touchState == PaintActivity.TouchState.TAP) {
			activity.touchState = PaintActivity.TouchState.MAGNIFY;
			Point p = (Point)msg.obj;
			activity.showMagnifier(p.x, p.y);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	TapMessageHandler(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	final PaintActivity activity;
}

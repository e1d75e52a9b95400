/*
 * Request callback whose response handler takes no action, so a request given it has no visible
 * outcome on the detail screen.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;

class EmptyResponseHandler implements HttpRequest.RequestCallback{


	EmptyResponseHandler(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	@Override
	public void onResponse(HttpResponse response) {

	}

	final PaintDetailActivity activity;
}

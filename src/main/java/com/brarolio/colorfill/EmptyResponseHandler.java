package com.brarolio.colorfill;

import com.calberix.lib.http.BaseResponse2;
import com.calberix.lib.http.HttpRequest;

/**
 * Callback that ignores the response entirely.
 */
class EmptyResponseHandler implements HttpRequest.RequestCallback{


	EmptyResponseHandler(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	@Override
	public void onResponse(BaseResponse2 response) {

	}

	final PaintDetailActivity activity;
}

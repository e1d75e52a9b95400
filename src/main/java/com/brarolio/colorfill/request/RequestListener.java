package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpRequest;

/**
 * A callback that hands the response on as the request's own response type: onSuccess when the
 * server answered (the result's own status, resultStatus, then tells success from refusal), onFailure
 * when no answer came or it could not be read.
 */
public abstract class RequestListener<T extends ApiResponse> implements HttpRequest.RequestCallback {

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(com.calberix.lib.http.HttpResponse response) {
		// Only CODE_SUCCESS reaches onSuccess, and any other status gets onFailure with no
		// response.
		if (response.status == ApiResponse.CODE_SUCCESS) {
			// The cast to T is not checked here.
			onSuccess((T) response);
		} else {
			onFailure();
		}
	}

	public abstract void onSuccess(T response);

	public abstract void onFailure();
}

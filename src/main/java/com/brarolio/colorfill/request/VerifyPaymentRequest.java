/*
 * Posts a payment callback string to the verify-payment endpoint and parses the reply into
 * VerifyPaymentResponse, which has no fields.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * 验证用户支付回调信息
 * 
 */
public class VerifyPaymentRequest extends BaseRequest {

	private String response;

	public VerifyPaymentRequest(String response) {
		this.response = response;
	}

	@Override
	protected String getPath() {
		return ApiUrls.apiUrl(ApiUrls.verifyPaymentPath);
	}

	@Override
	protected void addParams(List<NameValuePair> postParams) {
		super.addParams(postParams);

		// No sign parameter is added here; the string is sent unchanged under the name "response".
		postParams.add(createParam("response", response));
	}

	@Override
	protected HttpResponse createResponse(byte[] response, Object params) {
		return new VerifyPaymentResponse(response, params);
	}

	@Override
	protected int getMethod() {
		return POST;
	}

}

/*
 * Sends a POST asking the server for a payment charge for an order on a given pay channel.
 * createResponse wraps the reply in ChargeResponse, which exposes the charge string.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class ChargeRequest extends BaseRequest {
	private String payChannel;
	private String orderNo;
	
	public ChargeRequest(String payChannel, String orderNo) {
		this.payChannel = payChannel;
		this.orderNo = orderNo;
	}

	@Override
	protected String getPath() {
		return ApiUrls.apiUrl("/momi/pingpp/clientGetPingppCharge.action");
	}

	@Override
	protected HttpResponse createResponse(byte[] data, Object handle) {
		return new ChargeResponse(data, handle);
	}

	@Override
	protected int getMethod() {
		return POST;
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		// The charge fields are added after the inherited params, and sign covers payChannel, then
		// orderNo, in that order.
		super.addParams(params);
		params.add(createParam("payChannel", payChannel));
		params.add(createParam("orderNo", orderNo));
        params.add(createParam("sign", sign(payChannel, orderNo)));        
	}
}

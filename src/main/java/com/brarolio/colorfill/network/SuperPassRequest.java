/*
 * Sends a password to the CMS super-model login endpoint with a signature computed over that
 * password alone. The reply is mapped to SuperPassResponse, and the host comes from
 * Urls.getCmsUrl.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class SuperPassRequest extends HttpCommonRequest {
	private String mPass;

	public SuperPassRequest(String pass) {
		mPass = pass;
	}

	@Override
	protected void fillParams(List<NameValuePair> params) {
		super.fillParams(params);
		params.add(getPair("password", mPass));
		params.add(getPair("sign", getSignature(mPass)));
	}

	@Override
	protected String getUrl() {
		return Urls.getCmsUrl(Urls.SUPER_PASS);
	}

	@Override
	protected HttpResponse getResponse(byte[] bytes, Object o) {
		return new SuperPassResponse(bytes, o);
	}

	@Override
	protected int postOrGet() {
		return 1;
	}
}

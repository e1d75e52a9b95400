/*
 * Asks the CMS server to add the work with the given id to the hot works list. The id is sent with
 * a signature computed over that id alone, and the reply goes to SuperAddResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class SuperAddRequest extends HttpCommonRequest {
	private String mPid;

	public SuperAddRequest(String pid) {
		mPid = pid;
	}

	@Override
	protected void fillParams(List<NameValuePair> params) {
		super.fillParams(params);
		params.add(getPair("id", mPid));
		params.add(getPair("sign", getSignature(mPid)));
	}

	@Override
	protected String getUrl() {
		return Urls.getCmsUrl(Urls.SUPER_ADD);
	}

	@Override
	protected HttpResponse getResponse(byte[] bytes, Object o) {
		return new SuperAddResponse(bytes, o);
	}

	@Override
	protected int postOrGet() {
		return 1;
	}
}

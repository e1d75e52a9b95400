/*
 * Builds a fully parameterised GET address for an arbitrary URL without sending anything. This
 * lets a web page be opened with the same common parameters as API calls.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

public class WebHttpCommonRequest extends HttpCommonRequest {
	private String mUrl;

	public WebHttpCommonRequest(String url) {
		mUrl = url;
	}

	/**
	 * Fills the base parameters, lets fetchGet encode them into a GET request for mUrl, and
	 * returns that request's URI as a string. It returns null if encoding fails.
	 */
	public String makeUrl() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			fillParams(params);
			HttpUriRequest req = fetchGet(params);
			return req.getURI().toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String getUrl() {
		return mUrl;
	}

	@Override
	protected HttpResponse getResponse(byte[] rst, Object tag) {
		// No response type exists, since this class is used only to produce an address through
		// makeUrl.
		return null;
	}

	@Override
	protected int postOrGet() {
		return 1;
	}

}

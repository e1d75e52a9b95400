package com.calberix.lib.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * One call to a server: subclasses give the URL, the method, the parameters and the response
 * type; execute builds the request, runs it on an {@link AsyncHttpTask} and hands the parsed
 * response to the callback on the main thread.
 */
public abstract class HttpRequest {

	/**
	 * Any value other than POST is built by buildRequest, which gives a GET unless a subclass
	 * overrides it.
	 */
	public static final int GET = 0;
	public static final int POST = 1;

	public interface RequestCallback {
		public void onResponse(HttpResponse response);
	}

	/**
	 * The request last built by execute.
	 */
	protected HttpUriRequest request;

	public void execute(final RequestCallback callback) {
		// A fresh list on each call, so addParams adds its parameters again on every execute.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		addParams(params);
		try {
			if (getMethod() == POST) {
				// The path is used as the URL as it is; POST parameters go only in the UTF-8 form
				// body.
				HttpPost post = new HttpPost(getPath());
				post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				request = post;
			} else {
				request = buildRequest(params);
			}
		} catch (UnsupportedEncodingException e) {
			HttpLog.recordException(e);
			callback.onResponse(createResponse(null, null));
			return;
		}
		new AsyncHttpTask(new AsyncHttpTask.ResponseCallback() {
			@Override
			public void onResponse(byte[] response, Object tag) {
				// Parsed on the main thread, where the response is delivered.
				callback.onResponse(createResponse(response, tag));
			}
		}, null, request).start();
	}

	/**
	 * Same as {@link #execute(RequestCallback)}, so subclasses that override execute also apply.
	 */
	public void send(RequestCallback callback) {
		execute(callback);
	}

	/**
	 * Adds the request's parameters; none by default.
	 */
	protected void addParams(List<NameValuePair> params) {
	}

	/**
	 * A GET request whose URI carries the parameters as its query string.
	 */
	protected HttpUriRequest buildRequest(List<NameValuePair> params) throws UnsupportedEncodingException {
		String query = URLEncodedUtils.format(params, "utf-8");
		String url = getPath();
		// Spaces are form-encoded: path "/a" with q=1 and x="b c" gives "/a?q=1&x=b+c". With no
		// parameters the path is used unchanged.
		return new HttpGet(query.length() == 0 ? url : url + "?" + query);
	}

	protected abstract String getPath();

	protected abstract HttpResponse createResponse(byte[] data, Object tag);

	/**
	 * {@link #GET} or {@link #POST}.
	 */
	protected abstract int getMethod();
}

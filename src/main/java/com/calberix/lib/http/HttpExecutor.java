package com.calberix.lib.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs one request over its own connection and returns the body of a 2xx answer. The request is
 * sent with HttpURLConnection, so only the request types of org.apache.http are needed.
 */
public class HttpExecutor {

	private volatile HttpURLConnection connection;

	/**
	 * One request at a time per executor. A second execute replaces the stored connection, so
	 * abort then reaches only the newer one.
	 */
	public byte[] execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
		// Stored before any I/O, so abort can cut the connect, the upload or the read. The field
		// is volatile so the aborting thread sees it.
		connection = conn;
		try {
			conn.setRequestMethod(request.getMethod());
			for (Header header : request.getAllHeaders()) {
				// addRequestProperty keeps every value of a header name that appears more than
				// once.
				conn.addRequestProperty(header.getName(), header.getValue());
			}
			HttpEntity entity = request instanceof HttpEntityEnclosingRequest
					? ((HttpEntityEnclosingRequest) request).getEntity() : null;
			if (entity != null) {
				// Output must be enabled before getOutputStream. Only requests with an entity send
				// a body.
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					// This replaces any Content-Type header copied from the request above.
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				try {
					entity.writeTo(out);
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			// Any code outside 200 to 299 throws with that code, and the body is not read; a 304,
			// for example, also throws.
			if (code < 200 || code >= 300) {
				throw new HttpResponseException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				// The whole body is held in memory before it is returned.
				while ((count = in.read(buffer)) != -1) {
					body.write(buffer, 0, count);
				}
				return body.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			// Runs on every path, including a thrown exception or an abort.
			conn.disconnect();
		}
	}

	/**
	 * Stops the running request from another thread; it then fails with an IOException.
	 */
	public void abort() {
		HttpURLConnection running = connection;
		if (running != null) {
			running.disconnect();
		}
	}
}

/*
 * Runs one HTTP request on its own thread and passes the response bytes, or null on failure, to a
 * callback on the main looper along with the caller's tag. run executes the request through an
 * HttpExecutor and records any failure in HttpLog. It then posts a ResponseDeliveryRunnable to the
 * handler. cancel aborts that executor from another thread.
 */
package com.calberix.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

public class AsyncHttpTask extends Thread {
	public interface ResponseCallback {
		public void onResponse(byte[] response, Object tag);
	}
	
	ResponseCallback callback;
			
	Object			tag;
	protected HttpUriRequest 	request;
	protected HttpExecutor httpClient;
	
    private Handler 		handler;

	/**
	 * Create an AsyncHttpTask. The callback is delivered on the main looper.
	 * @param callback
	 * @param tag
	 * @param request
	 */
	public AsyncHttpTask(
			ResponseCallback callback, 
			Object tag,
			HttpUriRequest request) {
		this.callback = callback;
		// Binding the handler to the main looper here makes the callback run on the UI thread,
		// whichever thread created the task.
		this.handler = new Handler(Looper.getMainLooper());
		this.request = request;
		this.tag = tag;
	}

	public void cancel() {
		// httpClient is created only inside run, so cancelling before the thread has started does
		// nothing.
		if (httpClient != null) {
			httpClient.abort();
		}
	}
    
	@Override
	public void run() {
		super.run();
        byte[] buffer = executeRequest();
        
        deliverResponse(buffer);
        
        handler = null;
	}
	
	protected byte[] executeRequest() {
        byte[] buffer = null;
        
        try {
    		httpClient = new HttpExecutor();
        	buffer = httpClient.execute(request);
			
		} catch (ClientProtocolException e) {
			HttpLog.recordException(e);
			e.printStackTrace();
			
		} catch (IOException e) {
			HttpLog.recordException(e);
			e.printStackTrace();
		}
        
        return buffer;
	}
	
	protected void deliverResponse(byte[] response) {
		if (callback != null) {			
			handler.post(new ResponseDeliveryRunnable(this, response));
		}
	}


}

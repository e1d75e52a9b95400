package com.calberix.lib.http;

/**
 * Hands a response to the task's callback on the handler's thread, then drops the callback.
 */
class ResponseDeliveryRunnable implements Runnable {
	final AsyncHttpTask task;
    private final byte[] data;

    /**
     * Creates a new runnable object to deliver data.
     */
    ResponseDeliveryRunnable(AsyncHttpTask task, byte[] data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        // Deliver the response data (null on failure).
        task.callback.onResponse(data, task.tag);
        // Clearing the callback makes a second delivery through the same task throw
        // NullPointerException.
        task.callback = null;
    }
}

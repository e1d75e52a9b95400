package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.utils.FileLog;

/**
 * Receives the result of an UploadRequest's file upload. On success the key and URL are stored
 * in the request before it runs, because addParams reads them; any failure goes straight to the
 * caller's callback.
 */
class QiniuUploadCallback implements RequestCallback {

    /**
     * The request whose url and key this callback fills in before running it.
     */
    private final UploadRequest request;

    private final RequestCallback callback;

    QiniuUploadCallback(UploadRequest request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        FileLog.append("QiniuUploadRequest get Resp");
        // Only a zero status means success, and the cast assumes the upload always answers with
        // an UploadResponse.
        if (resp.status == 0) {
            UploadResponse uploadResp = (UploadResponse) resp;
            request.url = ApiUrls.getUploadHost() + "/" + uploadResp.key;
            request.key = uploadResp.key;
            FileLog.append("QiniuUploadResponse OK");
            try {
                // Runs the main request with the caller's callback, which then receives that
                // request's response.
                request.executeRequest(callback);
            } catch (NullPointerException nex) {
                FileLog.append("QiniuUploadResponse NULLPOINTER");
                nex.printStackTrace();
                // The upload response goes back to the caller with status -2000 in place of the
                // main request's own response.
                request.failWith(resp, callback);
            }
        } else {
            FileLog.append("QiniuUploadResponse not OK");
            // The caller receives the upload's own response and status, and the main request never
            // runs.
            callback.onResponse(resp);
        }
    }
}

/*
 * Logs the result of the upload token request made during network detection. On success it prints
 * the token and passes it to loadSharedImage to continue the chain. A failure is logged, and the
 * step ends with readLogFile.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.BaseRequest;
import com.brarolio.colorfill.request.UploadTokenResponse;

// Callback for QiniuPass
class QiniuPassCallback implements HttpRequest.RequestCallback {

    final NetworkDetectionActivity activity;
    final BaseRequest request;

    QiniuPassCallback(NetworkDetectionActivity activity, BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(HttpResponse response) {
        activity.logElapsedTime("Qiniu pass");
        activity.logResult("Qiniu pass", request, response);
        if (response.status == HttpResponse.STATUS_OK) {
            // The cast to the token response is made only after a transport success.
            UploadTokenResponse tokenResponse = (UploadTokenResponse) response;
            activity.appendLine("Qiniu token: " + tokenResponse.uploadToken);
            activity.loadSharedImage(tokenResponse.uploadToken);
        } else {
            activity.appendLine("Qiniu pass failed");
            activity.readLogFile();
        }
    }

}

/*
 * Records the elapsed time and outcome of the Inspire request in NetworkDetectionActivity's log,
 * then moves the detection chain on to the image download.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.BaseRequest;

// The callback after Inspire is complete.
class InspireCallback implements HttpRequest.RequestCallback {

    final NetworkDetectionActivity activity;
    final BaseRequest request;

    InspireCallback(NetworkDetectionActivity activity, BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(HttpResponse response) {
        activity.logElapsedTime("Inspire");
        // The download step follows no matter what the response status is, so a failed Inspire
        // call still leads on to the image check.
        activity.logResult("Inspire", request, response);
        
        // Continue with the image download check
        activity.downloadImage("http://images.example/coloring_template/1438442863451_7938.png");
    }

}

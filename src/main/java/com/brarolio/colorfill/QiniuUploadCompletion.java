/*
 * Logs the completion of the upload made during network detection, including the elapsed time, the
 * key, the response info and the JSON reply. A null info or reply is written as "null" instead of
 * being skipped. Every completion, successful or not, ends with readLogFile.
 */
package com.brarolio.colorfill;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuUploadCompletion implements UpCompletionHandler {
    
    final NetworkDetectionActivity activity;
    
    QiniuUploadCompletion(NetworkDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        activity.logElapsedTime("Qiniu upload");
        activity.appendLine("key: " + key);
        if (info == null) {
            activity.appendLine("response info: null");
        } else {
            activity.appendLine("response info: " + info.toString());
        }
        if (response == null) {
            activity.appendLine("response: null");
        } else {
            activity.appendLine("response: " + response.toString());
        }
        activity.readLogFile();
    }

}

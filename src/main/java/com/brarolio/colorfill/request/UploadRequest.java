/*
 * Adds an optional file upload through the Qiniu uploader before a normal request. Once
 * setFilePath is called, execute uploads the file, and a QiniuUploadCallback later runs the plain
 * request through executeRequest or reports failure through failWith.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.utils.FileLog;
import com.qiniu.android.storage.UpProgressHandler;

public abstract class UploadRequest extends BaseRequest {
    private boolean needsUpload = false;

    String filePath;

    String url;

    UpProgressHandler progressHandler;

    String key;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        needsUpload = true;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void execute(RequestCallback callback) {
        FileLog.append("start AbsQiniuRequest");
        if (needsUpload) {
            if (filePath == null) {
                // file path not set
                FileLog.append("file path null");
                HttpResponse response = new UploadResponse();
                response.setStatus(-2);
                callback.onResponse(response);
            } else {
                QiniuUploader uploader = new QiniuUploader(filePath, progressHandler);
                QiniuUploadCallback cb = new QiniuUploadCallback(this, callback);
                uploader.upload(cb);
            }
        } else {
            FileLog.append("not need file upload");
            super.execute(callback);
        }
    }

    /**
     * Runs the plain request; QiniuUploadCallback calls it once the file is uploaded.
     */
    void executeRequest(RequestCallback callback) {
        super.execute(callback);
    }

    /**
     * Sets the given response's status to -2000 before handing it to the caller's callback.
     */
    void failWith(HttpResponse response, RequestCallback callback) {
        response.setStatus(-2000);
        callback.onResponse(response);
    }
}

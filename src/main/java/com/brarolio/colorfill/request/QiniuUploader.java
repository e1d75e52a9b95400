/*
 * Uploads a local file in two steps. UploadTokenRequest fetches an encrypted token from the app
 * server, AesUtils decrypts it, and UploadManager sends the file with it. Both steps report
 * through one UploadResponse to the caller's callback. On success its status is 0 and it holds the
 * stored key. On failure its status is the token request's status, -2 when decrypting or starting
 * the upload throws, the upload reply's code or HTTP status, or -1000 for an unreadable reply.
 * Upload progress goes to the handler given at construction.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.utils.AesUtils;
import com.brarolio.colorfill.utils.FileLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-step upload: first fetch a token from the app server, then upload the file with it. The
 * callback always receives an UploadResponse, exactly once per path shown.
 */
public class QiniuUploader {
    /**
     * The path is only opened as a File when the upload step starts, after the token has arrived.
     */
    private final String mFilename;
    private final UpProgressHandler mProgressHandler;

    public QiniuUploader(String filename, UpProgressHandler progressHandler) {
        this.mFilename = filename;
        this.mProgressHandler = progressHandler;
    }

    /**
     * Nothing is uploaded until the token request answers, and the callback is invoked from the
     * network callbacks, not from here.
     */
    public void upload(final HttpRequest.RequestCallback listener) {
        reqQiniuPass(listener);
    }

    private void reqQiniuPass(final HttpRequest.RequestCallback listener) {
        FileLog.append("start, to get pass");
        new UploadTokenRequest().execute(new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(HttpResponse resp) {
                FileLog.append("get pass response");
                // The cast holds because UploadTokenRequest.createResponse always builds an
                // UploadTokenResponse.
                UploadTokenResponse r = (UploadTokenResponse) resp;
                // This object is only used on the failure paths; a successful upload reports
                // through the object that uploadToQiniu builds.
                UploadResponse uploadResp = new UploadResponse();
                if (r.status == 0) {
                    FileLog.append("get pass response OK");
                    try {
                        String token = AesUtils.decrypt(r.uploadToken, AesUtils.SECRET_KEY);
                        FileLog.append("get pass decrypt");
                        uploadToQiniu(token, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLog.append(FileLog.getErrorString(e));
                        // -2 marks any exception thrown while decrypting the token or while
                        // starting the upload.
                        uploadResp.setStatus(-2);
                        listener.onResponse(uploadResp);
                    }
                } else {
                    FileLog.append("get pass response error: " + r.status);
                    // The token request's own status and message are passed on unchanged.
                    uploadResp.status = r.status;
                    uploadResp.message = r.message;
                    listener.onResponse(uploadResp);
                }
            }
        });
    }

    private void uploadToQiniu(String token, final HttpRequest.RequestCallback listener) {
        final UploadResponse uploadResp = new UploadResponse();
        FileLog.append("start upload to qiniu");
        final UploadManager um = new UploadManager();
        // The key is null, so the name is left to the upload service and read back from the
        // reply's "key" field. Of the options, only the progress handler is set.
        um.put(new File(mFilename), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                FileLog.append("upload to qiniu complete");
                try {
                    if (info.isOK()) {
                        FileLog.append("qiniu info ok");
                        // A reply with a code field is handled separately: code 200 becomes status
                        // 0 and any other code becomes the status itself. The text comes from
                        // "error"; if that field is absent, getString throws and the status ends
                        // as -1000.
                        if (response.has("code")) {
                            int code = response.getInt("code");
                            FileLog.append("qiniu has code: " + code);
                            uploadResp.setStatus(code == 200 ? 0 : code);
                            uploadResp.message = response.getString("error");
                        } else {
                            uploadResp.setStatus(0);
                            uploadResp.key = response.getString("key");
                            FileLog.append("qiniu has no code, key is: " + uploadResp.key);
                        }
                    } else {
                        // The upload itself failed, so its HTTP status code becomes the response
                        // status.
                        FileLog.append("qiniu info error: " + info.statusCode);
                        uploadResp.setStatus(info.statusCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadResp.setStatus(-1000);
                }
                // Every branch above reaches this line, because a JSONException is caught and
                // falls through to it.
                listener.onResponse(uploadResp);
            }
        }, new UploadOptions(null, null, false, mProgressHandler, null));
    }
}

package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.utils.AESUtils;
import com.brarolio.colorfill.utils.FileLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-step upload: first fetch a token from the app server, then upload the file with it. The
 * listener always receives a QiniuUploadResponse, exactly once per path shown.
 */
public class QiniuUploadRequest {
    private final String mFilename;

    public QiniuUploadRequest(String filename) {
        this.mFilename = filename;
    }

    /**
     * Entry point; the upload itself starts only after the token request returns.
     */
    public void execute(final HttpRequest.OnResponseListener listener) {
        reqQiniuPass(listener);
    }

    private void reqQiniuPass(final HttpRequest.OnResponseListener listener) {
        FileLog.append("start, to get pass");
        new QiniuPassRequest().execute(new HttpRequest.OnResponseListener() {
            @Override
            public void onGetResponse(HttpResponse resp) {
                FileLog.append("get pass response");
                QiniuPassResponse r = (QiniuPassResponse) resp;
                QiniuUploadResponse uploadResp = new QiniuUploadResponse();
                // Error 0 means the token request succeeded; any other value is copied into the
                // upload response so the caller sees the server's code and message.
                if (r.error == 0) {
                    FileLog.append("get pass response OK");
                    try {
                        // The token arrives encrypted and must be decrypted before the upload
                        // manager can use it.
                        String token = AESUtils.decrypt(r.token, "AES_KEY_PLACEHOLDER");
                        FileLog.append("get pass decrypt");
                        uploadToQiniu(token, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLog.append(FileLog.getErrorString(e));
                        // -2 marks a failure to decrypt the token or to start the upload; both
                        // fall into this catch.
                        uploadResp.error = -2;
                        listener.onGetResponse(uploadResp);
                    }
                } else {
                    FileLog.append("get pass response error: " + r.error);
                    uploadResp.error = r.error;
                    uploadResp.errorMsg = r.errorMsg;
                    listener.onGetResponse(uploadResp);
                }
            }
        });
    }

    private void uploadToQiniu(String token, final HttpRequest.OnResponseListener listener) {
        final QiniuUploadResponse uploadResp = new QiniuUploadResponse();
        FileLog.append("start upload to qiniu");
        final UploadManager um = new UploadManager();
        // A null key lets the upload service choose the key, which is then read back from the
        // response below.
        um.put(new File(mFilename), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                FileLog.append("upload to qiniu complete");
                try {
                    // A non-OK transport result reports its HTTP status code as the error instead
                    // of parsing the body.
                    if (info.isOK()) {
                        FileLog.append("qiniu info ok");
                        if (response.has("code")) {
                            int code = response.getInt("code");
                            FileLog.append("qiniu has code: " + code);
                            // A body "code" of 200 counts as success and maps to 0; any other code
                            // is passed through unchanged as the error.
                            uploadResp.error = code == 200 ? 0 : code;
                            uploadResp.errorMsg = response.getString("error");
                        } else {
                            uploadResp.error = 0;
                            // Without a "code" field the upload succeeded and the body must
                            // contain "key"; if it is missing the catch below sets -1000.
                            uploadResp.key = response.getString("key");
                            FileLog.append("qiniu has no code, key is: " + uploadResp.key);
                        }
                    } else {
                        FileLog.append("qiniu info error: " + info.statusCode);
                        uploadResp.error = info.statusCode;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -1000 marks an unparseable or incomplete upload result.
                    uploadResp.error = -1000;
                }
                // Called on every branch, so the listener hears back whether the upload succeeded
                // or failed.
                listener.onGetResponse(uploadResp);
            }
        }, null);
    }
}

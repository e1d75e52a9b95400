/*
 * Runs an optional two-step request: when setPath has been called, it first uploads that file with
 * QiniuUploadRequest, stores the returned key and a URL built from it, and only then sends the
 * subclass's own request through the inherited execute. Without a path it sends the subclass
 * request directly. Every outcome, including a failed upload or a null path, reaches the caller's
 * one listener. The key and URL fields are set before the inherited execute is called, so anything
 * that reads getQiniuKey or getQiniuUrl during that call sees them.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.utils.FileLog;

public abstract class AbsQiniuRequest extends HttpCommonRequest{

    private String mQiniuUrl;
    private String mQiniuKey;
    private String mFilePath;
    /**
     * Set by setPath even when the path is null; a null path then produces an error response
     * instead of skipping the upload.
     */
    private boolean mHasPath = false;
    public void setPath(String path){
        mFilePath = path;
        mHasPath = true;
    }
    public String getQiniuUrl(){
        return mQiniuUrl;
    }
    public String getQiniuKey() {
        return mQiniuKey;
    }

    @Override
    public void execute(final HttpRequest.OnResponseListener orlTop) {
        FileLog.append("start AbsQiniuRequest");
        if(mHasPath){
            HttpRequest.OnResponseListener orlUpload = new HttpRequest.OnResponseListener() {
                @Override
                public void onGetResponse(HttpResponse resp) {
                    FileLog.append("QiniuUploadRequest get Resp");
					if(resp.error == 0){
                        // The cast relies on a successful response coming from QiniuUploadRequest,
                        // the only request this listener is given to.
                        QiniuUploadResponse qiniuResp = (QiniuUploadResponse)resp;
                        mQiniuUrl = "http://uploads.example/"+qiniuResp.key;
                        mQiniuKey = qiniuResp.key;
                        FileLog.append("QiniuUploadResponse OK");
                        try {
                            // The qualified super call reaches HttpCommonRequest.execute from
                            // inside the anonymous listener; calling this class's execute instead
                            // would start the upload again.
                            AbsQiniuRequest.super.execute(orlTop);
                        }catch (NullPointerException nex){
                            FileLog.append("QiniuUploadResponse NULLPOINTER");
                            nex.printStackTrace();
                            // A null-pointer failure in the second request is reported by reusing
                            // the upload response with its error set to -2000.
                            resp.setError(-2000);
                            orlTop.onGetResponse(resp);
                        }
                    }else{
                        FileLog.append("QiniuUploadResponse not OK");
                        orlTop.onGetResponse(resp);
                    }
                }
            };
            if(mFilePath == null){
                FileLog.append("file path null");
                // An empty QiniuUploadResponse with error -2 is sent so the caller still gets
                // exactly one callback.
                HttpResponse resp = new QiniuUploadResponse();
                resp.setError(-2);
                orlTop.onGetResponse(resp);
            }else{
                new QiniuUploadRequest(mFilePath).execute(orlUpload);
            }

        }else{
            FileLog.append("not need file upload");
            super.execute(orlTop);
        }
    }
}

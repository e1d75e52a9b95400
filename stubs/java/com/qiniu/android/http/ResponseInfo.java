// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo (see
// storage.UploadManager): the outcome of an upload. statusCode is the HTTP status, or
// NETWORK_ERROR, CANCELLED or FILE_ERROR when no answer came.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NETWORK_ERROR = -1;
    public static final int CANCELLED = -2;
    public static final int FILE_ERROR = -3;

    public final int statusCode;
    public final String error;
    public final String host;
    public final double duration;

    public ResponseInfo(int statusCode, String error, String host, double duration) {
        this.statusCode = statusCode;
        this.error = error;
        this.host = host;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ENGLISH, "{ResponseInfo: status:%d, host:%s, duration:%.3f s, error:%s}",
                statusCode, host, duration, error);
    }
}

// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpProgressHandler (see
// UploadManager): told the share of the file sent so far, 0 to 1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}

// Stand-in for Umeng update's com.umeng.update.UmengUpdateListener (the Umeng SDK is not served by
// any registry).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}

// Stand-in for Umeng update's com.umeng.update.UpdateResponse (the Umeng SDK is not served by any
// registry): the answer of an update check.
package com.umeng.update;

public class UpdateResponse {
    public final boolean hasUpdate;

    public UpdateResponse(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}

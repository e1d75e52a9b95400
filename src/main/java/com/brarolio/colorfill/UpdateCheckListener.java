/*
 * Reports the outcome of an app update check. A null response shows a network error, and a
 * response with no update shows a notice and clears the update listener. When an update exists,
 * nothing is done here.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ToastUtils;

class UpdateCheckListener implements com.umeng.update.UmengUpdateListener {
    final SettingsActivity activity;


    UpdateCheckListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }


    @Override
    public void onUpdateReturned(int status, com.umeng.update.UpdateResponse response) {
        if (response == null) {
            ToastUtils.showToast(R.string.error_network);
        } else if (!response.hasUpdate) {
            ToastUtils.showToast(R.string.no_update);
            com.umeng.update.UmengUpdateAgent.setUpdateListener(null);
        }
    }
}

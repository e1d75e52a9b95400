/*
 * Receives the config reply started by AppPrefs.loadConfig. Only on success, it stores the reply's
 * group strings and banner JSON in preferences and hands the service phone to AppInfo.
 */
package com.brarolio.colorfill.data;

import android.content.Context;

import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.ApiResponse;
import com.brarolio.colorfill.request.ConfigResponse;

final class ConfigCallback implements RequestCallback {

    final Context context;

    ConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(com.calberix.lib.http.HttpResponse httpResponse) {
        ConfigResponse response = (ConfigResponse)httpResponse;
        if (response.status == ApiResponse.CODE_SUCCESS) {
            AppPrefs.putString(context, AppPrefs.KEY_QQGT, response.adultGroup);
            AppPrefs.putString(context, AppPrefs.KEY_QQLT, response.teenagerGroup);
            // A missing banner removes the stored one, so getJson on KEY_BANNER then returns null
            // instead of an old banner.
            if (response.banner == null) {
                AppPrefs.remove(context, AppPrefs.KEY_BANNER);
            } else {
                AppPrefs.putJson(context, AppPrefs.KEY_BANNER, response.banner);
            }
            AppInfo.setServicePhone(response.servicePhone);
        }
    }
}

/*
 * Handles the charge reply in PayActivity: on success it starts the app's own
 * .wxapi.WXPayEntryActivity with the charge under the payment extra key, for a result under
 * request code 1020; failures show the server reason or the transport message.
 */
package com.brarolio.colorfill;

import android.content.ComponentName;
import android.content.Intent;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.ChargeResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class WeChatPayCallback implements RequestCallback {
    final PayActivity activity;
    WeChatPayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        LoadingDialog.dismiss();
        ChargeResponse response = (ChargeResponse)rsp;
        // Transport status 0 counts as success here, as in PayInfoCallback.
        if (response.status == 0) {
            if (response.resultStatus == 0) {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                ComponentName componentName;
                // Built from the runtime package name, so package a.b gives
                // a.b.wxapi.WXPayEntryActivity; the class must sit under that package path.
                componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                        response.charge);
                activity.startActivityForResult(intent, 1020);
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(response.message);
        }
    }
}

// Stand-in for Ping++'s com.pingplusplus.android.PaymentActivity (the Ping++ payment SDK, with its
// Alipay and WeChat Pay clients, is not served by any registry; the app reaches it through the
// manifest alias .wxapi.WXPayEntryActivity). Payment services are not rebuilt: the activity
// answers at once, with RESULT_OK and the extras pay_result / error_msg / extra_msg, "invalid" for
// a charge that is not a charge JSON and otherwise "fail" (unpaid). Only a test's own call to
// setPaid(true) makes later payments answer "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static boolean paid;

    /** For tests only: whether payments go through from now on. */
    public static void setPaid(boolean paidForTests) {
        paid = paidForTests;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        Intent result = new Intent();
        String channel = null;
        try {
            channel = charge == null ? null : new JSONObject(charge).optString("channel", null);
        } catch (JSONException e) {
            channel = null;
        }
        if (channel == null) {
            result.putExtra("pay_result", "invalid");
            result.putExtra("error_msg", "invalid_charge");
            result.putExtra("extra_msg", "");
        } else if (paid) {
            result.putExtra("pay_result", "success");
            result.putExtra("error_msg", "");
            result.putExtra("extra_msg", "");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "unpaid");
            result.putExtra("extra_msg", "payment stand-in: " + channel + " is not available here");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}

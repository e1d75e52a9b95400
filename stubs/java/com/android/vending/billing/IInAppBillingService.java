// Stand-in for the Google Play Store's in-app billing service (IInAppBillingService, billing API 3),
// which only a device's Play Store app serves and no registry ships. There is no Play Store here:
// this plain in-process store answers every purchase unpaid (response 1, the payment was not
// completed) and owns nothing. Only a test's own call to setPaid(true) lets later purchases go
// through; the store then owns the sku until it is consumed. One store per application.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class IInAppBillingService {
    private static final Map<Context, IInAppBillingService> STORES = new WeakHashMap<Context, IInAppBillingService>();

    private final Map<String, String> owned = new LinkedHashMap<String, String>(); // sku -> purchase data
    private boolean paid;

    /** Stands in for binding the Play Store's billing service. */
    public static synchronized IInAppBillingService bind(Context context) {
        Context app = context.getApplicationContext();
        IInAppBillingService store = STORES.get(app);
        if (store == null) {
            store = new IInAppBillingService();
            STORES.put(app, store);
        }
        return store;
    }

    /** For tests only: whether the user completes the payment of the next purchases. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    /**
     * Stands in for the buy intent and the store's payment screen together: answers RESPONSE_CODE and,
     * once paid, INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE.
     */
    public synchronized Bundle purchase(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (owned.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", 7);
        } else if (!paid) {
            result.putInt("RESPONSE_CODE", 1);
        } else {
            try {
                String data = new JSONObject().put("orderId", "stand-in." + System.nanoTime())
                        .put("packageName", packageName).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("developerPayload", developerPayload == null ? "" : developerPayload)
                        .put("purchaseToken", "token." + sku + "." + System.nanoTime()).toString();
                owned.put(sku, data);
                result.putInt("RESPONSE_CODE", 0);
                result.putString("INAPP_PURCHASE_DATA", data);
                result.putString("INAPP_DATA_SIGNATURE", "");
            } catch (JSONException e) {
                result.putInt("RESPONSE_CODE", 6);
            }
        }
        return result;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String> entry : owned.entrySet()) {
            if (entry.getValue().contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(entry.getKey());
                return 0;
            }
        }
        return 8;
    }
}

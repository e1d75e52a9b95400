package com.brarolio.billing.session;

import android.content.Context;

/**
 * The store session of one run of the app; cleared when the main screen closes.
 */
public class AccountSession {
    private Context context;

    public AccountSession(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Drops the application context; the session holds nothing after this.
     */
    public void clear() {
        context = null;
    }
}

package com.brarolio.billing;

import android.content.Context;

import com.brarolio.billing.session.AccountSession;

/**
 * Holds the store state of the running app: whether the store is enabled, whether Google Play
 * services answered, and the session opened at start-up.
 */
public class MarketHelper {
    /**
     * Created eagerly, so getInstance never returns null; getSession returns null until init runs.
     */
    private static final MarketHelper INSTANCE = new MarketHelper();

    private AccountSession session;
    private boolean enabled;
    private boolean googleServiceAvailable;

    public static MarketHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the session and re-enables the store, even after setEnabled(false).
     */
    public void init(Context context) {
        session = new AccountSession(context);
        enabled = true;
    }

    public AccountSession getSession() {
        return session;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGoogleServiceAvailable(boolean available) {
        googleServiceAvailable = available;
    }
}

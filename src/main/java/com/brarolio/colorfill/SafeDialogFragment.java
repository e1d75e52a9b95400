package com.brarolio.colorfill;

/**
 * This dialog fragment swallows any exception thrown while it is shown, so a failed show does not
 * crash the caller.
 */
public class SafeDialogFragment extends android.support.v4.c.ad {
    @Override
    public void a(android.support.v4.c.am manager, String tag) {
        try {
            super.a(manager, tag);
        } catch (Exception e) {
            // failures while showing the dialog are ignored
        }
    }
}

package com.brarolio.colorfill;

/**
 * This dialog fragment swallows any exception thrown while it is shown, so a failed show does not
 * crash the caller.
 */
public class SafeDialogFragment extends android.support.v4.app.DialogFragment {
    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // failures while showing the dialog are ignored
        }
    }
}

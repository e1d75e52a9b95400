/*
 * A single callback with no arguments, used to request a sign-in refresh.
 */
package com.brarolio.colorfill;

public interface OnMainFragmentInteractionListener {
    void onSigninRefresh();
}

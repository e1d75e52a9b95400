/*
 * Listener for AutoSignIn on the square screen. It always notifies the host's CompletionListener.
 * Once the fragment's view exists, it builds the pager or shows the error panel.
 */
package com.brarolio.colorfill;

class SquareSignInCallback implements AutoSignIn.SignInListener {

    final SquareFragment fragment;

    SquareSignInCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code) {
        // The host is told of completion even if the view is gone, so its loading state can end.
        if (fragment.listener != null) {
            fragment.listener.onComplete();
        }
        if (fragment.isViewCreated()) {
            // Only -1 shows the error panel. Code 0 and every other code, including
            // AutoSignIn.ERROR_CODE, still build the pager, so content shows without a login.
            if (code == 0) {
                fragment.setupPager();
            } else if (code == -1) {
                fragment.toggleErrorPanel(true);
            } else {
                fragment.setupPager();
            }
        }
    }
}

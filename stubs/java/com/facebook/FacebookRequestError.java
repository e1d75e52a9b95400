// Stand-in for the Facebook Android SDK's com.facebook.FacebookRequestError (sign-in services are
// not rebuilt; see stubs/).
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

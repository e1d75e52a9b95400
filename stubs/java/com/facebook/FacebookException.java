// Stand-in for the Facebook Android SDK's com.facebook.FacebookException (the SDK stand-ins live in
// stubs/; sign-in services are not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

// Stand-in for the Facebook Android SDK's com.facebook.GraphRequest (sign-in services are not
// rebuilt; see stubs/). Only the /me request is made: it answers, on the main thread, with the
// stand-in's local test identity (LoginManager.TEST_USER_ID) for a valid token of that user, and
// with an error otherwise.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The answer holds all the test identity's fields, whichever are asked for. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final GraphResponse response;
        if (accessToken == null || accessToken.isExpired()
                || !LoginManager.TEST_USER_ID.equals(accessToken.getUserId())) {
            response = new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        } else {
            try {
                response = new GraphResponse(new JSONObject().put("id", LoginManager.TEST_USER_ID)
                        .put("name", "Facebook Tester").put("first_name", "Facebook")
                        .put("last_name", "Tester").put("gender", "male").put("locale", "en_US"), null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }
}

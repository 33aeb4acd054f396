// Stand-in for the Facebook SDK's Graph API request. It answers "me/picture" for the signed-in
// account with {"data":{"url":...}}, the url pointing at the picture that the backend stand-in
// serves: the setting facebook.picture_base (default: this machine's backend) plus
// "<account>.jpg", the account being the part of the token before its first ".".
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    GraphResponse execute() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(null, new FacebookException("An active access token is required"));
        }
        if (!graphPath.equals("me/picture")) {
            return new GraphResponse(null, new FacebookException("Unknown path " + graphPath));
        }
        String account = accessToken.getToken().split("\\.")[0];
        String base = System.getProperty("facebook.picture_base", "http://localhost:8765/media/profile/");
        try {
            JSONObject data = new JSONObject().put("url", base + account + ".jpg");
            return new GraphResponse(new JSONObject().put("data", data).toString(), null);
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookException(e.toString()));
        }
    }

    /** The answer reaches the callback on the main thread, as the SDK's does. */
    public void executeAsync() {
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }
}

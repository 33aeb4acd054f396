// Stand-in for the Facebook SDK's access token (the sign-in service can't be reached here).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class AccessToken {

    private static AccessToken current;
    static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

    private final String token;
    private final long expires;

    public AccessToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expires = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(trackers)) {
            tracker.onCurrentAccessTokenChanged(old, token);
        }
    }

    /** Extends a current token that has not expired yet; an expired one stays expired. */
    public static void refreshCurrentAccessTokenAsync() {
        if (current != null && !current.isExpired()) {
            setCurrentAccessToken(new AccessToken(current.token, System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}

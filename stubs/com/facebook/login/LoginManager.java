// Stand-in for the Facebook SDK's sign-in manager. Signing in can't reach Facebook here: it makes
// a current token for the account named by the setting facebook.account (default "student"),
// as "<account>.<random>", valid for 60 days.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.UUID;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginResult logIn() {
        String account = System.getProperty("facebook.account", "student");
        AccessToken token = new AccessToken(account + "." + UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(account));
        return new LoginResult(token);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}

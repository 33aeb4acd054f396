/*
 * Facebook access-token tracker that LoginFragment creates in onCreateView and stops in onDestroy;
 * it keeps a reference to that fragment.
 */
package com.milador;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class AccessTokenChangeTracker extends AccessTokenTracker {

    final LoginFragment fragment;

    AccessTokenChangeTracker(LoginFragment parent){
        super();
        this.fragment = parent;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

    }
}

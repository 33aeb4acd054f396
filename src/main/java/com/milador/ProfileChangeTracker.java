/*
 * Facebook profile tracker owned by LoginFragment, which builds it in onCreateView and stops it in
 * onDestroy; it holds that fragment.
 */
package com.milador;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class ProfileChangeTracker extends ProfileTracker {

    final LoginFragment fragment;

    ProfileChangeTracker(LoginFragment parent){
        super();
        this.fragment = parent;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

    }
}

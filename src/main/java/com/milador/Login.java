/*
 * Initializes the Facebook SDK for the whole app and then adds the login fragment to the
 * container, only on a fresh start.
 */
package com.milador;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * Launcher screen: hosts LoginFragment with the Facebook login button.
 */
public class Login extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LoginFragment()).commit();
        }
    }
}

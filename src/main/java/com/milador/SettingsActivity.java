/*
 * Adds a SettingsFragment to the container with this activity set as its host.
 */
package com.milador;

import android.os.Bundle;

import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * Profile setup after the first sign-in: hosts SettingsFragment (setup.html).
 */
public class SettingsActivity extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is set on the fragment before the transaction runs, so it is in place when the
        // fragment is created.
        SettingsFragment settings = new SettingsFragment();
        settings.activity = this;
        getSupportFragmentManager().beginTransaction().add(R.id.container, settings).commit();
    }
}

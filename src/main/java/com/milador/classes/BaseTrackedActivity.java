package com.milador.classes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.milador.Coupons;
import com.milador.milador.R;

import org.json.JSONObject;

/**
 * Base of every screen: sets the layout from getLayoutId and records events. No analytics service
 * is named, so events go to the Android log under the tag "events".
 */
public abstract class BaseTrackedActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public void trackEvent(String event, String key, String value) {
        Log.i("events", event + " {" + key + ": " + value + "}");
    }

    public void trackEventJson(String event, JSONObject properties) {
        Log.i("events", event + " " + properties);
    }

    public void trackEventName(String event) {
        Log.i("events", event);
    }

    /**
     * Shown on a 402 answer: the content needs premium, and the button opens the coupons page.
     */
    public void showCouponDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.premium_needed)
                .setPositiveButton(R.string.see_coupons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BaseTrackedActivity.this, Coupons.class));
                    }
                })
                .show();
    }
}

// Stand-in for the Facebook SDK's login button: a click signs in through LoginManager and hands
// the LoginResult to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;

import java.util.List;

public class LoginButton extends Button {

    private FacebookCallback callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSuccess(LoginManager.getInstance().logIn());
                }
            }
        });
    }

    /**
     * Ignored here; the SDK requests these permissions at sign-in.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void setFragment(Fragment fragment) {
    }

    /**
     * callbackManager is ignored; the SDK delivers results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callback = callback;
    }
}

/*
 * Facebook login-button callback for LoginFragment. On success it opens the Loading activity and
 * finishes the host activity; cancel and error change nothing.
 */
package com.milador;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback {

    final LoginFragment fragment;

    LoginCallback(LoginFragment parent){
        this.fragment = parent;
    }


    @Override
    public void onCancel() {

    }

    public void onLoginSuccess(LoginResult result) {
        Intent loading = new Intent(fragment.getActivity(), Loading.class);
        fragment.startActivity(loading);
        // Finishing the host activity means Back from Loading does not return to the login screen.
        fragment.getActivity().finish();
    }

    @Override
    public void onError(FacebookException e) {

    }

    @Override
    public void onSuccess(Object result) {
        onLoginSuccess((LoginResult) result);
    }
}

package com.milador;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;
import com.milador.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Signs in to the backend after Facebook: GCM registration, the token login, the profile picture,
 * then the data sync and the user profile (see the callbacks each step hands on to).
 */
public class Loading extends BaseTrackedActivity {

    Context context;
    /**
     * The GCM registration token, stored as the user's registration id.
     */
    String registrationId;
    private ProgressDialog loadingDialog;
    private TextView loadingText;
    private Button retryButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadingText = (TextView) findViewById(R.id.loading_text);
        retryButton = (Button) findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSignIn();
            }
        });
        startSignIn();
    }

    void startSignIn() {
        retryButton.setVisibility(View.GONE);
        loadingText.setText(R.string.signing_in);
        new GcmRegistrationTask(this).execute(new String[0]);
    }

    void showLoadingDialog() {
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.signing_in), true);
    }

    /**
     * Posts the Facebook token to login_url; SyncCallback goes on to the profile picture.
     */
    void loginWithToken() {
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair("access_token", AccessToken.getCurrentAccessToken().getToken()));
        new PostRequest(this, new SyncCallback(this)).postForm(getString(R.string.login_url), params);
    }

    void requestProfilePicture() {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "me/picture",
                new PictureUrlCallback(this)).executeAsync();
    }

    /**
     * Ends the dialog and offers to try again.
     */
    void resetLoadingState() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingText.setText(R.string.sign_in_failed);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

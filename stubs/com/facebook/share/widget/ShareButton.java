// Stand-in for the Facebook SDK's share button: a click posts the link for the signed-in account
// (a generated post id) and hands the Sharer.Result to the registered callback; with no content
// or no signed-in account the callback hears an error.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public class ShareButton extends Button {

    private ShareLinkContent content;
    private FacebookCallback<Sharer.Result> callback;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Share");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) {
                    return;
                }
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (content == null || content.getContentUrl() == null) {
                    callback.onError(new FacebookException("Nothing to share"));
                } else if (token == null || token.isExpired()) {
                    callback.onError(new FacebookException("Not signed in"));
                } else {
                    callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
                }
            }
        });
    }

    public void setShareContent(ShareLinkContent content) {
        this.content = content;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }
}

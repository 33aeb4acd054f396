/*
 * Form-encoded POST variant of ApiRequest. postForm stores the name-value pairs before send, and
 * ApiRequestTask also uses it for the Facebook relogin.
 */
package com.milador.request;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

public class PostRequest extends ApiRequest {

    public PostRequest(Context c, ResponseCallback callback) {
        super.init(c, callback);
        this.requestType = 1;
    }

    public void postForm(String path, List<NameValuePair> params) {

        setParams(params);

        send(path);


    }


}

/*
 * Form-encoded PUT variant of ApiRequest; putForm stores the parameters before send starts the
 * task that encodes and sends them.
 */
package com.milador.request;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

public class PutRequest extends ApiRequest {

    public PutRequest(Context c, ResponseCallback callback) {
        super.init(c, callback);
        this.requestType = 2;
    }

    public void putForm(String path, List<NameValuePair> params) {

        setParams(params);

        send(path);


    }


}

/*
 * JSON POST variant of ApiRequest; postJson must set the body before send starts the background
 * task that reads it.
 */
package com.milador.request;

import android.content.Context;

public class JsonPostRequest extends ApiRequest {

    public JsonPostRequest(Context c, ResponseCallback callback) {
        super.init(c, callback);
        this.requestType = 4;
    }

    public void postJson(String path, String json) {

        setBody(json);

        send(path);


    }


}

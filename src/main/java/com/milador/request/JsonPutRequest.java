/*
 * JSON PUT variant of ApiRequest, request type 3. putJson sets the body first because the
 * background task reads it when sending.
 */
package com.milador.request;

import android.content.Context;

public class JsonPutRequest extends ApiRequest {

    public JsonPutRequest(Context c, ResponseCallback callback) {
        super.init(c, callback);
        this.requestType = 3;
    }

    public void putJson(String path, String json) {

        setBody(json);

        send(path);


    }


}

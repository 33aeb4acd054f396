/*
 * GET variant of ApiRequest; fetch sends the given path, appended to the domain_name resource, on
 * a background task.
 */
package com.milador.request;

import android.content.Context;

public class GetRequest extends ApiRequest {

    public GetRequest(Context c, ResponseCallback callback) {
        super.init(c, callback);
        this.requestType = 0;
    }

    public void fetch(String path) {

        send(path);

    }


}

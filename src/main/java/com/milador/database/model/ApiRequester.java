package com.milador.database.model;

import android.content.Context;

import com.milador.milador.R;
import com.milador.request.GetRequest;
import com.milador.request.ResponseCallback;

public class ApiRequester {


    public void requestAllApi(Context context, final ApiResultListener api) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void call(int status_code, String return_result, Exception exception) {
                // Status, body and exception are passed on as they are, so the listener must check
                // the status code itself.
                api.onRequestResult(status_code, return_result, exception);
            }
        };
        GetRequest getrequest = new GetRequest(context, callback);
        // Turns off the progress display for this background request.
        getrequest.showProgress = false;
        getrequest.fetch(context.getString(R.string.all_api));
    }
}

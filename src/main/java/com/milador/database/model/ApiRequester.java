package com.milador.database.model;

import android.content.Context;

import com.milador.milador.R;
import com.milador.request.GetRequest;
import com.milador.request.ResponseCallback;

public class ApiRequester {


    public void requestAllApi(Context context, final ApiResultListener api) {
        // Stores boards, streams, subjects and topics before the listener hears the result.
        ResponseCallback callback = new SyncResponseCallback(this, api);
        GetRequest getrequest = new GetRequest(context, callback);
        // Turns off the progress display for this background request.
        getrequest.showProgress = false;
        getrequest.fetch(context.getString(R.string.all_api));
    }
}

/*
 * After a relogin completes, resends the original request by stripping the domain from its stored
 * url, because send prepends the domain again.
 */
package com.milador.request;

import com.milador.milador.R;

class RetryCallback implements ResponseCallback {


    final ApiRequestTask task;

    RetryCallback(ApiRequestTask _task){
        this.task = _task;
    }

    @Override
    public void call(int statusCode, String result, Exception e) {

        task.request.send(task.request.url.replace(task.request.context.getString(R.string.domain_name), ""));

    }
}

/*
 * Callback contract for receiving an HTTP status, body and any exception.
 */
package com.milador.database.model;

public interface ApiResultListener {
    void onRequestResult(int status_code, String return_result, Exception exception);
}

package com.milador.database.model;

/**
 * Receives a failed request's status code, body and exception.
 */
public interface ApiErrorListener {
    public void onRequestFailure(int error_status_code, String error_result, Exception exception);
}

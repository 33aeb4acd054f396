/*
 * Main-thread hook receiving an ApiRequest's final status code and body.
 */
package com.milador.request;

public interface ResponseCallback {

        void call(final int statuscode, final String result, final Exception e);

}

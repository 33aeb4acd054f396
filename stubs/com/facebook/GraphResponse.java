// Stand-in for the Facebook SDK's Graph API answer.
package com.facebook;

public class GraphResponse {

    private final String rawResponse;
    private final FacebookException error;

    GraphResponse(String rawResponse, FacebookException error) {
        this.rawResponse = rawResponse;
        this.error = error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    /**
     * Unlike the SDK, this returns FacebookException, not FacebookRequestError.
     */
    public FacebookException getError() {
        return error;
    }
}

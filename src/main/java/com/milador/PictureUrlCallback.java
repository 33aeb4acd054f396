/*
 * Handles the Facebook Graph response for the profile picture. It reads data.url from the raw JSON
 * and starts a PictureDownloadTask with it, or resets Loading when the response carries an error.
 */
package com.milador;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class PictureUrlCallback implements GraphRequest.Callback {

    final Loading loading;

    PictureUrlCallback(Loading parent){
        loading = parent;
    }

    @Override
    public void onCompleted(GraphResponse response) {

        String jsonResult = response
                .getRawResponse();

        // Nothing is downloaded unless response.getError() is null; an error resets Loading.
        if (response.getError() == null) {

            String url = "";
            JSONObject obj;
            try {

                obj = new JSONObject(jsonResult);
                JSONObject d = obj.getJSONObject("data");
                // If the JSON lacks data or url, the catch leaves url as the empty string and the
                // download task is still started with it.
                url = d.getString("url");

            } catch (Exception e){
            }


            PictureDownloadTask task = new PictureDownloadTask(this, url);
            task.execute(new String[0]);
        } else {
            loading.resetLoadingState();
        }

    }



}

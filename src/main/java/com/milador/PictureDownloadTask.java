/*
 * Downloads the user's picture from a given URL into the user/ media folder as user.jpg on a
 * worker thread. Back on the main thread it either starts ApiRequester.requestAllApi with a
 * UserLoadCallback or resets the Loading screen. The boolean download result travels between the
 * threads as the string "true" or "false".
 */
package com.milador;

import android.os.AsyncTask;

import com.milador.database.model.ApiRequester;
import com.milador.request.MediaDownloader;

class PictureDownloadTask extends AsyncTask {

    final PictureUrlCallback parent;
    final String url;

    PictureDownloadTask(PictureUrlCallback parent, String url){
        this.parent = parent;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
    }

    protected String downloadPicture(String... r){



        // The Loading context is reached through the PictureUrlCallback that created this task.
        MediaDownloader downloader = new MediaDownloader(parent.loading.context, "user/");

        boolean result = downloader.downloadFile(url, "user.jpg");

        if (result) {
            return "true";
        } else {
            return "false";
        }
    }

    protected void onPictureDownloaded(String result) {

        if ("true".equals(result)){

            ApiRequester requester = new ApiRequester();
            UserLoadCallback callback = new UserLoadCallback(this);

            requester.requestAllApi(parent.loading.context, callback);

        } else {
            parent.loading.resetLoadingState();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadPicture((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPictureDownloaded((String) result);
    }
}

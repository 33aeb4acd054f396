/*
 * Response handler for a Loading server request. Status 200 moves on to requestProfilePicture; any
 * other status resets Loading and shows the response text in a long toast.
 */
package com.milador;

import android.widget.Toast;

import com.milador.request.ResponseCallback;

class SyncCallback implements ResponseCallback {

    final Loading loading;

    SyncCallback(Loading parent){
        loading = parent;
    }

    @Override
    public void call(int statusCode, String result, Exception e) {


        if (statusCode == 200) {

            try {

                // An exception thrown while starting the picture request is handled the same way
                // as a failed status.
                loading.requestProfilePicture();

            } catch (Exception error){

                // Call error handle for loading
                loading.resetLoadingState();
            }


        } else {

            loading.resetLoadingState();
            Toast.makeText(loading.context, result, Toast.LENGTH_LONG).show();

        }

    }

}

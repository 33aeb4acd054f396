package com.milador;

import com.milador.database.model.ApiResultListener;
import com.milador.database.model.User;

/**
 * After the API data loads, builds the User from registrationId and syncs it.
 */
class UserLoadCallback implements ApiResultListener {

    final PictureDownloadTask task;

    UserLoadCallback(PictureDownloadTask parent){
        this.task = parent;
    }

    @Override
    public void onRequestResult(int statusCode, String result, Exception e) {


        // Only a 200 continues the login chain. Any other status resets the Loading screen.
        if (statusCode == 200) {

            User u = new User(task.parent.loading.registrationId);


            // -- sync User --
            RegistrationCallback callback = new RegistrationCallback(this);
            u.sync(task.parent.loading.context, callback);

        } else {
            task.parent.loading.resetLoadingState();
        }
    }
}

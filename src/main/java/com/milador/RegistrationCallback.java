/*
 * Final step of the Loading flow, run after the User sync. On success it loads the default daily
 * tips, logs the registration event and replaces Loading with the next screen. That screen is
 * SettingsActivity when the user's college is empty and MainActivity otherwise. On failure it
 * resets Loading.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;

import com.milador.database.model.Dailytips;
import com.milador.database.model.SyncListener;
import com.milador.database.model.User;

class RegistrationCallback implements SyncListener {

    final UserLoadCallback callback;

    RegistrationCallback(UserLoadCallback parent){
        this.callback = parent;
    }

    @Override
    public void onSyncResult(Boolean done, String result, Exception e) {
        // done is a boxed Boolean, so a null value throws here on unboxing.
        if(done) {

            Intent nextScreenIntent;


            // If new user - Profile Add
            if (User.get_user().college.equals("")){
                //If new user

                nextScreenIntent = new Intent(callback.task.parent.loading.context, SettingsActivity.class);

            } else {

                // main activity
                nextScreenIntent = new Intent(callback.task.parent.loading.context, MainActivity.class);
            }


            // -- Load daily tips --
            Dailytips dailytips = new Dailytips();
            dailytips.set_default_tips();
            // -- Tips loaded --


            Bundle b = new Bundle();


            // -- Track Registration event --
            callback.task.parent.loading.trackEventName("User registration completed");

            // Both possible next screens receive the same "from" = "loading" extra.
            b.putString("from", "loading");
            nextScreenIntent.putExtras(b);

            callback.task.parent.loading.startActivity(nextScreenIntent);
            // Finishing Loading keeps it out of the back stack behind the next screen.
            callback.task.parent.loading.finish();

        } else {
            callback.task.parent.loading.resetLoadingState();
        }
    }
}

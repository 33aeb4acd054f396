/*
 * Background step of the Loading screen. It shows the loading dialog, then fetches a GCM token on
 * a worker thread into Loading.registrationId. Back on the main thread it calls
 * Loading.loginWithToken. The AsyncTask hooks only cast and forward to registerGcm and
 * onRegistrationDone, so the result string carries no outcome.
 */
package com.milador;

import android.os.AsyncTask;

import com.google.android.gms.iid.InstanceID;
import com.milador.milador.R;

class GcmRegistrationTask extends AsyncTask {

    final Loading loading;

    GcmRegistrationTask(Loading parent){
        this.loading = parent;
    }


    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog is already showing while
        // the token request blocks the worker.
        loading.showLoadingDialog();
    }

    /**
     * Always returns "success". Any exception is swallowed and leaves registrationId as it was, and
     * login continues anyway.
     */
    protected String registerGcm(String... r){

        try {

            InstanceID instanceId =
                    InstanceID.getInstance(loading.context);
            loading.registrationId = instanceId.getToken(
                    loading.getString(R.string.gcm_sender_id),
                    "GCM", null);

        } catch (Exception e) {
        }

        return "success";
    }

    protected void onRegistrationDone(String result) {

        loading.loginWithToken();

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return registerGcm((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRegistrationDone((String) result);
    }

}

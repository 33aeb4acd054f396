/*
 * Handles the server reply to a question report. It first dismisses the progress dialog. On status
 * 201 it closes the report dialog and confirms with a toast. Otherwise it shows the response's
 * "detail" field, or a generic toast when the body isn't JSON or lacks that field.
 */
package com.milador.pages;

import android.app.Dialog;

import com.milador.classes.AppUtils;
import com.milador.request.ResponseCallback;

import org.json.JSONObject;

class ReportCallback implements ResponseCallback {

    final ReportClickListener parent;
    final Dialog progressDialog;
    final AppUtils appUtils;

    ReportCallback(ReportClickListener parent, Dialog progressDialog, AppUtils appUtils) {
        this.parent = parent;
        this.progressDialog = progressDialog;
        this.appUtils = appUtils;
    }
    @Override
    public void call(int status, String response, Exception e) {
        progressDialog.dismiss();
        if(status == 201){
            parent.dialog.dismiss();
            appUtils.showToast("Sucessfully reported your issue");
        }else{
            try{
                JSONObject detail = new JSONObject(response);
                appUtils.showToast(detail.getString("detail"));
            }catch(Exception er){
                appUtils.showToast("Couldn't report this time.");
            }
        }
    }
}

/*
 * Turns the result of a board exam sync into the next step. The progress dialog is dismissed
 * first; then status 200 opens ExamPlace with the response as the exam id, 402 opens the host
 * activity's coupon dialog, and any other status shows a toast.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;

import com.milador.database.model.ExamSyncListener;
import com.milador.milador.R;
import com.milador.pages.ExamPlace;

import org.json.JSONObject;

/**
 * Receives every outcome of a board exam sync, including success, through onExamSyncResult.
 */
class BoardExamSyncCallback implements ExamSyncListener {
    final BoardItemClickListener parent;

    BoardExamSyncCallback(BoardItemClickListener parent) {
        super();
        this.parent = parent;
    }

    public void onExamSyncResult(int statusCode, String response, Exception error) {
        // Dismissal is posted through runOnUiThread, so it reaches the dialog whichever thread
        // delivers the result, and it runs for every status.
        this.parent.fragment.activity.runOnUiThread(new DismissProgressRunnable(this));
        if(statusCode == 200){
            Intent intent = new Intent(this.parent.fragment.activity, ExamPlace.class);
            Bundle args = new Bundle();
            // On success the whole response body is used as the exam id.
            args.putString("exam_id", response);
            intent.putExtras(args);
            this.parent.fragment.activity.startActivity(intent);
        }
        else if(statusCode == 402){
            this.parent.fragment.activity.showCouponDialog();
        }
        else{
            JSONObject errorDetailsObject = null;
            try {
                // Error bodies are read as JSON and their "detail" text is shown; a body that is
                // not JSON or lacks that key falls back to the generic message.
                errorDetailsObject = new JSONObject(response);
                this.parent.fragment.loader.showToast(errorDetailsObject.getString("detail"));
            } catch (Exception e) {
                this.parent.fragment.loader.showToast(this.parent.fragment.activity.getString(R.string.error_unknown_reason));
            }
        }
    }
}

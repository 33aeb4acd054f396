/*
 * Turns the result of a chapter exam sync into the next step, the same way the board callback
 * does. The progress dialog is dismissed first; then 200 opens ExamPlace with the response as the
 * exam id, 402 opens the coupon dialog, and other statuses show a toast.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;

import com.milador.database.model.ExamSyncListener;
import com.milador.milador.R;
import com.milador.pages.ExamPlace;

import org.json.JSONObject;

/**
 * Receives every outcome of a chapter exam sync, including success, through onExamSyncResult.
 */
class ChapterExamSyncCallback implements ExamSyncListener {
    final ChapterItemClickListener parent;

    ChapterExamSyncCallback(ChapterItemClickListener parent) {
        super();
        this.parent = parent;
    }

    public void onExamSyncResult(int statusCode, String response, Exception error) {
        // parent.parent is the ChaptersFragment. Posting through runOnUiThread lets the dismissal
        // reach the dialog from any calling thread.
        this.parent.parent.activity.runOnUiThread(new DismissChapterProgressRunnable(this));
        if(statusCode == 200){
            Intent intent = new Intent(this.parent.parent.activity, ExamPlace.class);
            Bundle args = new Bundle();
            // The full response body becomes the exam id.
            args.putString("exam_id", response);
            intent.putExtras(args);
            this.parent.parent.activity.startActivity(intent);
        }
        else if(statusCode == 402){
            this.parent.parent.activity.showCouponDialog();
        }
        else{
            JSONObject errorDetailsObject = null;
            try {
                // A JSON error body shows its "detail" text; a non-JSON body or a missing key
                // shows the generic message.
                errorDetailsObject = new JSONObject(response);
                this.parent.parent.helper.showToast(errorDetailsObject.getString("detail"));
            } catch (Exception e) {
                this.parent.parent.helper.showToast(this.parent.parent.activity.getString(R.string.error_unknown_reason));
            }
        }
    }
}

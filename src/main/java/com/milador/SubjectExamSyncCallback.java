/*
 * Turns the result of a subject exam sync into the next step. The dialog is dismissed first; then
 * 200 logs the start and opens ExamPlace with the response as the exam id, 402 opens the coupon
 * dialog, and other statuses show a toast. The title it logs comes from subjectData, which the
 * click listener fills before the sync starts.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;

import com.milador.classes.BaseTrackedActivity;
import com.milador.database.model.ExamSyncListener;
import com.milador.milador.R;
import com.milador.pages.ExamPlace;

import org.json.JSONObject;

/**
 * Receives every outcome of a subject exam sync through onExamSyncResult. It also logs the exam
 * start.
 */
class SubjectExamSyncCallback implements ExamSyncListener {
    final SubjectExamClickListener parent;
    /**
     * This activity is used only for the tracking call; navigation goes through the fragment's
     * activity.
     */
    final BaseTrackedActivity activity;

    SubjectExamSyncCallback(SubjectExamClickListener parent, BaseTrackedActivity activity) {
        super();
        this.parent = parent;
        this.activity = activity;
    }

    public void onExamSyncResult(int statusCode, String response, Exception error) {
        // Posting through runOnUiThread lets the dismissal reach the dialog from whichever thread
        // calls back.
        this.parent.fragment.activity.runOnUiThread(new DismissSubjectProgressRunnable(this));
        if(statusCode == 200){
            Intent intent = new Intent(this.parent.fragment.activity, ExamPlace.class);
            try {
                // The event name is the title followed directly by the suffix, so "Physics" gives
                // "Physicsexam started."; a tracking failure is caught and the exam still opens.
                activity.trackEventName(this.parent.fragment.subjectData.getString("title") + "exam started.");
            }
            catch(Exception e){
            }
            Bundle args = new Bundle();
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
                // A JSON body shows its "detail" text; any other body falls back to the generic
                // message.
                errorDetailsObject = new JSONObject(response);
                this.parent.helper.showToast(errorDetailsObject.getString("detail"));
            } catch (Exception e) {
                this.parent.helper.showToast(this.parent.fragment.activity.getString(R.string.error_unknown_reason));
            }
        }
    }
}

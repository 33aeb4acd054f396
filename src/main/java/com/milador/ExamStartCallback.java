/*
 * Receives the result of a competitive exam start request from Exam.sync and turns it into the
 * next screen. The loading dialog is closed first on every outcome. Status 200 opens ExamPlace
 * with the response as the exam id, and 402 opens the host activity's coupon dialog. Any other
 * status shows the server's detail message as a toast.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;

import com.milador.database.model.ExamSyncListener;
import com.milador.milador.R;
import com.milador.pages.ExamPlace;

import org.json.JSONObject;

/**
 * onExamSyncResult receives every outcome, including status 200.
 */
class ExamStartCallback implements ExamSyncListener {
    final CompetitiveExamClickListener listener;

    ExamStartCallback(CompetitiveExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onExamSyncResult(int statusCode, String response, Exception exception) {
        // Posted through runOnUiThread so the dismiss runs on the UI thread whatever thread
        // delivers this result.
        listener.fragment.hostActivity.runOnUiThread(new HideExamStartLoadingRunnable(this));

        if (statusCode == 200) {

            Intent examStartIntent = new Intent(listener.fragment.hostActivity, ExamPlace.class);
            Bundle extras = new Bundle();
            // On success the whole response body is used as the exam id.
            extras.putString("exam_id", response);
            examStartIntent.putExtras(extras);
            listener.fragment.hostActivity.startActivity(examStartIntent);
        } else if (statusCode == 402) {

            listener.fragment.hostActivity.showCouponDialog();
        } else {

            // Expects a JSON object with a detail string; a body that is not JSON, or has no
            // detail, falls back to the error_unknown_reason toast.
            try {
                JSONObject object = new JSONObject(response);
                listener.fragment.progressHelper.showToast(object.getString("detail"));
            } catch (Exception e) {
                listener.fragment.progressHelper.showToast(listener.fragment.hostActivity.getString(R.string.error_unknown_reason));
            }
        }
    }
}

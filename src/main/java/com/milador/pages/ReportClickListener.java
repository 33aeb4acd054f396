/*
 * Sends a question report when the report dialog's button is clicked. Blank text or no connection
 * stops it with a toast. Otherwise it shows a progress dialog, posts JSON holding the current
 * question's id and the issue text, and leaves the reply to ReportCallback.
 */
package com.milador.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.milador.classes.AppUtils;
import com.milador.milador.R;
import com.milador.request.JsonPostRequest;
import com.milador.request.ResponseCallback;

import org.json.JSONObject;

class ReportClickListener implements View.OnClickListener{

    final ExamPlace place;
    final EditText issueText;
    final Dialog dialog;

    ReportClickListener(ExamPlace place, EditText issueText, Dialog dialog){
        this.place = place;
        this.issueText = issueText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils appUtils = new AppUtils(place.hostContext);
        String issue = issueText.getText().toString();
        if (issue.trim().length() == 0) {
            appUtils.showToast("Please enter a valid issue.");
            return;
        }
        if (!appUtils.isOnline()) {
            appUtils.showToast(place.getString(R.string.no_internet_message));
            return;
        }
        ProgressDialog progressDialog = ProgressDialog.show(place.hostContext, "", place.getString(R.string.submitting_question_report), true);
        ResponseCallback reportCallback = new ReportCallback(this, progressDialog, appUtils);
        JsonPostRequest request = new JsonPostRequest(place.hostContext, reportCallback);
        // Pager positions start at 0, so the lookup below adds 1. For example, pager item 2 asks
        // for question 3.
        place.currentQuestionIndex = place.viewPager.getCurrentItem();

        JSONObject questionJson = new JSONObject();
        try {
            // If the lookup fails, the question object stays empty and the report is still sent
            // with only the issue text.
            questionJson.put("id", place.question.get_question(place.examId, place.currentQuestionIndex + 1).getString("question_id"));
        } catch (Exception e) {}
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("question", questionJson);
            reportJson.put("issue", issue);
        } catch (Exception er) {}
        request.postJson(place.getString(R.string.question_report_url), reportJson.toString());

        // The report dialog closes as soon as the request is posted, before any reply arrives.
        dialog.dismiss();
    }
}

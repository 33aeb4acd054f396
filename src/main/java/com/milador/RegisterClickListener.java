/*
 * Sends a competitive exam registration when the register button in the rules dialog is tapped. It
 * posts the form is_registered=true to the competition URL for the exam, and
 * RegisterResponseCallback handles the reply. The listener keeps the tapped grid tile and the exam
 * id so the callback can relabel that tile and update the stored record.
 */
package com.milador;

import android.view.View;

import com.milador.database.model.CompetitiveExam;
import com.milador.request.PostRequest;
import com.milador.request.ResponseCallback;
import com.milador.milador.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RegisterClickListener implements View.OnClickListener {
    final CompetitiveExamClickListener listener;
    /**
     * The grid tile that opened the dialog, not the register button.
     */
    final View view;
    final String examId;
    final CompetitiveExam exam;

    RegisterClickListener(CompetitiveExamClickListener listener, View view, String examId, CompetitiveExam exam) {
        this.listener = listener;
        this.view = view;
        this.examId = examId;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        ResponseCallback callback = new RegisterResponseCallback(this);
        PostRequest postRequest = new PostRequest(listener.fragment.hostActivity, callback);
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair("is_registered", "true"));
        // The URL is the competition_url string, then the exam id, then a trailing slash.
        postRequest.postForm(listener.fragment.hostActivity.getString(R.string.competition_url) + exam.examid + "/", params);
    }
}

/*
 * Lists the user's past subject exams for subjectId in a grid and sends taps to
 * SubjectExamHistoryClickListener. That listener uses examStarted and the showProgress and
 * dismissProgress pair to block repeat taps while an exam opens.
 */
package com.milador;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milador.classes.BaseTrackedActivity;
import com.milador.classes.ExamListAdapter;
import com.milador.database.model.Exam;
import com.milador.database.model.User;
import com.milador.milador.R;

public class SubjectExamHistoryFragment extends Fragment {
    String subjectId;
    BaseTrackedActivity activity;
    ProgressDialog progressDialog;
    /**
     * Starts false; the click listener sets it to true on the first tap.
     */
    Boolean examStarted = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_exam_history, container, false);
        // This local shadows the activity field: the listener gets the FragmentActivity, while
        // showProgress uses the field.
        FragmentActivity activity = this.getActivity();
        GridView gridView = (GridView) v.findViewById(R.id.gridView);

        ExamListAdapter adapter = new ExamListAdapter();
        // Only exams of type "subject" for this subject and the current user's facebookid are
        // listed.
        adapter.setExams(Exam.get_exams_by_type("subject", this.subjectId, User.get_user().facebookid));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SubjectExamHistoryClickListener(this, activity));
        return v;
    }

    public void dismissProgress(){
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void showProgress(String text){
        progressDialog = ProgressDialog.show(activity, "", text, true);
    }
}

/*
 * Shows the user's board exams of one type as a grid and sends taps to BoardExamClickListener.
 * That listener reads isLoading, hostActivity and the progress methods on this fragment directly.
 * examType and hostActivity are package fields, so the code that creates the fragment must set
 * them before the view is built and before any tap. showProgress and hideProgress keep one
 * ProgressDialog reference between them.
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

import org.json.JSONArray;

public class BoardExamHistoryFragment extends Fragment {
    BaseTrackedActivity hostActivity;
    /**
     * Serves as the type filter for the exam query and as the boardid in the click listener's
     * Board lookup.
     */
    String examType;
    /**
     * Boxed flag shared with BoardExamClickListener; once true, taps on the grid are ignored.
     */
    Boolean isLoading = false;
    ProgressDialog progressDialog;
    public BoardExamHistoryFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.tab_exam_history, container, false);
        FragmentActivity activityHost = this.getActivity();
        GridView grid = (GridView) rootView.findViewById(R.id.gridView);
        ExamListAdapter examListAdapter = new ExamListAdapter();
        User currentUser = User.get_user();
        // Query filters on category "board", this examType and the current user's facebookid.
        JSONArray examList = Exam.get_exams_by_type("board", this.examType, currentUser.facebookid);
        examListAdapter.setExams(examList);
        grid.setAdapter(examListAdapter);
        grid.setOnItemClickListener(new BoardExamClickListener(this, activityHost));
        return rootView;
    }

    public void showProgress(String loadingString){
        // Indeterminate dialog with an empty title; each call replaces the stored reference, so
        // hideProgress closes only the latest one.
        progressDialog = ProgressDialog.show(hostActivity, "" ,loadingString, true);
    }

    public void hideProgress(){
        // Before the first showProgress there is no dialog, and the call does nothing.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}

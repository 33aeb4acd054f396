/*
 * Lists the stored competitive exams in a grid and hands taps to CompetitiveExamClickListener.
 * Unlike the history fragments, it sets hostActivity itself from getActivity. It also builds the
 * AppUtils helper that the click listener and callbacks use for online checks and toasts.
 * confirmDialog carries the rules dialog from the click listener to the dialog's button handlers.
 */
package com.milador;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milador.classes.AppUtils;
import com.milador.classes.BaseTrackedActivity;
import com.milador.classes.CompetitiveExamAdapter;
import com.milador.database.model.Board;
import com.milador.database.model.CompetitiveExam;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONArray;

public class CompetitiveExamFragment extends Fragment {
    BaseTrackedActivity hostActivity;
    Board selectedBoard = null;
    ProgressDialog progressDialog;
    AppUtils progressHelper;
    /**
     * Assigned by CompetitiveExamClickListener when the rules dialog is shown; null until the
     * first such tap.
     */
    Dialog confirmDialog;

    public CompetitiveExamFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.tab_competitive_exam, container, false);
        FragmentActivity activityHost = this.getActivity();
        GridView grid = (GridView) rootView.findViewById(R.id.gridView);
        CompetitiveExamAdapter adapter = new CompetitiveExamAdapter();
        // The cast throws ClassCastException when the host activity is not a BaseTrackedActivity.
        hostActivity = (BaseTrackedActivity) this.getActivity();
        User user = User.get_user();
        progressHelper = new AppUtils(hostActivity);
        String streamId = user.stream.streamid;
        // get_exams takes no user or stream argument.
        JSONArray competitiveExamList = CompetitiveExam.get_exams();
        adapter.setExams(competitiveExamList);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new CompetitiveExamClickListener(this));
        return rootView;

    }


    public void showProgress(String loadingString){
        // Indeterminate dialog with an empty title; the reference is kept for hideProgress.
        progressDialog = ProgressDialog.show(hostActivity, "", loadingString, true);
    }

    public void hideProgress(){
        if(progressDialog != null)
            progressDialog.dismiss();
    }
}

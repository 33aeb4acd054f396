/*
 * Fills the board progress tab with the user's stored analytics for one board: tests taken,
 * average time, and average score. It also wires the button that starts a new model exam. Each
 * figure is read inside its own try block, so a missing analytics row or an unparsable value shows
 * a zero default for that field alone. boardId and hostActivity must be set by the creator before
 * onCreateView. progressHelper is built in onCreateView, and NewModelExamClickListener and
 * ModelExamStartCallback use it later.
 */
package com.milador;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milador.classes.AppUtils;
import com.milador.classes.BaseTrackedActivity;
import com.milador.database.model.Board;
import com.milador.database.model.Boardanalytics;
import com.milador.database.model.User;
import com.milador.milador.R;

public class BoardProgressFragment extends Fragment {
    BaseTrackedActivity hostActivity;
    String boardId;
    /**
     * Left unset here; NewModelExamClickListener fills it when the button is tapped.
     */
    Board board;
    ProgressDialog progressDialog;
    AppUtils progressHelper;

    public BoardProgressFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.tab_model_exam_progress, container, false);
        progressHelper = new AppUtils(hostActivity);
        User user = User.get_user();
        Boardanalytics boardanalytics = Boardanalytics.get_board_data_by_facebookid(this.boardId,
                user.facebookid);
        TextView numberOfTestsGiven = (TextView) rootView.findViewById(R.id.number_of_tests_given);
        try{
            // A null analytics row throws here, and the catch shows "0".
            numberOfTestsGiven.setText(boardanalytics.totalnumberoftests);
        } catch (Exception e){
            numberOfTestsGiven.setText("0");
        }
        TextView timeSpent = (TextView) rootView.findViewById(R.id.average_time_spent);
        try {
            // The value is treated as seconds; for example 5400 gives hours 1 and minutes (int)(60
            // * (1.5 - 1)) = 30, shown as "1h 30m".
            Integer time = new Integer(boardanalytics.averagetime);
            Integer hours = time / 3600;
            Double totalTime = new Double(time);
            Integer minutes = (int) (60 * ((totalTime / 3600) - hours));
            timeSpent.setText(hours + "h " + minutes + "m");
        } catch (Exception e) {
            timeSpent.setText("0h 0m");
        }
        TextView averageScored = (TextView) rootView.findViewById(R.id.percentage_scored);
        try{
            // boardaverage is read as a fraction: 0.756 becomes (int) 75.6 = 75, truncated rather
            // than rounded.
            averageScored.setText(((int) (100 * (new Double(boardanalytics.boardaverage))))+"");
        } catch (Exception e){
            averageScored.setText("0");
        }
        TextView averageAccuracy = (TextView) rootView.findViewById(R.id.percentage_accuracy);
        try{
            averageAccuracy.setText(((int) (100 * (new Double(boardanalytics.boardaverage))))+"%");
        } catch (Exception e){
            averageAccuracy.setText("0%");
        }
        Button buttonModelExam = (Button) rootView.findViewById(R.id.new_model_exam);
        // The listener keeps this fragment so it can reach boardId, hostActivity and
        // progressHelper.
        buttonModelExam.setOnClickListener(new NewModelExamClickListener(this));
        return rootView;
    }

    public void showProgress(String loadingString){
        // Indeterminate dialog with an empty title; the reference is kept so hideProgress can
        // dismiss it.
        progressDialog = ProgressDialog.show(hostActivity, "", loadingString, true);
    }

    public void hideProgress(){
        if(progressDialog != null)
            progressDialog.dismiss();
    }
}

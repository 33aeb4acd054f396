/*
 * Fills the subject progress tab with the current user's figures for subjectId and wires the start
 * button to SubjectExamClickListener. Each figure is set inside its own try block, so a missing
 * analytics record shows zero values instead of failing the view. showProgress and dismissProgress
 * frame the exam sync started from the button.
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

import com.milador.classes.BaseTrackedActivity;
import com.milador.database.model.Subjectanalytics;
import com.milador.database.model.Topic;
import com.milador.database.model.TopicAnalytics;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONObject;

public class SubjectProgressFragment extends Fragment {

    String subjectId;
    ProgressDialog progressDialog;
    BaseTrackedActivity activity;
    JSONObject subjectData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_subjects_progress, container, false);
        // data can be null when no analytics exist; each read below then throws and falls into its
        // catch.
        Subjectanalytics data = Subjectanalytics.get_subject_data_by_facebookid(subjectId, User.get_user().facebookid);
        TextView noGivenView = (TextView) v.findViewById(R.id.number_of_tests_given);
        try {
            // Appending "" turns the count into a String so setText shows the text instead of
            // taking a resource id.
            noGivenView.setText(data.totalteststaken + "");
        } catch (Exception e) {
            noGivenView.setText("0");
        }

        TextView noChapterCompletedView = (TextView) v.findViewById(R.id.number_of_chapters_completed);
        try {
            noChapterCompletedView.setText(TopicAnalytics.get_total_chapters_complete_count_by_subject(subjectId, User.get_user().facebookid));
        } catch (Exception e) {
            // On failure the text shows zero out of the subject's topic count, for example "0/12".
            noChapterCompletedView.setText("0/" + Topic.get_topics_count_by_subject(subjectId, 1));
        }
        TextView scoredPercentageView = (TextView) v.findViewById(R.id.percentage_scored);
        try {
            // The average is scaled by 100 and truncated, so 0.756 becomes 75.
            scoredPercentageView.setText((int) (data.average * 100) + "");
        } catch (Exception e) {
            scoredPercentageView.setText("0");
        }
        TextView accuracyPercentageView = (TextView) v.findViewById(R.id.percentage_accuracy);
        try {
            // This view shows the same value as the score view, with a "%" suffix, for example
            // "75%".
            accuracyPercentageView.setText((int) (data.average * 100) + "%");
        } catch (Exception e) {
            accuracyPercentageView.setText("0%");
        }
        Button examButton = (Button) v.findViewById(R.id.subject_exam_start_button);
        // The listener is built here, so the activity field must already hold a value because the
        // listener's constructor reads it.
        examButton.setOnClickListener(new SubjectExamClickListener(this));
        return v;
    }

    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showProgress(String text) {
        progressDialog = ProgressDialog.show(activity, "", text, true);
    }
}

/*
 * Reopens an exam from the history grid. Each cell's tag is the exam id, the exam is reset through
 * Question.reset_exam, and ExamPlace is started with that id. The fragment's examStarted flag
 * makes only the first tap take effect.
 */
package com.milador;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milador.database.model.Question;
import com.milador.database.model.Subject;
import com.milador.database.model.User;
import com.milador.milador.R;
import com.milador.pages.ExamPlace;

import org.json.JSONObject;

class SubjectExamHistoryClickListener implements android.widget.AdapterView.OnItemClickListener {
    final Activity activity;
    final SubjectExamHistoryFragment fragment;

    SubjectExamHistoryClickListener(SubjectExamHistoryFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long rowId) {
        // The flag is set before anything else, so repeated taps do not start a second exam.
        if (!fragment.examStarted) {
            fragment.examStarted = true;
            fragment.showProgress(fragment.activity.getString(R.string.loading_board_exam));
            Intent intent = new Intent(this.activity, ExamPlace.class);
            String examId = ((String) view.getTag());
            Bundle args = new Bundle();
            // The stored exam is reset before ExamPlace opens with the same id.
            new Question().reset_exam(examId);
            JSONObject subject = null;
            try {
                User user = User.findAll(User.class).next();
                subject = (JSONObject) Subject.get_subject_by_id_and_stream_id(this.fragment.subjectId, user.stream.streamid).get(0);
            } catch (Exception e) {
                
            }
            args.putString("exam_id", examId);
            intent.putExtras(args);
            // Item clicks arrive on the UI thread, so runOnUiThread runs the dismissal at once,
            // before the exam screen is started.
            fragment.activity.runOnUiThread(new DismissSubjectHistoryProgressRunnable(this));
            fragment.getActivity().startActivity(intent);
        }
    }
}

/*
 * Opens a topic exam chosen from the history grid. On a tap made while the fragment's flag is
 * false, it raises the flag and calls Question.reset_exam for the exam id from the tile's tag. It
 * then starts ExamPlace with that id in the exam_id extra. The show and hide runnables are posted
 * to the UI thread around this work.
 */
package com.milador;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.milador.database.model.Exam;
import com.milador.database.model.Question;
import com.milador.pages.ExamPlace;

class ExamHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ExamHistoryFragment fragment;
    final Activity activity;

    ExamHistoryItemClickListener(ExamHistoryFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checked first, so a tap made while the flag is set has no effect at all.
        if(!fragment.isLoading) {
            fragment.isLoading = true;
            fragment.hostActivity.runOnUiThread(new ShowExamLoadingRunnable(this));
            Intent examStartIntent = new Intent(this.activity, ExamPlace.class);
            // The adapter must tag each tile with its exam id as a String, or this cast throws.
            String examId = (String) view.getTag();
            Bundle extras = new Bundle();
            Question question = new Question();
            question.reset_exam(examId);
            Exam exam = null;
            try {
                // Any lookup failure, including no matching row, is swallowed and leaves exam
                // null.
                exam = Exam.find(Exam.class, "examid=?", examId).get(0);
            } catch (Exception e){}

            // Uses the same exam_id key as the other launch paths in this package.
            extras.putString("exam_id", examId);
            examStartIntent.putExtras(extras);

            fragment.hostActivity.runOnUiThread(new HideExamLoadingRunnable(this));
            fragment.getActivity().startActivity(examStartIntent);
        }
    }
}

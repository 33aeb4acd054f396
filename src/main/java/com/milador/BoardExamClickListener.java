/*
 * Handles a tap on a board exam tile. The fragment's isLoading flag gates the work, so only a tap
 * made while it is false does anything. That tap calls Question.reset_exam for the exam id read
 * from the tile's tag, then starts ExamPlace with that id in the exam_id extra. Show and hide
 * runnables are posted to the UI thread around this work, and they reach the fragment through this
 * listener's fields.
 */
package com.milador;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.milador.database.model.Board;
import com.milador.database.model.Question;
import com.milador.pages.ExamPlace;

class BoardExamClickListener implements AdapterView.OnItemClickListener {
    final BoardExamHistoryFragment fragment;
    final Activity activity;

    BoardExamClickListener(BoardExamHistoryFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is raised before any other step, so a tap arriving while it is true skips the
        // whole block.
        if(!fragment.isLoading) {
            fragment.isLoading = true;
            fragment.hostActivity.runOnUiThread(new ShowBoardLoadingRunnable(this));
            Intent examStartIntent = new Intent(this.activity, ExamPlace.class);
            // The adapter must tag each tile with its exam id as a String; any other tag type
            // throws ClassCastException here.
            String examId = (String) view.getTag();
            Bundle extras = new Bundle();
            Question question = new Question();
            question.reset_exam(examId);
            // .get(0) throws when no stored Board has a boardid equal to the fragment's examType.
            Board board = Board.find(Board.class, "boardid=?", fragment.examType).get(0);
            extras.putString("exam_id", examId);
            examStartIntent.putExtras(extras);
            fragment.hostActivity.runOnUiThread(new HideBoardLoadingRunnable(this));
            fragment.getActivity().startActivity(examStartIntent);
        }
    }
}

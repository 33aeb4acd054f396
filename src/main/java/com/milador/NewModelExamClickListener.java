/*
 * Starts a new model exam for the fragment's board. It loads the Board row for boardId, shows a
 * loading dialog, and sends the board's title, duration, image and exam URL to Exam.sync.
 * ModelExamStartCallback handles the reply.
 */
package com.milador;

import android.view.View;

import com.milador.database.model.Board;
import com.milador.database.model.Exam;
import com.milador.milador.R;

import org.json.JSONObject;

class NewModelExamClickListener implements View.OnClickListener {
    final BoardProgressFragment fragment;

    NewModelExamClickListener(BoardProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stored on the fragment; .get(0) throws when no Board has this boardid.
        fragment.board = Board.find(Board.class, "boardid=?", fragment.boardId).get(0);
        // Being offline only shows a toast; the loading dialog and the request below still go
        // ahead.
        if (!fragment.progressHelper.isOnline()) {
            fragment.progressHelper.showToast(fragment.hostActivity.getString(R.string.no_internet_message));
        }
        fragment.hostActivity.runOnUiThread(new ShowModelLoadingRunnable(this));
        ModelExamStartCallback callback = new ModelExamStartCallback(this);
        Exam exam = new Exam();
        JSONObject data = new JSONObject();
        try {
            // For example, a board titled "Physics" is sent with the title "Physics Test".
            data.put("title", fragment.board.title + " Test");
            data.put("duration", fragment.board.duration);
            data.put("exam_type", "board");
            data.put("exam_image", fragment.board.imagelink);
            // The URL is the board_exam_url string, then the board's slug, then a trailing slash.
            data.put("request_url", fragment.hostActivity.getString(R.string.board_exam_url) + fragment.board.slug + "/");
        } catch (Exception e) {

        }
        exam.sync(fragment.getActivity(), data, callback);
    }
}

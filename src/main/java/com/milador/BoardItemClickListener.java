/*
 * Handles taps on the board grid. A board the user already has exams for opens ModelExamDetails.
 * Otherwise a new board exam is requested through Exam.sync, and BoardExamSyncCallback receives
 * the outcome. The chosen board is stored on the fragment so the sync parameters and later steps
 * can read it.
 */
package com.milador;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.milador.database.model.Board;
import com.milador.database.model.Exam;
import com.milador.database.model.ExamSyncListener;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONObject;

class BoardItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BoardExamFragment fragment;
    final Activity activity;

    BoardItemClickListener(BoardExamFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long rowId) {
        Intent intent = null;
        // Each grid cell's tag holds the board id as a String; the cast throws if a cell carries
        // any other tag type.
        String tagValue = ((String) view.getTag());
        long examExists = Exam.get_exams_count("board", tagValue, User.get_user().facebookid);
        // The lookup must find a board for this id, since get(0) throws on an empty result.
        fragment.selectedBoard = Board.find(Board.class, "boardid=?", tagValue).get(0);
        if (0 < examExists) {
            intent = new Intent(fragment.getActivity(), ModelExamDetails.class);
            // The board id travels to the details page as the intent's data URI.
            intent.setData(android.net.Uri.parse(tagValue));
            fragment.startActivity(intent);
            // Finishing the host activity takes it off the back stack once the details page is
            // open.
            activity.finish();
        } else {
            if(!fragment.loader.isOnline()){
                fragment.loader.showToast(fragment.activity.getString(R.string.no_internet_message));
            }
            // The dialog is shown before sync starts so the callback's dismissal has a dialog to
            // close.
            fragment.activity.runOnUiThread(new ShowLoadingRunnable(this));
            ExamSyncListener callback = new BoardExamSyncCallback(this);
            JSONObject params = new JSONObject();
            Exam e = new Exam();
            try {
                params.put("title", fragment.selectedBoard.title + " Test");
                params.put("duration", fragment.selectedBoard.duration);
                params.put("exam_type", "board");
                params.put("exam_image", fragment.selectedBoard.imagelink);
                // Example: a board slug of "physics" produces the board_exam_url string followed
                // by "physics/".
                params.put("request_url", fragment.activity.getString(R.string.board_exam_url) + fragment.selectedBoard.slug + "/");
            }
            catch(Exception e1){

            }

            e.sync(fragment.getActivity(), params, callback);
        }
    }
}

/*
 * Shows the boards of the signed-in user's stream in a grid and hands item taps to
 * BoardItemClickListener, which reads this fragment's selectedBoard, loader and activity fields.
 * The listener's runnables call showProgress and then dismissProgress, so one ProgressDialog is
 * visible while a board exam is being synced.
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

import com.milador.classes.AppUtils;
import com.milador.classes.BaseTrackedActivity;
import com.milador.classes.BoardGridAdapter;
import com.milador.database.model.Board;
import com.milador.database.model.User;
import com.milador.milador.R;

public class BoardExamFragment extends Fragment {

    BaseTrackedActivity activity;
    AppUtils loader;
    Board selectedBoard = null;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_model_exam, container, false);
        FragmentActivity activity = this.getActivity();
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        BoardGridAdapter adapter = new BoardGridAdapter();
        User user = User.get_user();
        // The loader is built from the activity field, not from the local activity fetched above;
        // the local is only passed to the click listener.
        loader = new AppUtils(this.activity);
        // Boards are chosen by the stream id of the user returned by User.get_user(), so that user
        // must have a stream.
        adapter.setBoards(Board.get_all_boards_by_stream(user.stream.streamid));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BoardItemClickListener(this, activity));
        return v;
    }

    public void dismissProgress(){
        // This guard makes dismissing harmless when no dialog has been shown yet.
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void showProgress(String text){
        // Each call replaces progressDialog with a new indeterminate dialog that has an empty
        // title, and dismissProgress closes only the latest one.
        progressDialog = ProgressDialog.show(activity, "", text, true);
    }
}

/*
 * Reads the board id from the intent's data. It goes to the progress page as boardId and to the
 * history page as examType, and both pages are shown as tabs with this activity as their host.
 */
package com.milador;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * A board's model exam progress and history; the board id is the intent's data.
 */
public class ModelExamDetails extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without intent data makes getData return null, and this line throws.
        String boardId = getIntent().getData().toString();
        BoardProgressFragment progress = new BoardProgressFragment();
        progress.boardId = boardId;
        progress.hostActivity = this;
        BoardExamHistoryFragment history = new BoardExamHistoryFragment();
        history.examType = boardId;
        history.hostActivity = this;
        TabPagerAdapter.show(this, new Fragment[]{progress, history},
                new String[]{getString(R.string.tab_progress), getString(R.string.tab_history)});
    }
}

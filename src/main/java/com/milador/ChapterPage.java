/*
 * Reads the unit's topic id from the launching intent's data URI and gives it to two tab pages:
 * the chapters list gets it as topicId and the history page gets it as examType. One Facebook
 * CallbackManager is created here and shared with the chapters page. Activity results are
 * forwarded to it, so Facebook flows started from that page get their answers.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * A unit's chapters and its topic exam history; the unit's topic id is the intent's data.
 */
public class ChapterPage extends BaseTrackedActivity {
    CallbackManager callbackManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch with no intent data makes getData return null, and this line throws.
        String topicId = getIntent().getData().toString();
        callbackManager = CallbackManager.Factory.create();
        ChaptersFragment chapters = new ChaptersFragment();
        chapters.topicId = topicId;
        chapters.activity = this;
        chapters.callbackManager = callbackManager;
        ExamHistoryFragment history = new ExamHistoryFragment();
        history.examType = topicId;
        history.hostActivity = this;
        TabPagerAdapter.show(this, new Fragment[]{chapters, history},
                new String[]{getString(R.string.tab_chapters), getString(R.string.tab_history)});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the Facebook callback manager after the fragment machinery has
        // seen them.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}

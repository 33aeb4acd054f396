/*
 * Builds the four dashboard tabs. Only the model exam, competitive and settings pages are given
 * this activity as host; the subjects page is not. Two independent GET requests then start: one
 * refreshes the stored competitive exams, and the other stores the analytics and redraws the
 * subjects and model exam grids when it is done.
 */
package com.milador;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;
import com.milador.request.GetRequest;

/**
 * Dashboard: subjects, model exams, competitive exams and settings tabs. It also refreshes the
 * stored competitive exams and the user's analytics from the backend.
 */
public class MainActivity extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoardExamFragment boards = new BoardExamFragment();
        boards.activity = this;
        CompetitiveExamFragment competitive = new CompetitiveExamFragment();
        competitive.hostActivity = this;
        SettingsFragment settings = new SettingsFragment();
        settings.activity = this;
        SubjectsFragment subjects = new SubjectsFragment();
        TabPagerAdapter.show(this, new Fragment[]{subjects, boards, competitive, settings},
                new String[]{getString(R.string.tab_subjects), getString(R.string.tab_model_exam),
                        getString(R.string.tab_competitive), getString(R.string.tab_settings)});

        new GetRequest(this, new CompetitiveExamSyncCallback()).fetch(getString(R.string.competition_url));
        // Only the subjects and model exam pages are passed, so only their grids are redrawn after
        // the analytics are saved. The two requests may finish in either order.
        new GetRequest(this, new AnalyticsSyncCallback(subjects, boards)).fetch(getString(R.string.analytics_url));
    }
}

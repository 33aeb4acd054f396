/*
 * Reads the subject id from the intent's data and gives it to the units, progress and history
 * pages, with this activity as their host. The three pages are shown as tabs in that order.
 */
package com.milador;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * A subject's units, progress and exam history; the subject id is the intent's data.
 */
public class UnitPage extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without intent data makes getData return null, and this line throws.
        String subjectId = getIntent().getData().toString();
        UnitsFragment units = new UnitsFragment();
        units.subjectId = subjectId;
        units.activity = this;
        SubjectProgressFragment progress = new SubjectProgressFragment();
        progress.subjectId = subjectId;
        progress.activity = this;
        SubjectExamHistoryFragment history = new SubjectExamHistoryFragment();
        history.subjectId = subjectId;
        history.activity = this;
        TabPagerAdapter.show(this, new Fragment[]{units, progress, history},
                new String[]{getString(R.string.tab_units), getString(R.string.tab_progress), getString(R.string.tab_history)});
    }
}

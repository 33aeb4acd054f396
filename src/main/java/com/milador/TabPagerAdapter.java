/*
 * Backs a ViewPager with a fixed array of fragments built by the caller and a parallel array of
 * titles. show looks up the pager and tabs in an activity using the activity_tabs layout, installs
 * a new adapter, and only then links the tab layout, which reads that adapter to build its tabs.
 */
package com.milador;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.milador.milador.R;

/**
 * Pages of a tab screen (layout activity_tabs): the given fragments under the given titles.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    private final String[] titles;

    /**
     * pages and titles must be the same length. The count comes from pages, so a shorter titles
     * array throws in getPageTitle.
     */
    TabPagerAdapter(FragmentManager manager, Fragment[] pages, String[] titles) {
        super(manager);
        this.pages = pages;
        this.titles = titles;
    }

    static void show(FragmentActivity activity, Fragment[] pages, String[] titles) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The adapter must be set before setViewPager, which reads getCount and getPageTitle from
        // it.
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), pages, titles));
        ((SlidingTabLayout) activity.findViewById(R.id.sliding_tabs)).setViewPager(pager);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance passed in each time, so settings made on it by the host
        // activity stay in place.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

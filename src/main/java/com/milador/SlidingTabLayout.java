/*
 * Holds one SlidingTabStrip. setViewPager fills it with one equal-width text tab per adapter page.
 * Tab taps go through TabClickListener, and the pager's scroll and selection events call
 * setScrollPosition so the strip's indicator follows the pages. The pager must already have its
 * adapter when setViewPager is called, as TabPagerAdapter.show ensures.
 */
package com.milador;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles above a ViewPager: one tab view per page title, a tap moves the pager, and the strip's
 * indicator follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    SlidingTabStrip tabStrip;
    ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the strip to the full width, so the weighted tabs share
        // it.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp converted to pixels and truncated: density 2.0 gives 24 px, and density 1.5 gives
        // 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // Zero width with weight 1 splits the strip evenly; with four tabs each one takes a
            // quarter.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tab.setOnClickListener(new TabClickListener(this));
            tabStrip.addView(tab);
        }
        // This replaces any listener set earlier on the pager, so only this one receives its page
        // events.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset runs from 0 to 1 toward the next page. Halfway from page 1 to page 2
                // passes (1, 0.5), so the indicator sits between those tabs.
                tabStrip.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page snaps the indicator to that tab with offset 0.
                tabStrip.setScrollPosition(position, 0f);
            }
        });
    }
}

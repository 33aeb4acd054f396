/*
 * When the sliding drawer stops scrolling, starts a background thread running ScrollSettleTask,
 * which waits for the drawer to settle and then messages DrawerHandler.
 */
package com.milador.pages;

import android.os.Handler;
import android.widget.SlidingDrawer;

class DrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {
    final ExamPlace place;
    private Runnable settleTask;
    Handler handler;
    DrawerScrollListener(ExamPlace p){
        place = p;
        settleTask = new ScrollSettleTask(this);
        // The handler is created on the thread that builds this listener, which is the UI thread
        // because ExamPlace builds it in onCreate.
        handler = new DrawerHandler(this);
    }

    @Override
    public void onScrollEnded() {
        new Thread(settleTask).start();
    }
    @Override
    public void onScrollStarted() {

    }
}

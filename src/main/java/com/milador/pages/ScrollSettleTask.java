/*
 * Runs on a background thread, yielding in a loop while the drawer is still moving, then sends an
 * empty message to the listener's handler.
 */
package com.milador.pages;

import android.widget.SlidingDrawer;

class ScrollSettleTask implements Runnable {

    final DrawerScrollListener listener;

    ScrollSettleTask(DrawerScrollListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        SlidingDrawer drawer = listener.place.drawer;
        while (drawer.isMoving()) {
            Thread.yield();
        }
        listener.handler.sendEmptyMessage(0);
    }
}

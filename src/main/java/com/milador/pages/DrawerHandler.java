/*
 * Relabels the exam drawer's handle button when a message arrives. It checks the drawer's current
 * state and shows "Close" when the drawer is open and "Answer Sheet" otherwise, setting the same
 * text color in both cases.
 */
package com.milador.pages;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {
    final DrawerScrollListener listener;
    DrawerHandler(DrawerScrollListener listener) {
        super();
        this.listener = listener;
    }
    @Override
    public void handleMessage(Message msg) {
        if(listener.place.drawer.isOpened()){
            listener.place.drawerHandleButton.setText("Close");
            listener.place.drawerHandleButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            listener.place.drawerHandleButton.setText("Answer Sheet");
            listener.place.drawerHandleButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}

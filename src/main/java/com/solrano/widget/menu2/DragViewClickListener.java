/*
 * Binds one row of the ListItem panel to its DragView. Tapping the row calls that view's
 * notifyListener.
 */
package com.solrano.widget.menu2;

import android.view.View;

import com.solrano.widget.dragview.DragView;

class DragViewClickListener implements View.OnClickListener {
    final ListItem listItem;

    final DragView dragView;

    DragViewClickListener(ListItem listItem, DragView dragView) {
        this.listItem = listItem;
        this.dragView = dragView;
    }

    @Override
    public void onClick(View v) {
        dragView.notifyListener();
    }
}

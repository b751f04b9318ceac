/*
 * Handles clicks inside a widget item's popup menu on the DIY widget screen. For the pop_item1
 * entry it opens a confirmation dialog whose OK button runs DiyWidgetDeleteClickListener and whose
 * cancel button runs DiyWidgetItemClickListener; every click, matched or not, then dismisses the
 * popup.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.widget.PopupWindow;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class DiyWidgetPopupClickListener implements View.OnClickListener {

    final AddDiyWidgetAct activity;
    /**
     * The widget item the popup was opened for, reachable by the dialog button handlers through
     * this listener.
     */
    final AddDiyWidgetAct.WidgetItem listener;
    final PopupWindow popup;

    DiyWidgetPopupClickListener(AddDiyWidgetAct act, AddDiyWidgetAct.WidgetItem listener,
            PopupWindow popup) {
        this.activity = act;
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_item1:
                new MessageDialog(activity).setTitle(
                        activity.getString(R.string.warning)).setMessage(
                        activity.getString(R.string.whether_to_del_widget))
                        .setPositiveButton(activity.getString(R.string.ok),
                                new DiyWidgetDeleteClickListener(this))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new DiyWidgetItemClickListener(this)).show();
                break;
            default:
                break;
        }

        // Dismissed after the dialog is shown, so the dialog stays up once the popup is gone.
        popup.dismiss();
    }
}

/*
 * A Handler for a ContactCellView. A message with what 0 shrinks the cell whose index arrives in
 * message.obj.
 */
package com.lx.launcher.view;

import android.os.Handler;
import android.os.Message;

class ContactCellHandler extends Handler {
    final ContactCellView view;

    ContactCellHandler(final ContactCellView contactcellview) {
        view = contactcellview;
    }

    public void handleMessage(final Message message) {
        // started is cleared first, so only one message acts per arming. obj must be an Integer
        // index within view.cells.
        if (message.what == 0 && view.started) {
        	view.started = false;
            final int i = ((Integer) message.obj).intValue();
            view.cells[i].playShrink();
        }
    }
}

package com.lx.launcher;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * The counts the message tile (function 1: unread SMS) and the phone tile (function 2: missed
 * calls) show. Observers on the SMS and call log providers post the refresh tasks on the
 * launcher's handler.
 */
class DesktopEvents {
    static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    final AnallLauncher launcher;
    private final ContentObserver smsObserver;
    private final ContentObserver callObserver;

    DesktopEvents(AnallLauncher launcher) {
        this.launcher = launcher;
        smsObserver = new ContentObserver(launcher.handler) {
            @Override
            public void onChange(boolean selfChange) {
                launcher.handler.post(new PageSwitchTask(launcher, getFirstFunctionNum()));
            }
        };
        callObserver = new ContentObserver(launcher.handler) {
            @Override
            public void onChange(boolean selfChange) {
                launcher.handler.post(new LauncherRefreshTask(launcher));
            }
        };
    }

    void register() {
        ContentResolver resolver = launcher.getContentResolver();
        try {
            resolver.registerContentObserver(SMS_INBOX, true, smsObserver);
            resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callObserver);
        } catch (SecurityException e) {
            // Without the permission the tiles show no count.
        }
        launcher.handler.post(new DataRefreshTask(launcher));
    }

    void unregister() {
        ContentResolver resolver = launcher.getContentResolver();
        resolver.unregisterContentObserver(smsObserver);
        resolver.unregisterContentObserver(callObserver);
    }

    /** Unread messages in the SMS inbox. */
    int getFirstFunctionNum() {
        return count(SMS_INBOX, "read = ?", new String[] {"0"});
    }

    /** Missed calls not yet seen. */
    int getSecondFunctionNum() {
        return count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                new String[] {String.valueOf(CallLog.Calls.MISSED_TYPE), "1"});
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = launcher.getContentResolver().query(uri, null, selection, args, null);
            return c == null ? 0 : c.getCount();
        } catch (RuntimeException e) {
            // No provider or no permission: no count.
            return 0;
        } finally {
            if (c != null)
                c.close();
        }
    }
}

package com.lx.launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home screen entry, disabled in the manifest. LauncherUtil.openHomeChooser enables it
 * for a moment so that the system forgets its default home and asks again; chosen by itself, it
 * closes.
 */
public class DefaultAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

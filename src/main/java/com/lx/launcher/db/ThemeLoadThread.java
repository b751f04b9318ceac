/*
 * Applies one theme away from the caller through its FileCache owner. Local entries go by file
 * name through applyThemeFile, and plugin entries through applyThemeData on the stream opened in
 * loadThemeAsync. The result code is then shown as a toast and passed to the callback, both on
 * this background thread.
 */
package com.lx.launcher.db;

import android.content.Context;

import com.lx.launcher.db.FileCache.ThemeEntry;
import com.lx.launcher.db.FileCache.ThemeSaveCallback;

import java.io.DataInputStream;
import java.io.IOException;

class ThemeLoadThread extends Thread {

    final DataInputStream stream;
    final ThemeSaveCallback callback;
    final Context context;
    final ThemeEntry theme;

    final FileCache owner;

    ThemeLoadThread(FileCache owner, ThemeEntry entry, Context context, DataInputStream stream, ThemeSaveCallback callback) {
        super();
        this.owner = owner;
        this.theme = entry;
        this.context = context;
        this.stream = stream;
        this.callback = callback;
    }

    @Override
    public void run() {
        int errorCode = 0;
        if (theme.isLocal()) {
            errorCode = owner.applyThemeFile(context, theme.fileName);
        } else {
            // A plugin that supplied no stream is reported like a missing file.
            if (stream == null) {
                errorCode = -3;
            } else {
                try {
                    // A length of -1 turns off the size check. An IOException or out-of-memory
                    // error leaves the code at 0, shown as an unknown error, and the stream is
                    // closed either way.
                    errorCode = owner.applyThemeData(context, stream, -1);
                } catch (IOException e) {
                } catch (OutOfMemoryError e) {
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        FileCache.showResultToast(context, errorCode);
        if (callback != null) {
            callback.onResult(errorCode);
        }
    }

}

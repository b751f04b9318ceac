/*
 * Applies a downloaded theme from a DownloadAdapter row in three steps: a click asks for
 * confirmation, the confirm listener calls applyTheme, and applyTheme shows a progress dialog and
 * starts an asynchronous load. That load's ThemeLoadCallback later dismisses the dialog and may
 * restart the launcher.
 */
package com.lx.launcher.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;
import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.task.DownloadRecord;

class ThemeSelectClick extends IndexedClickListener {

    final DownloadAdapter adapter;

    ThemeSelectClick(DownloadAdapter adapterType) {

        this.adapter = adapterType;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadRecord info = (DownloadRecord) adapter.getItem(position);
        showSelectDialog(info);
    }

    private void showSelectDialog(DownloadRecord info) {
        // A null context or null record returns before any dialog is shown, so applyTheme is
        // reached only when both are present.
        if (adapter.context == null || info == null) {
            return;
        }

        new MessageDialog(adapter.context)
                .setTitle(adapter.context.getString(R.string.warning))
                .setMessage(adapter.context.getString(R.string.whether_to_select_theme))
                .setPositiveButton(adapter.context.getString(R.string.ok), new ThemeConfirmListener(this, info))
                .setNegativeButton(adapter.context.getString(R.string.cancel), new ThemeCancelListener(this))
                .show();
    }

    final void applyTheme(DownloadRecord info) {
        ProgressDialog pg = ProgressDialog.show(adapter.context,
                adapter.context.getString(R.string.theme_load),
                adapter.context.getString(R.string.please_wait));

        // The launcher ignores the pref changes of the theme load until it comes back.
        AnallLauncher.suppressPrefChanges = true;
        DownloadTimeInfo downloadInfo = info.getInfo();
        // The load key is the download's id as a decimal string, paired with its name.
        FileCache.ThemeEntry entry = new FileCache.ThemeEntry(String.valueOf(downloadInfo.getId()), downloadInfo.getName());

        // The progress dialog travels with the callback and stays on screen until the result is
        // handled.
        adapter.dbHelper.loadThemeAsync(adapter.context, entry, new ThemeLoadCallback(this, pg));
    }
}

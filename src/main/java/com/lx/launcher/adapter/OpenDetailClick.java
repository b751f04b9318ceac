/*
 * Opens the theme detail screen for a tapped row icon: the record's download info is turned into a
 * ThemeInfo through fromJson and passed to ThemeDetailActivityV2.start.
 */
package com.lx.launcher.adapter;

import android.view.View;

import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.setting.ThemeDetailActivityV2;
import z.hol.net.download.task.DownloadRecord;

class OpenDetailClick extends IndexedClickListener {


    final DownloadListAdapter owner;

    OpenDetailClick(DownloadListAdapter downloadListAdapter) {

        this.owner = downloadListAdapter;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadRecord info = (DownloadRecord) owner.getItem(position);
        ThemeInfo themeInfo = ThemeInfo.fromJson(info.getInfo());

        // The conversion runs before this check, so a missing context only skips the launch.
        if (owner.context != null) {
            ThemeDetailActivityV2.start(owner.context, themeInfo);
        }
    }
}

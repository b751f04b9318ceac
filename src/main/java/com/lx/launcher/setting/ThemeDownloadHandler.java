/*
 * Polls a theme download and mirrors its progress on the detail screen. Each message 100 reads the
 * download status and the task record for the theme URL, turns the byte counts into a percentage
 * from 0 to 99, and sets it on the progress bar of the visible tab. Status 8 stops polling, hides
 * the progress bars, shows the finish toast and rebinds the theme. Any status other than 8 or 32
 * reposts message 100 two seconds later.
 */
package com.lx.launcher.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.setting.view.ThemeInfoPage;
import com.lx.launcher.setting.view.ThemePicPage;
import com.lx.launcher8pro2.R;

final class ThemeDownloadHandler extends Handler {
    final ThemeDetailAct activity;
    
    ThemeDownloadHandler(ThemeDetailAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            String url = activity.themeItem.downloadUrl;
            int status = DownloadManager.getInstance(activity).getStatus(url);
            // With status 32 the failure toast is shown and no further poll is scheduled.
            if (status != 32) {
                // The percentage is kept in activity.layoutMode and stays 0 while the total length
                // is not positive.
                activity.layoutMode = 0;
                DownloadItem info = DownloadDao.getInstance().getTaskByUrl(url);
                if (info.getTotalLength() > 0) {
                    // For example, 512 of 2048 bytes gives 25. A full 2048 of 2048 gives 100,
                    // which is capped to 99, and a negative result is raised to 0.
                    activity.layoutMode = (int)(info.getDownloaded() * 100 / info.getTotalLength());
                    activity.layoutMode = activity.layoutMode <= 99 ? activity.layoutMode : 99;
                    if (activity.layoutMode < 0) {
                        activity.layoutMode = 0;
                    }
                }
                // Only the tab whose view is current gets the update, and the loop stops at the
                // first matching picture or info page.
                if (activity.currentView != null) {
                    for (ThemeDetailPage tabView : activity.tabViews) {
                        if (activity.currentView == tabView.getView2()) {
                            if (tabView instanceof ThemePicPage) {
                                ((ThemePicPage)tabView).progressBar.setProgress(activity.layoutMode);
                                break;
                            }
                            else if (tabView instanceof ThemeInfoPage) {
                                ((ThemeInfoPage)tabView).progressBar.setProgress(activity.layoutMode);
                                break;
                            }
                        }
                    }
                }
                if (status == 8) {
                    // Removing pending 100 messages ends the poll loop, because this branch never
                    // reposts.
                    activity.refreshHandler.removeMessages(100);
                    activity.visibilityState = View.INVISIBLE;
                    for (ThemeDetailPage tabView : activity.tabViews) {
                        if (tabView instanceof ThemePicPage) {
                            ((ThemePicPage)tabView).progressBar.setVisibility(activity.visibilityState);
                        }
                        else if (tabView instanceof ThemeInfoPage) {
                            ((ThemeInfoPage)tabView).progressBar.setVisibility(activity.visibilityState);
                        }
                    }
                    ToastUtils.showToast(activity, info.getTitle() + " " + activity.getString(R.string.download_finish_msg));
                    // The views are rebuilt only when binding the downloaded theme succeeds.
                    boolean applySucceed = activity.bindThemeInfo(activity.themeItem);
                    if (applySucceed) {
                        activity.initViews();
                    }
                }
                else if (status != 8) {
                    // The views are rebuilt when the status differs from activity.downloadStatus
                    // and a theme is loaded. This handler never writes downloadStatus itself.
                    if (activity.downloadStatus != status && activity.themeItem != null) {
                        activity.initViews();
                    }
                    if (status == 32) {
                        ToastUtils.showToast(activity, info.getTitle() + " " + activity.getString(R.string.download_error_msg));
                    }
                    // This two-second repost is what keeps the poll loop running.
                    activity.refreshHandler.sendEmptyMessageDelayed(100, 2000);
                }
            }
            else {
                DownloadItem info = DownloadDao.getInstance().getTaskByUrl(url);
                if (activity.downloadStatus != status && activity.themeItem != null) {
                    activity.initViews();
                }
                ToastUtils.showToast(activity, info.getTitle() + " " + activity.getString(R.string.download_error_msg));
            }
        }
    }
}

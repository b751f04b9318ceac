/*
 * Info tab of the theme detail screen: builds a view with a theme's size, version, model and time
 * plus a download progress bar, styled with the activity's text and separator colours. The
 * activity supplies the texts through getThemeInfoText when loadContent runs, and onResume
 * refreshes the bar. Progress comes from the download task for the theme's URL and is written into
 * the activity's shared layoutMode and visibilityState fields, which ThemePicPage writes too. The
 * share button works only when actions are not hidden.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.setting.ThemeDetailAct;
import com.lx.launcher8pro2.R;

public class ThemeInfoPage implements ThemeDetailPage {
    final ThemeDetailAct activity;
    private Button actionButton;
    private TextView designerText;
    /**
     * When true, the share text and the action button are hidden and no click listener is
     * attached.
     */
    private boolean hideActions;
    /**
     * Checked by loadContent before it fills the texts.
     */
    private boolean loaded;
    private TextView modelText;
    public ProgressBar progressBar;
    private View rootView;
    private TextView shareInfoText;
    private TextView sizeText;
    private TextView timeText;
    private TextView versionText;

    public ThemeInfoPage(ThemeDetailAct activity, boolean hideActions) {
        this.activity = activity;
        this.hideActions = hideActions;
        // Inflated with a null parent, so the caller places the root view obtained through
        // getView2.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.layout_theme_detail, null);
        this.sizeText = (TextView) this.rootView.findViewById(R.id.size);
        this.versionText = (TextView) this.rootView.findViewById(R.id.version);
        this.modelText = (TextView) this.rootView.findViewById(R.id.model);
        this.timeText = (TextView) this.rootView.findViewById(R.id.time);
        this.designerText = (TextView) this.rootView.findViewById(R.id.designer);
        this.shareInfoText = (TextView) this.rootView.findViewById(R.id.tv_share_info);
        this.actionButton = (Button) this.rootView.findViewById(R.id.btn1);
        View detailLayout = this.rootView.findViewById(R.id.layout_theme_detail);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_percent);
        this.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_style_orange));
        // One colour from the activity is applied to every label and to the button.
        int hiTextColor = this.activity.textColor;
        this.sizeText.setTextColor(hiTextColor);
        this.versionText.setTextColor(hiTextColor);
        this.modelText.setTextColor(hiTextColor);
        this.timeText.setTextColor(hiTextColor);
        this.designerText.setTextColor(hiTextColor);
        this.shareInfoText.setTextColor(hiTextColor);
        this.actionButton.setTextColor(hiTextColor);
        detailLayout.setBackgroundColor(this.activity.getSeparatorColor());
        if (this.hideActions) {
            this.shareInfoText.setVisibility(View.INVISIBLE);
            this.actionButton.setVisibility(View.INVISIBLE);
        } else {
            this.actionButton.setBackgroundResource(this.activity.getButtonBackground());
            this.actionButton.setOnClickListener(new ThemeInfoButtonListener(this));
        }
        // Repeats the visibility chosen above; INVISIBLE keeps the button's space in the layout,
        // unlike GONE.
        this.actionButton.setVisibility(this.hideActions ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        updateProgress();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public View getView2() {
        return this.rootView;
    }

    @Override
    public LinearLayout[] getPanels() {
        return null;
    }

    @Override
    public void loadContent() {
        // Nothing happens when getThemeInfoText returns null; a returned array needs at least four
        // entries, in the order size, version, model, time.
        if (!this.loaded) {
            String[] infos = this.activity.getThemeInfoText();
            if (infos != null) {
                this.sizeText.setText(String.format(this.activity.getString(R.string.theme_dt_size), new Object[]{infos[0]}));
                this.versionText.setText(String.format(this.activity.getString(R.string.theme_dt_version), new Object[]{infos[1]}));
                this.modelText.setText(String.format(this.activity.getString(R.string.theme_dt_model), new Object[]{infos[2]}));
                this.timeText.setText(String.format(this.activity.getString(R.string.theme_dt_time), new Object[]{infos[3]}));
                updateProgress();
            }
        }
    }

    private void updateProgress() {
        // Without a theme item nothing changes, not even the shared activity fields.
        if (this.activity.themeItem != null) {
            // When isLocalTheme() is false, the bar is hidden and no download lookup is made.
            if (!this.activity.isLocalTheme()) {
                this.activity.visibilityState = View.INVISIBLE;
                this.progressBar.setVisibility(this.activity.visibilityState);
                return;
            }
            this.activity.layoutMode = 0;
            String url = this.activity.themeItem.downloadUrl;
            // The task found for the theme's download URL supplies the state and byte counts;
            // state 8 hides the bar, and any other state shows it.
            DownloadItem item = DownloadDao.getInstance().getTaskByUrl(url);
            if (item.getState() != 8) {
                this.activity.visibilityState = View.VISIBLE;
            } else {
                this.activity.visibilityState = View.INVISIBLE;
            }
            // The percent is clamped to 0..99, so 512 of 1024 bytes gives 50 and a full 1024 of
            // 1024 shows 99; with no known total it stays 0.
            if (item.getTotalLength() > 0) {
                this.activity.layoutMode = (int) ((item.getDownloaded() * 100) / item.getTotalLength());
                this.activity.layoutMode = this.activity.layoutMode <= 99 ? this.activity.layoutMode : 99;
                if (this.activity.layoutMode < 0) {
                    this.activity.layoutMode = 0;
                }
            }
            // Below 1 percent the bar stays visible only in state 2.
            if (this.activity.layoutMode < 1 && item.getState() != 2) {
                this.activity.visibilityState = View.INVISIBLE;
            }
            this.progressBar.setProgress(this.activity.layoutMode);
            this.progressBar.setVisibility(this.activity.visibilityState);
        }
    }
}

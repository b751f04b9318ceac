/*
 * One picture tab of the theme detail screen, identified by its position. setSource records the
 * picture URL and path and clears the loaded flag; loadContent then fills the image view, either
 * from the image loader (a quick picUrl load, then a picPath load whose late result arrives
 * through ThemePicLoadCallback) or from the activity's preview bitmap. showBitmap is the single
 * place that swaps the loading view for the image and sets loaded. Like ThemeInfoPage, it writes
 * download progress into the activity's shared layoutMode and visibilityState fields.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.setting.ThemeDetailAct;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher8pro2.R;

public class ThemePicPage implements ThemeDetailPage {
    /**
     * True once a non-null bitmap has been shown; setSource resets it so that a new source is
     * loaded again.
     */
    private boolean loaded;
    ThemeDetailAct activity;
    public ProgressBar progressBar;
    private String picPath;
    private String picUrl;
    /**
     * Index of this page, passed to preview requests and to getPreviewBitmap.
     */
    int position;
    private View rootView;
    private ImageView defaultImage;
    private ImageView imageView;
    private LinearLayout loadingView;
    private int shortSide;
    private int longSide;

    public ThemePicPage(ThemeDetailAct activity, int pos) {
        this.activity = activity;
        this.position = pos;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.layout_theme_pic, null);
        this.imageView = (ImageView) this.rootView.findViewById(R.id.item_image);
        this.loadingView = (LinearLayout) this.rootView.findViewById(R.id.item_loading);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_percent);
        this.defaultImage = (ImageView) this.rootView.findViewById(R.id.iv_default);
        this.defaultImage.setImageBitmap(BitmapCache.getResourceBitmap(this.activity, "ThemeDetailAct", R.drawable.bg_theme_defalt, 42, 42, 0));
        this.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_style_orange));
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        // Screen sides are ordered by length rather than by orientation, so the target size passed
        // to the loader is the same in portrait and landscape.
        this.shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        this.longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Only the first page opens the preview when its image is tapped.
        if (pos == 0) {
            this.imageView.setOnClickListener(new PicClickListener(this));
        }
    }

    @Override
    public void onResume() {
        updateProgress();
    }

    public void setSource(String url, String path) {
        this.loaded = false;
        this.picUrl = url;
        this.picPath = path;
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
        Bitmap bm;
        ImageLoader loader;
        // A failed earlier load leaves loaded false, so calling this again retries.
        if (!this.loaded) {
            if (this.activity.isLocalTheme()) {
                // With no picture path, the method returns before updateProgress.
                if (!TextUtils.isEmpty(this.picPath)) {
                    // The picUrl load uses a callback that ignores results, so only a bitmap
                    // returned at once is shown from it.
                    String diskPath = ImageLoader.cacheFilePath(this.picUrl);
                    bm = ImageLoader.getInstance().loadBitmap("ThemeDetailAct", this.picUrl, diskPath, new ThemePicNoopCallback(this), this.shortSide, this.longSide);
                    if (bm != null) {
                        showBitmap(bm);
                    }
                    diskPath = ImageLoader.cacheFilePath(this.picPath);
                    loader = ImageLoader.getInstance();
                    // The picPath load passes an extra argument 2 and delivers late results
                    // through ThemePicLoadCallback; a bitmap returned at once replaces the picUrl
                    // one.
                    bm = loader.loadBitmap("ThemeDetailAct", this.picPath, diskPath, new ThemePicLoadCallback(this), this.shortSide, this.longSide, 2);
                    if (bm != null) {
                        showBitmap(bm);
                    }
                } else {
                    return;
                }
            } else {
                // Non-local themes show the activity's preview for this position; a null preview
                // still hides the loading view but leaves loaded false.
                showBitmap(this.activity.getPreviewBitmap(this.position));
            }
            updateProgress();
        }
    }

    final void showBitmap(Bitmap bm) {
        this.loaded = bm != null;
        this.imageView.setImageBitmap(bm);
        this.loadingView.setVisibility(View.GONE);
    }

    private void updateProgress() {
        // Same rules as ThemeInfoPage: a theme that is not local hides the bar; otherwise state 8
        // hides it, the percent is clamped to 0..99 (300 of 400 bytes gives 75), and below 1
        // percent the bar shows only in state 2.
        if (this.activity.themeItem != null) {
            if (!this.activity.isLocalTheme()) {
                this.activity.visibilityState = View.INVISIBLE;
                this.progressBar.setVisibility(this.activity.visibilityState);
                return;
            }
            this.activity.layoutMode = 0;
            DownloadItem item = DownloadDao.getInstance().getTaskByUrl(this.activity.themeItem.downloadUrl);
            if (item.getState() != 8) {
                this.activity.visibilityState = View.VISIBLE;
            } else {
                this.activity.visibilityState = View.INVISIBLE;
            }
            if (item.getTotalLength() > 0) {
                this.activity.layoutMode = (int) ((item.getDownloaded() * 100) / item.getTotalLength());
                this.activity.layoutMode = this.activity.layoutMode <= 99 ? this.activity.layoutMode : 99;
                if (this.activity.layoutMode < 0) {
                    this.activity.layoutMode = 0;
                }
            }
            if (this.activity.layoutMode < 1 && item.getState() != 2) {
                this.activity.visibilityState = View.INVISIBLE;
            }
            this.progressBar.setProgress(this.activity.layoutMode);
            this.progressBar.setVisibility(this.activity.visibilityState);
        }
    }
}

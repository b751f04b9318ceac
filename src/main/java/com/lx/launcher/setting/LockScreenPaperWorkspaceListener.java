/*
 * Keeps a small window of decoded wallpapers around the detail pager's current page as the user
 * swipes. Each swipe moves currentIndex by one within the list bounds and loads the new current
 * page with mode 1. It preloads the next neighbour in the swipe direction with mode 3 and releases
 * the bitmap two pages behind, marking its tag as unloaded. papers and imageViews are read at the
 * same index, so imageViews needs an entry for every index of papers.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.view.MyImageView;
import com.lx.launcher.view.WorkspaceView;

class LockScreenPaperWorkspaceListener implements WorkspaceView.OnWorkspaceActionListener{
    final LockScreenPaperDetailAct activity;
    LockScreenPaperWorkspaceListener(LockScreenPaperDetailAct act){
        activity = act;
    }

    @Override
    public void onScrollNext() {
        // 加载后面的图片
        // 卸载前面的图片
        activity.currentIndex++;
        // Clamping keeps a swipe past the end on the last page; with 5 papers at index 4, the
        // index stays 4 and that page is loaded again.
        if (activity.currentIndex >= activity.papers.size()){
            activity.currentIndex = activity.papers.size() - 1;
        }
        activity.currentImageView = (MyImageView) activity.imageViews.get(activity.currentIndex);
        activity.currentPaper = activity.papers.get(activity.currentIndex);
        activity.loadPaper(activity.currentPaper, activity.currentImageView, 1);

        // Releases the page two behind the new index, for example the view at index 1 when moving
        // to index 3.
        if (activity.currentIndex >= 2){
            ImageView imageView = activity.imageViews.get(activity.currentIndex - 2);
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null){
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()){
                    // The bitmap is recycled before the drawable is detached, and the view's tag
                    // must be a PaperViewTag whenever a drawable is set.
                    bitmap.recycle();
                }
                imageView.setImageDrawable(null);
                LockScreenPaperDetailAct.PaperViewTag tag = (LockScreenPaperDetailAct.PaperViewTag) imageView.getTag();
                tag.loaded = false;
            }
        }
        // Preloads index plus one when it exists; with 5 papers, this happens up to index 3.
        if (activity.currentIndex <= activity.papers.size() - 2){
            AppInfo paper = activity.papers.get(activity.currentIndex + 1);
            ImageView imageView = activity.imageViews.get(activity.currentIndex + 1);
            activity.loadPaper(paper, imageView, 3);
        }
    }

    @Override
    public void onScrollPrevious() {
        // 加载前面的图片
        // 卸载后面的图片
        activity.currentIndex--;
        if (activity.currentIndex < 0){
            activity.currentIndex = 0;
        }
        activity.currentImageView = (MyImageView) activity.imageViews.get(activity.currentIndex);
        activity.currentPaper = activity.papers.get(activity.currentIndex);
        activity.loadPaper(activity.currentPaper, activity.currentImageView, 1);

        // Mirrors the forward case: with 5 papers, indexes 0 to 2 release the view two ahead, so
        // index 1 frees index 3.
        if (activity.currentIndex <= activity.papers.size() - 3){
            ImageView imageView = activity.imageViews.get(activity.currentIndex + 2);
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null){
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
                imageView.setImageDrawable(null);
                LockScreenPaperDetailAct.PaperViewTag tag = (LockScreenPaperDetailAct.PaperViewTag) imageView.getTag();
                tag.loaded = false;
            }
        }
        // Preloads the previous page unless the index is already 0.
        if (activity.currentIndex >= 1){
            AppInfo paperInfo = activity.papers.get(activity.currentIndex - 1);
            ImageView imageView = activity.imageViews.get(activity.currentIndex - 1);
            activity.loadPaper(paperInfo, imageView, 3);
        }
    }
}

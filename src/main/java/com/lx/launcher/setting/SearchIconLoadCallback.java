/*
 * Receives a loaded icon and shows it in an optional ImageView and, through the activity's
 * createIconDrawable, as a label's left drawable. Null bitmaps are ignored, and progress is not
 * used.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.launcher.util.ImageLoader;

class SearchIconLoadCallback implements ImageLoader.ImageLoadListener
{
  final SearchAct activity;
  final ImageView iconView;
  final TextView labelView;
  
  SearchIconLoadCallback(SearchAct act, ImageView imageView, TextView textView)
  {
    this.activity = act;
    this.iconView = imageView;
    this.labelView = textView;
  }
  
  public void onBitmapLoaded(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      // The bitmap is scaled as hdpi when it is drawn.
      bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
      // iconView may be null, but labelView is used unchecked and must be non-null.
      if (this.iconView != null) {
        this.iconView.setImageBitmap(bitmap);
      }
      Drawable drawable = this.activity.createIconDrawable(bitmap);
      // setCompoundDrawables draws the drawable at the bounds it already has, unlike the
      // WithIntrinsicBounds variant.
      this.labelView.setCompoundDrawables(drawable, null, null, null);
    }
  }
  
  public void onProgress(int progress) {}
}

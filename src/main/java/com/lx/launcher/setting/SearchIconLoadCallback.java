package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.launcher.util.ImageLoader;

class SearchIconLoadCallback implements ImageLoader.ImageLoadListener
{
  final SearchAct activity;
  final ImageView iconView;
  final TextView labelView;
  
  SearchIconLoadCallback(SearchAct paramSearchAct, ImageView paramImageView, TextView paramTextView)
  {
    this.activity = paramSearchAct;
    this.iconView = paramImageView;
    this.labelView = paramTextView;
  }
  
  public void onBitmapLoaded(Bitmap paramBitmap)
  {
    // A null bitmap from a failed load leaves both views unchanged.
    if (paramBitmap != null)
    {
      this.activity.getResources().getDisplayMetrics();
      // 240 is DENSITY_HIGH, so the bitmap is scaled as hdpi when it is drawn.
      paramBitmap.setDensity(240);
      // iconView is optional, but labelView must be non-null.
      if (this.iconView != null) {
        this.iconView.setImageBitmap(paramBitmap);
      }
      Drawable localDrawable = this.activity.createIconDrawable(paramBitmap);
      this.labelView.setCompoundDrawables(localDrawable, null, null, null);
    }
  }
  
  public void onProgress(int paramInt) {}
}

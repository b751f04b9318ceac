/*
 * Confirms deletion of one gallery picture: deletes the file at the captured path, reloads the
 * adapter's image list and notifies it so the grid redraws.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

class DeletePicClickListener implements View.OnClickListener {

    final GalleryItemLongClickListener parent;
    final String path;


    DeletePicClickListener(GalleryItemLongClickListener parent, String path) {
      this.parent = parent;
      this.path = path;
    }

    @Override
    public void onClick(View view)
    {
      // A null or empty path leaves the file and the grid untouched.
      if (!TextUtils.isEmpty(this.path))
      {
        new File(this.path).delete();
        // Reload must come before notify so the grid redraws from the new list.
        this.parent.galleryAct.galleryAdapter.loadImages();
        this.parent.galleryAct.galleryAdapter.notifyDataSetChanged();
      }
    }
}

/*
 * Long-press handler for the gallery grid: the extra cell after the last picture behaves like a
 * button through the button listener, while any picture cell opens a confirmation dialog whose OK
 * deletes that picture's file.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GalleryPickAct galleryAct;

    GalleryItemLongClickListener(GalleryPickAct galleryAct){
    	this.galleryAct = galleryAct;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
      // The cell at paths.size() is the one after all pictures; with 3 paths it is position 3.
      if (position == this.galleryAct.galleryAdapter.paths.size())
      {
        galleryAct.buttonClickListener.onClick(view);
        return true;
      }
      String picPath = (String)this.galleryAct.galleryAdapter.getItem(position);
      new MessageDialog(galleryAct).setTitle(this.galleryAct.getString(R.string.warning))
          .setMessage(this.galleryAct.getString(R.string.whether_to_del_pic))
          .setPositiveButton(this.galleryAct.getString(R.string.ok), new DeletePicClickListener(this, picPath))
          .setNegativeButton(this.galleryAct.getString(R.string.cancel), new DeleteCancelListener(this))
          .show();
      // The long press is consumed in both branches, so no item click follows.
      return true;
    }
}

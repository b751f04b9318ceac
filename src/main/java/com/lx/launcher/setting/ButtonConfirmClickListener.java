/*
 * Positive-button handler for the gallery clear-or-recover dialog. The flag fixed when the dialog
 * was built picks the action: clear every stored thumbnail path and reset the gallery adapter, or
 * remove only the default-path image.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.util.ThumbnailManager;

class ButtonConfirmClickListener implements View.OnClickListener {
	final GalleryButtonClickListener parent;
	final boolean clearAll;

    ButtonConfirmClickListener(GalleryButtonClickListener parent, boolean clearAll){
    	this.parent = parent;
    	this.clearAll = clearAll;
    }


    @Override
    public void onClick(View view)
    {
      if (this.clearAll)
      {
        ThumbnailManager.getInstance().clearPath();
        this.parent.galleryAct.galleryAdapter.reset();
      }
      else
      {
        this.parent.galleryAct.removeImage(ThumbnailManager.defaultPath());
      }
    }

}

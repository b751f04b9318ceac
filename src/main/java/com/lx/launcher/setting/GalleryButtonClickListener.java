/*
 * Routes clicks of the gallery picker's buttons. Add (or id 10) opens the system image picker with
 * request 1, falling back to a GET_CONTENT chooser when no PICK activity exists; select opens the
 * image browser with request 3; delete asks for confirmation and hands the choice to
 * ButtonConfirmClickListener. It also serves as the parent through which both dialog listeners
 * reach galleryAct.
 */
package com.lx.launcher.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lx.launcher.image.ImageBrower;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class GalleryButtonClickListener implements View.OnClickListener {
    final GalleryPickAct galleryAct;

    GalleryButtonClickListener(GalleryPickAct galleryAct){
    	this.galleryAct = galleryAct;
    }

    @Override
    public void onClick(View view){
      switch (view.getId())
      {
        // Id 10 falls through to the add case, so it behaves exactly like the add button.
        case 10:
        case R.id.btn_add:
       Intent intent;
        try
        {
          intent = new Intent("android.intent.action.PICK",
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          galleryAct.startActivityForResult(intent, 1);
        }
        catch (ActivityNotFoundException e)
        {
          intent = new Intent();
          intent.setType("image/*");
          intent.setAction("android.intent.action.GET_CONTENT");
          try
          {
            // If neither picker exists the exception is swallowed and the click does nothing.
            galleryAct.startActivityForResult(intent, 1);
          }
          catch (ActivityNotFoundException e1)
          {
          }
        }
        break;
      case R.id.btn_select:
    	  Intent browseIntent = new Intent(this.galleryAct, ImageBrower.class);
          this.galleryAct.startActivityForResult(browseIntent, 3);

        return;
      case R.id.btn_del:
    	  // A hidden path means the dialog offers to clear all pictures, otherwise to recover; the
    	  // same flag tells the confirm listener which action to take.
    	  boolean isHiddenPath = this.galleryAct.isPathHidden();
          int resId = isHiddenPath ? R.string.whether_to_clear_pic : R.string.whether_to_recover;
          new MessageDialog(this.galleryAct).setTitle(this.galleryAct.getString(R.string.warning))
        		  .setMessage(this.galleryAct.getString(resId))
        		  .setPositiveButton(this.galleryAct.getString(R.string.ok),
        				  new ButtonConfirmClickListener(this, isHiddenPath))
        		  .setNegativeButton(this.galleryAct.getString(R.string.cancel),
        				  new ButtonCancelClickListener(this))
        		  .show();
        break;
      default:
        break;
      }
    }
}

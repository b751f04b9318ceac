/*
 * Forwards a tap on any gallery grid cell to the activity's button listener, passing the cell view
 * so that view's id selects the action.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryPickAct galleryAct;

    GalleryItemClickListener(GalleryPickAct galleryAct){
    	this.galleryAct = galleryAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
      this.galleryAct.buttonClickListener.onClick(view);
    }
}

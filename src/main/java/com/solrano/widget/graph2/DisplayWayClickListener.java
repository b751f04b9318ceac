/*
 * Turns a click on an entry of the display-way drop-down built by MemorySettingsItem into a stored
 * display way. It then refreshes which settings sections that item shows.
 */
package com.solrano.widget.graph2;

import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.views.DropDowmLayout;

class DisplayWayClickListener implements View.OnClickListener{
    final MemorySettingsItem item;

    DisplayWayClickListener(MemorySettingsItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null && parent instanceof DropDowmLayout) {
            ((DropDowmLayout) parent).selectItem(v.getId());
        }
     
        // Only an expanded drop-down commits a choice. Ids map to ways 1, 2 and 3 in the same
        // order as the items array in createView, and only way 1 passes true so that the label
        // section is shown.
        if (((DropDowmLayout) parent).isExpanded()) {
        	if(v.getId()==WidgetResources.String.child_text_text){
        		item.settings.setViewDisplay(1);
	       		item.updateVisibility(true); 
        	}else if(v.getId()==WidgetResources.String.child_shape_circular){
        		item.settings.setViewDisplay(2);
        		item.updateVisibility(false);
        	}else if(v.getId()==WidgetResources.String.line){
        		item.settings.setViewDisplay(3);
        		item.updateVisibility(false);
        	} 
        } 
    
    }

 
}

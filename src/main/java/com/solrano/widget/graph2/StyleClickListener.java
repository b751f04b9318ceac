/*
 * Flips one toggle of the MemorySettingsItem panel, chosen by the string resource id it was built
 * with. It updates both the check icon and the stored settings.
 */
package com.solrano.widget.graph2;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.WidgetResources;

class StyleClickListener implements View.OnClickListener {
    final MemorySettingsItem item;
	final int viewId;
	final ImageView imageView;

    StyleClickListener(MemorySettingsItem item, int viewId, ImageView imageView) {
        this.item = item;
        this.viewId = viewId;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
    	int index = 0;
		// The current mask is split into three flags so that one can be flipped and the mask
		// rebuilt from them.
		int modle = item.settings.getGraphStyle();
		boolean gradient = item.hasFlag(modle,16);
		boolean shadow = item.hasFlag(modle,8);
		boolean fill = item.hasFlag(modle,32);
		if(viewId == WidgetResources.String.gradient){
			gradient = !gradient;
			item.setCheckIcon(imageView, gradient);
		}else if(viewId == WidgetResources.String.shadow ){
			shadow = !shadow;
			item.setCheckIcon(imageView, shadow);
		}else if(viewId == WidgetResources.String.fill ){
			fill = !fill;
			item.setCheckIcon(imageView, fill);
		}else if(viewId == WidgetResources.String.show_label){
			// The icon is set from the negated old value before the new value is stored, so both
			// end up equal.
			item.setCheckIcon(imageView, !item.settings.getShowLabel());
			item.settings.setShowLabel(!item.settings.getShowLabel());
		}
	 
		// Show-label changes a separate boolean and leaves the mask alone. The other toggles
		// rebuild the mask from bits 16, 8 and 32 only. For example, style 24 with shadow clicked
		// becomes 16.
		if(viewId != WidgetResources.String.show_label){
			if(gradient){
				index |= 16;
			}
			if(shadow){
				index |= 8;
			}
			if(fill){
				index |= 32;
			}
			
			item.settings.setGraphStyle(index);
		}
    		
          
    }
}

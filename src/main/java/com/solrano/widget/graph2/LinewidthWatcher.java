/*
 * Copies each edit of a MemorySettingsItem text field into its settings: as a line width when mode
 * is positive, and as the label text otherwise.
 */
package com.solrano.widget.graph2;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

class LinewidthWatcher implements TextWatcher {
	
    final MemorySettingsItem item;
    final int mode;

    LinewidthWatcher(MemorySettingsItem item, int mode) {
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
         
    }

    @Override
    public void afterTextChanged(Editable s) {
        // mode is the field width passed in by createEditView. MATCH_PARENT is negative, so the
        // label field takes the else branch.
        if(mode > 0){
        	int modle = 1;
        	int line = NumberUtils.parseInt(s.toString());
        	// Values below 1 fall back to width 1. For example, "0" stores 1 and "12" stores 12.
        	if(line>= 1){
        		modle= line;
        	} 
        	item.settings.setLinewidth(modle);
        }else{
        	item.settings.setLabel(s.toString());
        }
    }
}

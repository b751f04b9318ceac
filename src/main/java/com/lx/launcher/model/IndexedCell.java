/*
 * Adds a screen, row and column index to an app cell and keeps them in the appName column as
 * comma-separated text. toContentValues writes that text before the base class stores its columns,
 * and parseStoredFields splits it back out.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.app.common.util.NumberUtils;

public class IndexedCell extends AppCell {
    public int screen;
    public int rowIndex;
    public int colIndex;
    /** The flashlight's state while the launcher runs, 0 off. */
    public int lightState;
    /** The tile's icon with the light off and on. */
    public Bitmap iconOff;
    public Bitmap iconOn;

    public IndexedCell(){
    	this(229408);
    }

    public IndexedCell(int type) {
        super(type);
    }

    @Override
    public void copyFrom(ItemCell info) {
        super.copyFrom(info);
        if (info instanceof IndexedCell){
            IndexedCell indexedCell = (IndexedCell) info;
            screen = indexedCell.screen;
            rowIndex = indexedCell.rowIndex;
            colIndex = indexedCell.colIndex;
        }
    }

	@Override
	public void toContentValues(ContentValues values) {
		// Overwrites appName, so screen 2, row 3, column 1 is stored as "2,3,1"; it must run
		// before super so the base class writes this text.
		appName = screen + "," + rowIndex + "," + colIndex;
		super.toContentValues(values);
	}
	
	@Override
	public void parseStoredFields() {
		if (this.appName == null) {
			screen = 0;
			rowIndex = 0;
			colIndex = 0;
		} else {
			// Parts past the third are ignored and missing ones leave their field unchanged, so
			// "4" sets only screen.
			String[] vals = this.appName.split(",");
			for(int i=0; i<vals.length; i++) {
				switch (i) {
				case 0:
					screen = NumberUtils.parseInt(vals[i]);
					break;
				case 1:
					rowIndex = NumberUtils.parseInt(vals[i]);
					break;
				case 2:
					colIndex = NumberUtils.parseInt(vals[i]);
					break;
				}
			}
		}
	}
}

/*
 * Shows a user-built widget inside a launcher cell. resetAlphas turns the cell's widget data into
 * a drag layer with one drag view per stored view, and the drag-state callbacks start or stop that
 * layer's slide drags. setWidgetData swaps in new data by removing the old layer and rebuilding.
 */
package com.lx.launcher.view;

import android.content.Context;

import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.dragview.DragView;
import com.lx.launcher.model.FileWidgetCell;
import com.lx.launcher.model.ItemCell;

/**
 * Hosts a com.solrano.widget.DragLayer, not this package's DragLayer, built from the cell's widget
 * data.
 */
public class DiyWidgetCellView extends CellView implements DragStateListener {
	public DiyWidgetCellView(Context context) {
		this(context, null);
	}
	
	public DiyWidgetCellView(Context context, ItemCell info) {
		super(context, info);
	}

	private com.solrano.widget.DragLayer dragLayer;
	public WidgetFileManager.WidgetData widgetData;

	@Override
	protected void resetAlphas() {
		super.resetAlphas();
		// With no widget data, nothing is added to the cell.
		widgetData = ((FileWidgetCell) this.cellInfo).cellSpan;
		if (widgetData != null) {
			dragLayer = new com.solrano.widget.DragLayer(getContext(), widgetData.getChangedInfo());
			int viewsNum = widgetData.getViews().size();
			for (int i = 0; i < viewsNum; i++) {
				DragView dragview = WidgetFileManager.createDragView(getContext(), dragLayer, 
						widgetData.getViewIndexes().get(i).intValue(),
						widgetData.getViews().get(i));
				// Views are shown as they are, not editable, with their hotspots active.
				dragview.setEditMode(false);
				dragview.setEnableHotspot(true);
				dragLayer.addView(dragview);
			}
			addView(dragLayer);
		}
	}
	
	@Override
	public void updateIconScale() {
		if (dragLayer != null)
			dragLayer.startSlideDrags();
	}

	@Override
	public void onDragEnded() {
		if (dragLayer != null)
			dragLayer.stopSlideDrags();
	}

	@Override
	public void setDragEnabled(boolean enabled) {
		if (dragLayer != null) {
			if (enabled)
				dragLayer.startSlideDrags();
			else
				dragLayer.stopSlideDrags();
		}
	}

    /**
     * The old layer must be removed first, because resetAlphas adds a new one.
     */
    public void setWidgetData(WidgetFileManager.WidgetData wlist){
    	if(dragLayer != null){
    		this.removeView(dragLayer);
    	}
    	((FileWidgetCell) this.cellInfo).cellSpan = wlist;
    	resetAlphas();
    }
}

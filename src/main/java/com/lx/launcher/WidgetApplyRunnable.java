/*
 * Applies widget data that WidgetCopyThread has read, running on the workspace's thread. In edit
 * mode it updates the matching type-39 cell and resizes it if its span changed; otherwise it adds
 * a new DIY widget.
 */
package com.lx.launcher;

import com.solrano.widget.WidgetFileManager;
import com.lx.launcher.model.CellFactory;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.DiyWidgetCellView;

import java.util.List;

class WidgetApplyRunnable implements Runnable {
	
	final WidgetCopyThread task;
	final WidgetFileManager.WidgetData widgetData;
	
	WidgetApplyRunnable(WidgetCopyThread task, WidgetFileManager.WidgetData widgetData) {
		this.task = task;
		this.widgetData = widgetData;
	}

	@Override
	public void run() {
		if (task.edit) {
			List<CellView> cells = task.owner.launcher.screenLayout.getCellsByType(39);
			if (cells != null) {
				for (CellView cellView : cells) {
					// Cells are matched by appName against the widget name, and the break stops
					// the loop after the first match.
					if (task.widgetName.equals(cellView.getCellInfo().appName)) {
						DiyWidgetCellView diyWidgetView = (DiyWidgetCellView) cellView;
						diyWidgetView.setWidgetData(widgetData);

						WidgetFileManager.WidgetData widgetDatax = CellFactory.adjustSpan(widgetData,
								task.owner.launcher.settings.getCellCount());
						// The span is recomputed for the current cell count. It is written back,
						// and updateCell is called, only when spanX or spanY differs. For example,
						// a 4x2 cell recomputed as 4x2 triggers no update.
						if (widgetDatax.getChangedInfo().spanX != diyWidgetView.getCellInfo().spanX
								|| widgetDatax.getChangedInfo().spanY != diyWidgetView.getCellInfo().spanY) {
							diyWidgetView.getCellInfo().setSpan(widgetDatax.getChangedInfo().spanX,
									widgetDatax.getChangedInfo().spanY);
							task.owner.launcher.updateCell(diyWidgetView.getCellInfo(), 0);
						}

						break;
					}
				}
			}
		} else {
			// The new widget's file name has ".widget" removed, so "1234.widget" becomes "1234".
			task.owner.launcher.addDiyWidget(task.widgetName, task.widgetFile.replace(".widget", ""), widgetData);
		}
	}
	
}

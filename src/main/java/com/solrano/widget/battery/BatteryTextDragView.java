/*
 * Shows the battery level or status as text, chosen by the view index: 1025 gives the level
 * number, 1026 a localized status string, and any other index an empty string. Level and status
 * come from the shared BatteryStatusNotifier, which calls onBatteryChanged at once on attach and
 * again on each dispatch. Detach drops the listener through update(). The view keeps its own
 * copies of the index and of the item data cast to BasicItemData, and its overrides return them.
 */
package com.solrano.widget.battery;

import android.content.Context;
import android.os.BatteryManager;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BasicItemData;

public class BatteryTextDragView extends TextDragView implements BatteryStatusNotifier.BatteryStatusListener {
	private BatteryStatusNotifier batteryStatus;
    private int viewIndex4;
    private BasicItemData changedInfo4;
    private int level, status;

	public BatteryTextDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		viewIndex4 = viewIndex;
		changedInfo4 = (BasicItemData) super.getChangedInfo();
		batteryStatus = BatteryStatusNotifier.getInstance();
		addCommonMenuItems(true);
		// Before attach, level and status are still 0, so index 1025 shows "0" and 1026 the
		// unknown string until the first callback.
		setText(getDisplayString());
	}

	@Override
	protected void onAttachedToWindow() {
		batteryStatus.addListener(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		update();
		super.onDetachedFromWindow();
	}

	@Override
	public int getViewIndex() {
		return viewIndex4;
	}
	
	@Override
	public BasicItemData getChangedInfo() {
		return changedInfo4;
	}
	
	@Override
	public BasicItemData getDefaultChangedInfo() {
        // Item data is created and given defaults only when none exists; it is then kept, so later
        // calls return the same object.
        BasicItemData defaultInfo = changedInfo4;
        if (defaultInfo == null) {
        	defaultInfo = new BasicItemData();
        	applyChangedInfo(defaultInfo);
        	changedInfo4 = defaultInfo;
        }
        return defaultInfo;
	}

	public void applyChangedInfo(BasicItemData itemData) {
		super.applyDefaults(itemData);
	}

	@Override
	public void update() {
		batteryStatus.removeListener(this);
	}

	@Override
	public void onBatteryChanged(int level, int status) {
        this.level = level;
        this.status = status;
        // The text is rebuilt from both values on every callback, whichever one changed.
        setText(getDisplayString());
	}
	
	private String getDisplayString() {
        String text = "";
        switch(viewIndex4) {
        case 1025:
        	text = getDisplayLevelString();
        	break;
        case 1026:
        	text = getDisplayStatusString();
        	break;
        }
        return text;
	}
	
	private String getDisplayLevelString() {
        // Plain number with no percent sign, e.g. 87 gives "87".
        return "" + level;
	}
	
	private String getDisplayStatusString() {
        String text = null;
        switch(status) {
        case BatteryManager.BATTERY_STATUS_CHARGING:
        	text = getContext().getString(WidgetResources.String.battery_status_charging);
            break;
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
        	text = getContext().getString(WidgetResources.String.battery_status_discharging);
            break;
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
        	text = getContext().getString(WidgetResources.String.battery_status_not_charging);
            break;
        case BatteryManager.BATTERY_STATUS_FULL:
        	text = getContext().getString(WidgetResources.String.battery_status_full);
            break;
        // Covers BATTERY_STATUS_UNKNOWN and any value outside the four known states, including the
        // initial 0.
        default:
        	text = getContext().getString(WidgetResources.String.battery_status_unknown);
        	break;
        }
        return text;
	}
}

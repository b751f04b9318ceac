/*
 * Static catalogue of widget element types: nine parent categories (ids 1–9), each with a title
 * string and two icon drawables, and child entries whose code holds the parent id in its high byte
 * and an index in the low byte, each naming a view class as a string. Both lists are filled once
 * in the static initializer. The find methods scan the lists linearly. getChildrenOf groups
 * children by dropping the low byte, and createViewFor turns a child code into a new item-data
 * object chosen by parent type and, for some parents, by the exact code.
 */
package com.solrano.widget.api;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.BasicItemData;
import com.solrano.widget.info.BitmapItemData;
import com.solrano.widget.info.CachedBitmapItemData;
import com.solrano.widget.info.ComponentItemData;
import com.solrano.widget.info.ExtendedComponentItemData;
import com.solrano.widget.info.NamedBitmapItemData;
import com.solrano.widget.info.NamedItemData;
import com.solrano.widget.info.SizedItemData;
import com.solrano.widget.info.ExtendedAppData;
import com.solrano.widget.info.TextItemData;
import com.solrano.widget.info.TimeItemData;
import com.solrano.widget.info.TitledItemData;
import com.solrano.widget.info.TitledLinkData;
import com.solrano.widget.info.WidgetItemData;

import java.util.ArrayList;
import java.util.List;

public class WidgetRegistry {
	/**
	 * Public and mutable; the lookups scan whatever the list holds at call time, in insertion
	 * order.
	 */
	public static List<WidgetItem> parentItems = new ArrayList<WidgetItem>();
	/**
	 * Class names repeat across codes (TimeDragView, WeatherDragView and TextDragView each serve
	 * several), so the code, not the class name, tells entries apart.
	 */
	public static List<WidgetItem> childItems = new ArrayList<WidgetItem>();

	static {
		// Each parent id must equal the high byte of its children's codes, because getChildrenOf
		// matches on id >> 8; for example, parent 1 owns 0x0101–0x0105.
		parentItems.add(new WidgetItem(1, WidgetResources.String.view_parent_time, WidgetResources.Drawable2.wp8_widget_ico_time_nor, WidgetResources.Drawable2.wp8_widget_ico_time_foc));
		parentItems.add(new WidgetItem(2, WidgetResources.String.view_parent_date, WidgetResources.Drawable2.wp8_widget_ico_date_nor, WidgetResources.Drawable2.wp8_widget_ico_date_foc));
		parentItems.add(new WidgetItem(3, WidgetResources.String.view_parent_weather, WidgetResources.Drawable2.wp8_widget_ico_weather_nor, WidgetResources.Drawable2.wp8_widget_ico_weather_foc));
		parentItems.add(new WidgetItem(4, WidgetResources.String.view_parent_battery, WidgetResources.Drawable2.wp8_widget_ico_battery_nor, WidgetResources.Drawable2.wp8_widget_ico_battery_foc));
		parentItems.add(new WidgetItem(5, WidgetResources.String.view_parent_shape, WidgetResources.Drawable2.wp8_widget_ico_shape_nor, WidgetResources.Drawable2.wp8_widget_ico_shape_foc));
		parentItems.add(new WidgetItem(6, WidgetResources.String.view_parent_text, WidgetResources.Drawable2.wp8_widget_ico_txt_nor, WidgetResources.Drawable2.wp8_widget_ico_txt_foc));
		parentItems.add(new WidgetItem(7, WidgetResources.String.view_parent_photo, WidgetResources.Drawable2.wp8_widget_ico_img_nor, WidgetResources.Drawable2.wp8_widget_ico_img_foc));
		parentItems.add(new WidgetItem(8, WidgetResources.String.view_parent_system, WidgetResources.Drawable2.wp8_widget_ico_setting_nor, WidgetResources.Drawable2.wp8_widget_ico_setting_foc));
		parentItems.add(new WidgetItem(9, WidgetResources.String.view_parent_notify, WidgetResources.Drawable2.wp8_widget_ico_notice_nor, WidgetResources.Drawable2.wp8_widget_ico_notice_foc));

		// 日期时间子选项
		childItems.add(new WidgetItem(0x0101, WidgetResources.String.child_time_time, "com.solrano.widget.datetime.TimeDragView"));// 0x0101
		childItems.add(new WidgetItem(0x0102, WidgetResources.String.child_time_hour, "com.solrano.widget.datetime.TimeDragView"));// 0x0102
		childItems.add(new WidgetItem(0x0103, WidgetResources.String.child_time_minute, "com.solrano.widget.datetime.TimeDragView"));// 0x0103
		childItems.add(new WidgetItem(0x0104, WidgetResources.String.child_time_separator, "com.solrano.widget.datetime.TimeDragView"));// 0x0104
		childItems.add(new WidgetItem(0x0105, WidgetResources.String.child_time_ampm, "com.solrano.widget.datetime.TimeDragView"));// 0x0105

		childItems.add(new WidgetItem(0x0201, WidgetResources.String.child_date_date, "com.solrano.widget.datetime.DateDragView"));// 0x0201
		// 0x0201 names DateDragView, while 0x0202–0x0206 share PartDateDragView.
		childItems.add(new WidgetItem(0x0202, WidgetResources.String.child_date_day, "com.solrano.widget.datetime.PartDateDragView"));// 0x0202
		childItems.add(new WidgetItem(0x0203, WidgetResources.String.child_date_week, "com.solrano.widget.datetime.PartDateDragView"));// 0x0203
		childItems.add(new WidgetItem(0x0204, WidgetResources.String.child_date_month, "com.solrano.widget.datetime.PartDateDragView"));// 0x0204
		childItems.add(new WidgetItem(0x0205, WidgetResources.String.child_date_year, "com.solrano.widget.datetime.PartDateDragView"));// 0x0205
		childItems.add(new WidgetItem(0x0206, WidgetResources.String.child_date_week_of_year, "com.solrano.widget.datetime.PartDateDragView"));// 0x0206

		// 天气子选项
		childItems.add(new WidgetItem(0x0301, WidgetResources.String.child_weather_location, "com.solrano.widget.weather.WeatherDragView"));
		childItems.add(new WidgetItem(0x0302, WidgetResources.String.child_weather_temp, "com.solrano.widget.weather.WeatherDragView"));
		childItems.add(new WidgetItem(0x0303, WidgetResources.String.child_weather_mintemp, "com.solrano.widget.weather.WeatherDragView"));
		childItems.add(new WidgetItem(0x0304, WidgetResources.String.child_weather_maxtemp, "com.solrano.widget.weather.WeatherDragView"));
		childItems.add(new WidgetItem(0x0305, WidgetResources.String.child_weather_summary, "com.solrano.widget.weather.WeatherDragView"));
		childItems.add(new WidgetItem(0x0306, WidgetResources.String.child_weather_humidity, "com.solrano.widget.weather.WeatherDragView"));
		childItems.add(new WidgetItem(0x0307, WidgetResources.String.child_weather_wind, "com.solrano.widget.weather.WeatherDragView"));

		// In createViewFor, 0x0401 and 0x0402 are below 0x0403 and get BasicItemData; 0x0403 and
		// 0x0404 get SizedItemData.
		childItems.add(new WidgetItem(0x0401, WidgetResources.String.child_battery_number, "com.solrano.widget.battery.BatteryTextDragView"));// 0x0401
		childItems.add(new WidgetItem(0x0402, WidgetResources.String.child_battery_status, "com.solrano.widget.battery.BatteryTextDragView"));// 0x0402
		childItems.add(new WidgetItem(0x0403, WidgetResources.String.child_battery_line, "com.solrano.widget.battery.BatteryLineDragView"));// 0x0403
		childItems.add(new WidgetItem(0x0404, WidgetResources.String.child_battery_circular, "com.solrano.widget.battery.BatteryCircularDragView"));// 0x0404

		// 形状子选项
		childItems.add(new WidgetItem(0x0501, WidgetResources.String.child_shape_rectangle, "com.solrano.widget.graph.RectangleDragView"));// 0x0501
		childItems.add(new WidgetItem(0x0502, WidgetResources.String.child_shape_circular, "com.solrano.widget.graph.CircularDragView"));// 0x0502
		childItems.add(new WidgetItem(0x0503, WidgetResources.String.child_shape_line, "com.solrano.widget.graph.LineDragView"));// 0x0503

		// 文本子选项
		childItems.add(new WidgetItem(0x0601, WidgetResources.String.child_text_text, "com.solrano.widget.text.SimpleTextDragView"));// 0x0601

		// 照片子选项
		childItems.add(new WidgetItem(0x0701, WidgetResources.String.child_photo_photo, "com.solrano.widget.bitmap.BitmapDragView"));// 0x0701
		childItems.add(new WidgetItem(0x0702, WidgetResources.String.child_photo_slide, "com.solrano.widget.bitmap.SlideDragView"));// 0x0702

		// 系统子选项
		childItems.add(new WidgetItem(0x0801, WidgetResources.String.child_system_wifi, "com.solrano.widget.system.WifiDragView"));// 0x0801
		childItems.add(new WidgetItem(0x0802, WidgetResources.String.child_system_bluetooth, "com.solrano.widget.system.BluetoothDragView"));// 0x0802
		childItems.add(new WidgetItem(0x0803, WidgetResources.String.child_system_airplane, "com.solrano.widget.system.AirplaneDragView"));// 0x0803
		childItems.add(new WidgetItem(0x0804, WidgetResources.String.child_system_memory, "com.solrano.widget.system.MemoryDragView"));// 0x0804
		childItems.add(new WidgetItem(0x0805, WidgetResources.String.child_system_storage, "com.solrano.widget.system.StorageDragView"));// 0x0805
		childItems.add(new WidgetItem(0x0806, WidgetResources.String.child_system_signal, "com.solrano.widget.system.SignalDragView"));// 0x0806

		// 信息子选项
		childItems.add(new WidgetItem(0x0901, WidgetResources.String.child_notify_call, "com.solrano.widget.notify.CallDragView"));// 0x0901
		childItems.add(new WidgetItem(0x0902, WidgetResources.String.child_notify_sms, "com.solrano.widget.notify.SmsDragView"));// 0x0902

		// These codes have high byte 0x10 (16), which no parent uses. findParentItem(16) is null
		// and getChildrenOf(16) returns these nine. createViewFor has no case 16, so it returns
		// null for them.
		childItems.add(new WidgetItem(0x1001, WidgetResources.String.child_music_player, "com.solrano.widget.TextDragView"));// 0x1001
		childItems.add(new WidgetItem(0x1002, WidgetResources.String.child_music_play_pause, "com.solrano.widget.TextDragView"));// 0x1002
		childItems.add(new WidgetItem(0x1003, WidgetResources.String.child_music_play_pause_text, "com.solrano.widget.TextDragView"));// 0x1003
		childItems.add(new WidgetItem(0x1004, WidgetResources.String.child_music_next, "com.solrano.widget.TextDragView"));// 0x1004
		childItems.add(new WidgetItem(0x1005, WidgetResources.String.child_music_prev, "com.solrano.widget.TextDragView"));// 0x1005
		childItems.add(new WidgetItem(0x1006, WidgetResources.String.child_music_title, "com.solrano.widget.TextDragView"));// 0x1006
		childItems.add(new WidgetItem(0x1007, WidgetResources.String.child_music_artist, "com.solrano.widget.TextDragView"));// 0x1007
		childItems.add(new WidgetItem(0x1008, WidgetResources.String.child_music_album, "com.solrano.widget.TextDragView"));// 0x1008
		childItems.add(new WidgetItem(0x1009, WidgetResources.String.child_music_cover, "com.solrano.widget.TextDragView"));// 0x1009
	}

	/**
	 * Returns the first entry whose id matches, or null; for example, 3 gives the weather entry
	 * and 0 gives null.
	 */
	public static WidgetItem findParentItem(int id) {
		for (WidgetItem item : parentItems) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Takes the full code, such as 0x0302, not just the low byte; 2 alone matches no child.
	 */
	public static WidgetItem findChildItem(int id) {
		for (WidgetItem item : childItems) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Builds a new list on each call, so changing it leaves childItems untouched. An unknown
	 * parent id yields an empty list, not null.
	 */
	public static List<WidgetItem> getChildrenOf(int parentId) {
		List<WidgetItem> children = new ArrayList<WidgetItem>();
		for (WidgetItem item : childItems) {
			// 0x0403 >> 8 is 4, so 0x0403 joins parent 4's list.
			if ((item.id >> 8) == parentId) {
				children.add(item);
			}
		}
		return children;
	}

	/**
	 * Returns null when the high byte has no case (0, 10 and above) or when a parent-8 code is not
	 * 0x0801–0x0806. Other parents accept any low byte, so 0x01FF still gives TimeItemData. Each
	 * call creates a new object.
	 */
	public static BaseItemData createViewFor(int code) {
		BaseItemData view = null;
		// the high byte of a child code is its parent type
		switch (code >> 8) {
		case 1:
			view = new TimeItemData();
			break;
		// Every date code gets ExtendedAppData, including 0x0201 with its separate view class.
		case 2:
			view = new ExtendedAppData();
			break;
		case 3:
			view = new WidgetItemData();
			break;
		case 4:
			// Within byte 4, 0x0400–0x0402 take BasicItemData and 0x0403–0x04FF take
			// SizedItemData.
			if (code < 0x0403) {
				view = new BasicItemData();
			} else {
				view = new SizedItemData();
			}
			break;
		case 5:
			view = new SizedItemData();
			break;
		case 6:
			view = new TextItemData();
			break;
		case 7:
			// Only the exact code 0x0702 gets the cached variant; 0x0701 and any other 0x07xx get
			// BitmapItemData.
			if (code == 0x0702) {
				view = new CachedBitmapItemData();
			} else {
				view = new BitmapItemData();
			}
			break;
		case 8:
			// Parent 8 is matched by exact code; 0x0802 and 0x0803 share NamedBitmapItemData, and
			// an unlisted 0x08xx leaves view null.
			if (code == 0x0801) {
				view = new TitledLinkData();
			} else if (code == 0x0802) {
				view = new NamedBitmapItemData();
			} else if (code == 0x0803) {
				view = new NamedBitmapItemData();
			} else if (code == 0x0804) {
				view = new ComponentItemData();
			} else if (code == 0x0805) {
				view = new ExtendedComponentItemData();
			} else if (code == 0x0806) {
				view = new NamedItemData();
			}
			break;
		case 9:
			view = new TitledItemData();
			break;
		}
		return view;
	}
}

/*
 * A free-text element whose text is edited through a TextItem menu entry. Its default record is a
 * TextItemData filled with the common style defaults.
 */
package com.solrano.widget.text;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.TextItemData;
import com.solrano.widget.plugins.status.TextItem;

/**
 * 文本部件：用户输入的自由文本（菜单 TextItem），样式可复制到其他文本部件。
 */
public class SimpleTextDragView extends TextDragView {

	public SimpleTextDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		// The TextItem entry goes first, ahead of the common menu items; the true passed to
		// addCommonMenuItems is handed on unchanged.
		menuItems.add(new TextItem(context, this));
		addCommonMenuItems(true);
	}

	@Override
	public StyledItemData getDefaultChangedInfo() {
		// Defaults are created only when the element has no record of its own.
		StyledItemData info = getChangedInfo();
		if (info == null) {
			info = new TextItemData();
			applyDefaults(info);
		}
		return info;
	}
}

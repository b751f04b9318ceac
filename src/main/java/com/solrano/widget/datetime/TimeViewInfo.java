package com.solrano.widget.datetime;

import com.solrano.widget.api.DragViewItem;

/**
 * 时间部件操作接口。
 */
public interface TimeViewInfo extends DragViewItem {
}

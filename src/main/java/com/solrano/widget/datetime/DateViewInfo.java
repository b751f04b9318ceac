package com.solrano.widget.datetime;

import com.solrano.widget.api.DragViewItem;

/**
 * 日期部件操作接口。
 */
public interface DateViewInfo extends DragViewItem {
}

package com.solrano.widget.system;

import com.solrano.widget.api.DragViewItem;

/**
 * wifi
 *
 */
public interface WifiDragItem extends DragViewItem {

}

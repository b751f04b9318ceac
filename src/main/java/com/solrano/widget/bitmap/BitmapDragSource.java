/*
 * Adds no members to DragViewItem; BitmapDragView implements it.
 */
package com.solrano.widget.bitmap;

import com.solrano.widget.api.DragViewItem;

public interface BitmapDragSource extends DragViewItem {
}

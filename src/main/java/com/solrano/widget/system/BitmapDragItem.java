/*
 * Marks a drag item as a bitmap drag source, adding no members of its own.
 */
package com.solrano.widget.system;

import com.solrano.widget.bitmap.BitmapDragSource;

public interface BitmapDragItem extends BitmapDragSource {

}

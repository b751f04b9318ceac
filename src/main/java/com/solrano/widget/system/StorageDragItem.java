/*
 * Marker interface that puts storage items under the DragViewItem contract, with no members of its
 * own.
 */
package com.solrano.widget.system;

import com.solrano.widget.api.DragViewItem;

public interface StorageDragItem extends DragViewItem {

}

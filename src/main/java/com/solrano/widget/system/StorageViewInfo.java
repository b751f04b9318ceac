/*
 * Adds a storage-type setting on top of the labelled graph properties.
 */
package com.solrano.widget.system;

public interface StorageViewInfo extends LabelledGraphItem {
	int getStorageType();

	void setStorageType(int type);
}

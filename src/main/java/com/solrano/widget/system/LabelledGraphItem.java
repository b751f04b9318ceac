/*
 * Extends the graph properties with label visibility, label text and an integer display mode.
 */
package com.solrano.widget.system;

import com.solrano.widget.graph.GraphProperties;

public interface LabelledGraphItem extends GraphProperties {
	boolean getShowLabel();

	void setShowLabel(boolean show);

	String getLabel();

	void setLabel(String label);

	int getViewDisplay();

	void setViewDisplay(int display);
}

/*
 * Adds no members to GraphProperties; SlideDragView implements it.
 */
package com.solrano.widget.bitmap;

import com.solrano.widget.graph.GraphProperties;

public interface SlideDragSource extends GraphProperties {
}

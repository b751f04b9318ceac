package com.lx.launcher.view;

/**
 * Live tiles: the launcher starts and stops their animation and loading through these calls.
 */
public interface DragStateListener {
	/** Starts the tile's animation (or refreshes its content, for the time tile). */
	void updateIconScale();

	/** Stops the tile's animation. */
	void onDragEnded();

	/** Loads (true) or drops (false) the tile's content sources. */
	void setDragEnabled(boolean enabled);
}

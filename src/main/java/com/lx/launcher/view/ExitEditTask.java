/*
 * Ends edit mode on the controller when the 30-second inactivity timer fires.
 */
package com.lx.launcher.view;

class ExitEditTask implements Runnable {
	final DragController controller;

	ExitEditTask(DragController drag) {
		controller = drag;
	}

	public void run() {
		controller.exitEditMode();
	}
}

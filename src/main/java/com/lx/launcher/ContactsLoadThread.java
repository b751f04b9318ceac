/*
 * Exports contact photos to the "contacts" data path on its own thread, so the export does not
 * block the thread that starts it.
 */
package com.lx.launcher;

import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.ThumbnailManager;

class ContactsLoadThread extends Thread {
	
	final AnallLauncher launcher;
	
	ContactsLoadThread(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		ThumbnailManager.getInstance().exportContactPhotos(launcher, DownloadPaths.getDatPath("contacts"));
	}
	
}

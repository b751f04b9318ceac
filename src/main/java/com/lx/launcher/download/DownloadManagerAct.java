/*
 * Download screen backed by the shared DownloadManager: it registers a listener, sorts stored
 * DownloadRecords into a TaskLists pair of downloading and downloaded lists, then builds a
 * DownloadTaskView tab and a DownloadManagerView tab. The tabs can reach those lists through
 * getTaskLists. The selected tab's view, kept in currentView, receives resume, pause, activity
 * results and key presses. The listener added in initPages is removed in onDestroy.
 */
package com.lx.launcher.download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.setting.ViewPageAct;
import com.lx.launcher.view.AbstractViewCallback;
import com.lx.launcher.view.DownloadManagerView;
import com.lx.launcher.view.DownloadTaskView;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import z.hol.net.download.task.DownloadRecord;
import z.hol.net.download.DownloadApi.DownloadListener;
import z.hol.net.download.task.DownloadManager;

public class DownloadManagerAct extends ViewPageAct {

	private ArrayList<AbstractViewCallback> tabs;
	private View currentView;

	TaskLists taskLists;
	DownloadManager taskManager;

	/**
	 * Built around this activity; registered with the manager in initPages and unregistered in
	 * onDestroy.
	 */
	private DownloadListener listener = new ManagerListener(this);

	@Override
	protected void initPages() {
		taskManager = DownloadManager.getInstance(this);
		taskManager.addListener(listener);
		// Task lists are filled before the tabs are built, so they exist when the first tab is
		// selected and loaded.
		loadTasks();
		initTabs();
	}

	private void initTabs(){

		titleView.setText(R.string.theme_market);

		tabs = new ArrayList<AbstractViewCallback>(2);
		tabs.add(new DownloadTaskView(this));
		tabs.add(new DownloadManagerView(this));

		addTab(getString(R.string.downloading), tabs.get(0).getView2());
		addTab(getString(R.string.downloaded), tabs.get(1).getView2());
		onTabClicked(pages.get(0));
	}

	public TaskLists getTaskLists() {
		return taskLists;
	}

	private void loadTasks() {
		taskLists = new TaskLists();

		List<DownloadRecord> allTasks = taskManager.getTasks();
		if (allTasks != null) {
			for (DownloadRecord record : allTasks) {
				long id = record.getId();
				int status = taskManager.getStatus(id);
				// Status 3 sends a record to the downloaded list; every other status, -1 included,
				// sends it to downloading.
				if (status == 3) {
					taskLists.addDownloaded(record);
				} else if (status == -1) {
					if (record != null) {
						taskLists.addDownloading(record);
					}
				} else {
					taskLists.addDownloading(record);
				}
			}
		}
	}

	@Override
	protected void onTabClicked(View view) {
		currentView = view;
		for (AbstractViewCallback v : tabs) {
			if (view == v.getView2()) {
				setBottomLayouts(v.getPanels());
				v.loadContent();
				break;
			} 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		for (AbstractViewCallback v : tabs) {
			if (currentView == v.getView2()) {
				v.onResume();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (taskManager != null) {
			taskManager.removeListener(listener);
		}

		// Every tab, not only the current one, gets onItemSelected when the activity is destroyed.
		for (AbstractViewCallback v : tabs) {
			v.onItemSelected();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean ret = false;
		for (AbstractViewCallback v : tabs) {
			if (currentView == v.getView2()) {
				ret = v.onActivityResult(requestCode, resultCode, data);
			}
		}

		if (!ret) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1) {
		boolean ret = false;
		for (AbstractViewCallback v : tabs) {
			if (currentView == v.getView2()) {
				ret |= v.isChanged();
				break;
			}
		}

		return ret ? true : super.onKeyDown(arg0, arg1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (AbstractViewCallback v : tabs) {
			if (currentView == v.getView2()) {
				// Only the visible tab is told it was deselected.
				v.onItemDeselected();
				break;
			}
		}
	}

	/**
	 * Adds a downloading record for id unless one with that id is already in the downloading list,
	 * and returns whether it added. Example: with ids 4 and 7 listed, id 7 returns false and
	 * changes nothing, while id 9 appends taskManager.getTask(9) and returns true. The downloaded
	 * list is not checked.
	 */
	boolean addMissingTask(long id) {
		boolean result = true;
		List<DownloadRecord> inProgressTasks = taskLists.getDownloading();
		for (int i = 0; i < inProgressTasks.size(); i++) {
			long taskId = inProgressTasks.get(i).getId();
			if (id == taskId) {
				result = false;
				break;
			}
		}

		if (result) {
			DownloadRecord addjustedRecord = taskManager.getTask(id);
			taskLists.addDownloading(addjustedRecord);
		}

		return result;
	}

	public void initViews() {
		for (AbstractViewCallback v : tabs) {
			v.refresh();
		}
	}

	/**
	 * Two ordered lists of records; the getters hand out the lists themselves, so changes made
	 * through them affect this object.
	 */
	public static class TaskLists {

		private LinkedList<DownloadRecord> downloading;
		private LinkedList<DownloadRecord> downloaded;

		public TaskLists() {
			downloading = new LinkedList<DownloadRecord>();
			downloaded = new LinkedList<DownloadRecord>();
		}

		public void addDownloaded(DownloadRecord record) {
			downloaded.add(record);
		}

		public void addDownloading(DownloadRecord record) {
			downloading.add(record);
		}

		public List<DownloadRecord> getDownloading() {
			return downloading;
		}

		public List<DownloadRecord> getDownloaded() {
			return downloaded;
		}

		/**
		 * Moves the first downloading record with this id to the head of downloaded, so the latest
		 * finished task comes first.
		 */
		public void moveToDownloaded(long id) {
			DownloadRecord fileSeed = null;
			for (DownloadRecord rec : this.downloading) {
				if (rec.getId() == id) {
					fileSeed = rec;
					break;
				}
			}

			downloading.remove(fileSeed);
			downloaded.addFirst(fileSeed);
		}

		public void prependDownloading(DownloadRecord record) {
			downloading.addFirst(record);
		}

		/**
		 * Looks in downloaded first, then downloading, and removes only the first match; returning
		 * right after the remove also keeps the loop from running on over a list it just changed.
		 */
		public void removeById(long id) {
			for (DownloadRecord fileSeed : this.downloaded) {
				if (fileSeed.getId() == id) {
					downloaded.remove(fileSeed);
					return;
				}
			}

			for (DownloadRecord fileSeed : this.downloading) {
				if (fileSeed.getId() == id) {
					downloading.remove(fileSeed);
					return;
				}
			}
		}
	}//end of class TaskLists

}//end of class DownloadManagerAct

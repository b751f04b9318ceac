/*
 * Lists the download tasks of the DownloadController singleton in a list built in code. While the
 * screen is resumed, it keeps the list current by re-reading the task store once a second. Each
 * reload takes a fresh copy of the store's list, so tasks added or removed elsewhere appear on the
 * next tick. Taps and long presses pass the chosen task to controller methods. When the screen is
 * opened with a task extra, the stored record of that task is preferred, so the completion dialog
 * works on the live record.
 */
package com.app.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.Activity;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;

import java.util.ArrayList;

/**
 * 下载管理：列出 DownloadController 的任务。点击下载中的任务暂停，点击暂停/失败的任务继续，
 * 点击已完成的任务打开文件；长按可删除、重命名或查看文件信息。
 * 下载完成的通知带着任务（"FileSeed"）打开本界面，此时询问是否打开文件。
 */
public class DownloadManagerAct extends Activity {

	public static final String EXTRA_TASK = "FileSeed";

	static final long REFRESH_INTERVAL = 1000;

	ListView listView;

	TaskAdapter adapter;

	/**
	 * Created on the main thread together with the activity, so refresher runs there and may touch
	 * the adapter.
	 */
	final Handler handler = new Handler();

	final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			adapter.reload();
			// Reschedules itself; only onPause's removeCallbacks stops the loop, and onResume
			// posts it again, so the list refreshes at once.
			handler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("下载管理");
		title.setTextSize(20);
		title.setPadding(16, 16, 16, 16);
		root.addView(title);
		listView = new ListView(this);
		adapter = new TaskAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TaskClickListener());
		listView.setOnItemLongClickListener(new TaskLongClickListener());
		TextView empty = new TextView(this);
		empty.setText("没有下载任务");
		empty.setPadding(16, 16, 16, 16);
		// The empty text sits in the root before the list; setEmptyView shows either the text or
		// the list, depending on whether the adapter has rows.
		root.addView(empty);
		listView.setEmptyView(empty);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		Object seed = getIntent().getSerializableExtra(EXTRA_TASK);
		if (seed instanceof DownloadInfo) {
			DownloadInfo task = (DownloadInfo) seed;
			// The extra is a deserialized copy, so the record with the same URL and file name is
			// looked up; without one, the copy itself is used.
			DownloadInfo stored = DownloadController.getInstance().taskStore.find(task.getUrl(), task.getFileName());
			DownloadController.getInstance().showCompletedDialog(this, stored != null ? stored : task);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(refresher);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the refresh loop while the screen is hidden; onResume restarts it.
		handler.removeCallbacks(refresher);
	}

	/** 暂停：改变重试计数使传输循环停止，状态留在暂停 */
	static void pause(DownloadInfo task) {
		// The task object is changed in place and the store is not saved here, so the new status
		// reaches the file only through a later save.
		task.setRetryCount(task.getRetryCount() + 1);
		task.setStatus(DownloadInfo.STATUS_PAUSED);
	}

	class TaskClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DownloadInfo task = adapter.getItem(position);
			DownloadController controller = DownloadController.getInstance();
			// A downloading task pauses and a completed one opens its file; every other state
			// (waiting, paused, stopped, failed) goes through startDownload with true.
			if (task.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) {
				pause(task);
			} else if (task.hasStatus(DownloadInfo.STATUS_COMPLETED)) {
				controller.openFile(DownloadManagerAct.this, task);
			} else {
				controller.startDownload(DownloadManagerAct.this, task, true);
			}
			// Reloads at once, so the new state shows without waiting up to a second for
			// refresher.
			adapter.reload();
		}
	}

	class TaskLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			final DownloadInfo task = adapter.getItem(position);
			new AlertDialog.Builder(DownloadManagerAct.this).setTitle(task.getFileName())
					.setItems(new String[] { "删除", "重命名", "文件信息" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DownloadController controller = DownloadController.getInstance();
							// which is the index in the item array: 0 deletes, 1 renames, and
							// anything else shows the file info.
							if (which == 0) {
								controller.showDeleteDialog(DownloadManagerAct.this, task);
							} else if (which == 1) {
								controller.showRenameDialog(DownloadManagerAct.this, task);
							} else {
								controller.showFileInfo(DownloadManagerAct.this, task);
							}
						}
					}).show();
			// Returning true consumes the long press, so the item click does not fire as well.
			return true;
		}
	}

	/**
	 * The checks run in this order, so a task that matches several statuses gets the first
	 * matching text; a task matching none shows the waiting text.
	 */
	static String statusText(DownloadInfo task) {
		if (task.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) return "下载中";
		if (task.hasStatus(DownloadInfo.STATUS_COMPLETED)) return "已完成";
		if (task.hasStatus(DownloadInfo.STATUS_PAUSED)) return "已暂停";
		if (task.hasStatus(DownloadInfo.STATUS_FAIL)) return "已停止";
		if (task.hasStatus(DownloadInfo.STATUS_ERROR)) return "下载失败";
		return "等待中";
	}

	static class TaskAdapter extends BaseAdapter {
		final Context context;
		ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();

		TaskAdapter(Context context) {
			this.context = context;
			reload();
		}

		void reload() {
			tasks = DownloadController.getInstance().taskStore.getTasks();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public DownloadInfo getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled; a new row gets three children in a fixed order (name, bar, status
			// line), which the lines below read back by index.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.VERTICAL);
				row.setPadding(16, 12, 16, 12);
				row.addView(new TextView(context));
				row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
				row.addView(new TextView(context));
			}
			DownloadInfo task = getItem(position);
			((TextView) row.getChildAt(0)).setText(task.getFileName());
			ProgressBar bar = (ProgressBar) row.getChildAt(1);
			// Sizes are shown in whole K by integer division, e.g. 1536 bytes shows as 1K; the
			// "/total" part is left out when the total is not positive.
			long total = task.getTotalSize();
			bar.setMax(100);
			// Percent of the total, e.g. 512000 of 1024000 bytes gives 51200000 / 1024000 = 50; an
			// unknown or zero total shows 0.
			bar.setProgress(total > 0 ? (int) (task.getDownloadedSize() * 100 / total) : 0);
			((TextView) row.getChildAt(2)).setText(statusText(task) + "  " + task.getDownloadedSize() / 1024 + "K"
					+ (total > 0 ? "/" + total / 1024 + "K" : ""));
			return row;
		}
	}
}

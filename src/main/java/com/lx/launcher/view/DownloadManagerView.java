/*
 * Shows finished downloads from DownloadManagerAct in a ListView, newest first. loadContent takes
 * the activity's TaskLists; only if no adapter exists yet, it sorts the downloaded records with
 * DateComparator, binds a DownloadAdapter and registers its listener. onItemSelected tears the
 * adapter down (unregister, clear, null), so the next loadContent rebuilds it from fresh data.
 * onFinish only asks the current adapter to redraw.
 */
package com.lx.launcher.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.adapter.DownloadAdapter;
import com.lx.launcher.download.DownloadManagerAct;

import java.sql.Date;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import z.hol.net.download.task.DownloadRecord;
import z.hol.info.DownloadTimeInfo;

public class DownloadManagerView extends AbstractViewCallback {

	private DownloadManagerAct activity;
	private ListView listView;
	private DownloadAdapter adapter;
	private DownloadManagerAct.TaskLists dataSource;
	private DateComparator comparator;

	public DownloadManagerView(DownloadManagerAct act) {
		this.activity = act;
		this.comparator = new DateComparator();
		initListView();
	}
		
	@Override
	public void onResume() {
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean isChanged() {
		return false;
	}

	@Override
	public View getView2() {
		return this.listView;
	}

	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public void loadContent() {
		loadDataSource();
	}

	@Override
	public void onItemDeselected() {
	}

	private void initListView() {
		// padding
		int padding = (int) LayoutUtils.dimensionToPixels(this.activity, 12.0F);

		ListView listView = new ListView(this.activity);
		listView.setPadding(padding, 10, 0, 10);

		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0); // 拖拽时的背景色，设为全透明

		listView.setDivider(new ColorDrawable());

		this.listView = listView;
	}
	
	private void loadDataSource(){
		if(this.activity != null){
			this.dataSource = this.activity.getTaskLists();		
			bindAdapter();	
		}		
	}
	
	private void bindAdapter(){
		if(this.adapter == null){
			List<DownloadRecord> downloaded = this.dataSource.getDownloaded();
			// This view sorts only when the adapter is built, so records added later are not
			// reordered here until the adapter is dropped and rebuilt.
			Collections.sort(downloaded, this.comparator);
			this.adapter = new DownloadAdapter(this.activity, downloaded);
			this.listView.setAdapter(this.adapter);
			this.adapter.registerListener();
		}
	}

	@Override
	public void onItemSelected() {
		// Unregistering before clearing and nulling means the old adapter stops listening before
		// its items are dropped.
		if (this.adapter != null) {
			this.adapter.unregisterListener();
			this.adapter.clearItems2();
			this.adapter = null;
		}
	}

	@Override
	public void onFinish() {
		if(this.adapter != null){
			this.adapter.notifyDataSetChanged();
		}
	}
	
	private class DateComparator implements Comparator {

		@Override
		public int compare(Object a, Object b) {
			return compareByDate((DownloadRecord) a, (DownloadRecord) b);
		}

		// newer records first; records without a time sort last
		public int compareByDate(DownloadRecord c1, DownloadRecord c2) {
			DownloadTimeInfo t1 = c1.getInfo();
			DownloadTimeInfo t2 = c2.getInfo();
			if (t1 == null || t2 == null) {
				// If either record lacks time info, two nulls compare equal; otherwise the record
				// with null sorts after the other.
				return t1 == t2 ? 0 : (t1 == null ? 1 : -1);
			}
			Date date1 = new Date(t1.getDate());
			Date date2 = new Date(t2.getDate());
			// The order is reversed: an earlier date1 returns 1, which puts the later record
			// first. For example, times 100 and 200 return 1, so the 200 record comes first.
			return date1.before(date2) ? 1 : (date2.before(date1) ? -1 : 0);
		}

	}
}

/*
 * Shows in-progress downloads from DownloadManagerAct in a ListView, using the adapter package's
 * DownloadListAdapter. The adapter is built and registered on the first loadContent and reused
 * until onItemSelected unregisters, clears and drops it. The next loadContent then binds a new
 * adapter to the current getDownloading list.
 */
package com.lx.launcher.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.adapter.DownloadListAdapter;
import com.lx.launcher.download.DownloadManagerAct;

public class DownloadTaskView extends AbstractViewCallback {

	private DownloadManagerAct activity;
	private ListView listView;
	private DownloadListAdapter adapter;
	private DownloadManagerAct.TaskLists dataSource;

	public DownloadTaskView(DownloadManagerAct act) {
		this.activity = act;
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
		// Because of this guard, later loadContent calls keep the old adapter and its list; new
		// data appears only after onItemSelected resets it.
		if(this.adapter == null){
			this.adapter = new DownloadListAdapter(this.activity,this.dataSource.getDownloading());
			this.listView.setAdapter(this.adapter);
			this.adapter.register();
		}
	}

	@Override
	public void onItemSelected() {
		if (this.adapter != null) {
			this.adapter.unregister();
			this.adapter.clearItems3();
			this.adapter = null;
		}
	}

	@Override
	public void onFinish() {
		if(this.adapter != null){
			// Only redraws the existing adapter; it does not fetch a new data source.
			this.adapter.notifyDataSetChanged();
		}
	}
}

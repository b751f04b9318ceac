/*
 * Makes the app list work like an accordion. Tapping a row shows its detail view and hides
 * whichever one was open, and tapping the open row again closes it. The open view is held in
 * statusBarListen.expandedView, which this listener shares with the activity.
 */
package com.talnotor.statusbar;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener{
	
	final StatusBarListen statusBarListen;
	
	AppItemClickListener(StatusBarListen statusBarListen){
		this.statusBarListen = statusBarListen;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long l) {
		StatusBarListen.AppGroup.AppItemTag appItemTag = (StatusBarListen.AppGroup.AppItemTag)view.getTag();
		if(appItemTag != null){
			// expandedView is null when nothing is open, so the first tap only shows a view.
			if(statusBarListen.expandedView != appItemTag.detailView){
				if(statusBarListen.expandedView != null) statusBarListen.expandedView.setVisibility(View.GONE);
				statusBarListen.expandedView = appItemTag.detailView;
				statusBarListen.expandedView.setVisibility(View.VISIBLE);
			}else{
				statusBarListen.expandedView.setVisibility(View.GONE);
				statusBarListen.expandedView = null;
			}
		}
	}
}

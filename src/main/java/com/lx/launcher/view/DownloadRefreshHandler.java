/*
 * Drives the periodic reload for DownloadListView. Each message 200 re-posts itself one second
 * later while the view's refreshing flag is set, then re-queries the DAO and notifies the adapter
 * if one exists.
 */
package com.lx.launcher.view;

import android.os.Handler;
import android.os.Message;

import com.lx.launcher.db.DownloadDao;

class DownloadRefreshHandler extends Handler {
	final DownloadListView owner;
	
	DownloadRefreshHandler(DownloadListView listview)
	{
		super();
		owner = listview;
	}

	@Override
	public void handleMessage(Message msg)
	{
	  switch(msg.what)
	   {
	   case 200: 
	   // reschedule every second while refreshing, then reload the list
	   if(owner.refreshing)
	      owner.handler.sendEmptyMessageDelayed(200, 1000L);
	    if(owner.adapter != null)
	    {
	        owner.downloadItems = DownloadDao.getInstance().queryTasks(owner.filterType, 1, owner.localOnly);
	        owner.adapter.notifyDataSetChanged();
	    }
	   }
	}
	

}

/*
 * Searches themes through ThemeList by keyword, sort order and page filter, and puts the ThemeList
 * into the obj of the built message.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.PageInfo;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeList;

public class SearchTask2 extends SingleExecuteTask{

	private PageInfo filter;
	private String keyword;
	private ThemeList result;
	private String   sortOrder;
	
	public SearchTask2(Context context, String keyword, PageInfo filter) {
		// The three-argument form uses an empty sort order.
		this(context, keyword, filter, "");
	}
	
	public SearchTask2(Context context, String keyword, PageInfo filter, String sortOrder) {
		super(context);
		this.keyword = keyword;
		this.filter = filter;
		this.sortOrder = sortOrder;
	}

    @Override
	protected String runTask(String... args) {		
    	// shouldNotify is an inherited flag that is passed straight to the fetch.
    	result = new ThemeList().fetchThemes(context, keyword, sortOrder, filter, shouldNotify);
		return super.runTask(args);
	}
	
	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		return msg;
	}
}

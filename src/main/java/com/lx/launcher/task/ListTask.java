/*
 * Fetches replies through ReplyList for a keyword, a sort order and a page filter, and puts the
 * ReplyList into the obj of the built message.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.PageInfo;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ReplyList;

public class ListTask extends SingleExecuteTask{

	private PageInfo filter;
	private String keyword;
	private String sortOrder;
	private ReplyList result;
	
	public ListTask(Context context, String keyword, PageInfo filter) {
		// The three-argument form uses an empty sort order.
		this(context, keyword, filter, "");
	}
	
	public ListTask(Context context, String keyword, PageInfo filter, String sortOrder) {
		super(context);
		this.keyword = keyword;
		this.filter = filter;
		this.sortOrder = sortOrder;
	}

    @Override
	protected String runTask(String... args) {
    	// shouldNotify is an inherited flag that is passed straight to the fetch.
    	result = new ReplyList().fetchReplies(context, keyword, sortOrder, filter, shouldNotify);
		return super.runTask(args);
	}
	
	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		return msg;
	}
}

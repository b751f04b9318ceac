/*
 * Shows the init response's remark in the given text view, but only when the response is non-null
 * and its header reports success; otherwise the text stays as it was.
 */
package com.lx.launcher;

import android.widget.TextView;

import com.lx.launcher.task.InitResponse;
import com.lx.launcher.task.InitTask;

class TextViewResultListener implements InitTask.ResultListener {
	
	final MoreAct activity;
	final TextView textView;
	
	TextViewResultListener(MoreAct activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onInitResult(InitResponse result) {
		if (result != null && result.header.success) {
			textView.setText(result.remark);
		}
		
	}
	
}

/*
 * Holds the reply to the init request: a display remark and two flags. request posts an empty body
 * to initUrl. RequestHelper fills the object through parseElement, which handles showremark,
 * checkscore and display and passes any other element name to BaseTask. isEmpty is true when
 * remark is null or empty, so a reply without a remark counts as empty even if the flags were
 * parsed.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class InitResponse extends BaseTask {

	private String initUrl = "http://update.example/cpic/init.aspx";

	private boolean checkScore = false;
	private boolean display = false;

	public String remark;

	public InitResponse() {
		super();
		header.showError = false;
	}

	@Override
	public boolean isEmpty() {
		return TextUtils.isEmpty(remark);
	}

	public void request(Context context, String vcode) {
		RequestHelper.request(this, context, initUrl, "", null);
	}

	public void setCheckScore(boolean checkScore) {
		this.checkScore = checkScore;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public boolean isCheckScore() {
		return checkScore;
	}

	public boolean isDisplay() {
		return display;
	}

	@Override
	public void parseElement(String name) throws IOException, XmlPullParserException {
		if ("showremark".equals(name)) {
			remark = readText();
		} else if (name.equals("checkscore")) {
			// Only the value 1 sets the flag; any other integer, such as 0 or 2, clears it. The
			// same rule applies to display.
			setCheckScore(readInt() == 1 ? true : false);
		} else if (name.equals("display")) {
			setDisplay(readInt() == 1 ? true : false);
		} else {
			super.parseElement(name);
		}
	}

}

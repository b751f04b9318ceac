/*
 * Sends a license query and parses the reply. A license start tag creates an IntBean, and a check
 * tag stores its integer in that bean. Callers read the bean from the license field of the object
 * that request returns.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.IntBean;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class LicenseCheck extends BaseTask {
	private static LicenseCheck instance;

	/**
	 * Stays null when the reply has no license element.
	 */
	public IntBean license;

	private LicenseCheck() {
	}

	public static LicenseCheck getInstance() {
		if (instance == null) {
			instance = new LicenseCheck();
		}
		return instance;
	}

	/**
	 * Each call parses into a new instance rather than the shared one, and it sends no paging
	 * info.
	 */
	public LicenseCheck request(Context context, String url, String params) {
		return (LicenseCheck) RequestHelper.request(new LicenseCheck(),
				context, url, params, null);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		super.onStartTag(tag);
		if ("license".equals(tag)) {
			license = new IntBean();
		} else if ("check".equals(tag)) {
			license.setValue(readInt());
		}
	}
}

/*
 * Checks the suggestion before sending it. Empty text or text over 500 characters only shows a
 * toast. Valid text is stored in ProposeAct.pendingSuggestion and submitted once through a
 * SubmitTask.
 */
package com.lx.launcher;

import android.view.View;

import com.app.common.config.AppConfig;
import com.app.common.util.ToastUtils;
import com.lx.launcher8pro2.R;

import java.net.URLEncoder;

class ProposeSubmitClickListener implements View.OnClickListener {
	
	final ProposeAct proposeAct;
	
	ProposeSubmitClickListener(ProposeAct proposeAct) {
		this.proposeAct = proposeAct;
	}

	@Override
	public void onClick(View v) {
		String sug = proposeAct.suggestionInput.getText() + "";
		if (sug.length() == 0) {
			ToastUtils.showToast(proposeAct, proposeAct.getResources().getString(R.string.not_null)+"!");
		} else if (sug.length() > 500) {
			ToastUtils.showToast(proposeAct, proposeAct.getResources().getString(R.string.less_than_500)+"!");
		} else {
			ProposeAct.pendingSuggestion = sug;
			// The one-argument URLEncoder.encode uses the platform default charset, so non-ASCII
			// text is encoded with that charset's bytes.
			String params = "&content=" + URLEncoder.encode(sug) + "&appid=" + AppConfig.getSoftId();
			proposeAct.new SubmitTask(proposeAct, params).executeOnce();
		}
		
	}
	
}

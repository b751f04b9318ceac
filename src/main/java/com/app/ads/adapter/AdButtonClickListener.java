/*
 * Handles a row's download button by building a fresh AdClickHandler for the clicked view and
 * passing the click on to it.
 */
package com.app.ads.adapter;

import android.view.View;

class AdButtonClickListener implements View.OnClickListener {

	final AdAdapter adapter;

	AdButtonClickListener(AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AdClickHandler handler = new AdClickHandler(this, adapter.context, v);
		handler.onClick(v);

	}

}

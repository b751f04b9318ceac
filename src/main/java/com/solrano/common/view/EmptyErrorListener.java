/*
 * Click listener that, on any click, tells the EmptyView given at construction to switch to its
 * ERROR state.
 */
package com.solrano.common.view;

import android.view.View;

class EmptyErrorListener implements View.OnClickListener{
	
	final EmptyView emptyView;
	EmptyErrorListener(EmptyView ev){
		emptyView = ev;
	}

	@Override
	public void onClick(View v) {
		emptyView.onStateChanged(EmptyView.State.ERROR);
	}

}

/*
 * Shows analog clock faces as the only tab, in a three-column grid. Filling the grid is deferred
 * by posting a ClockPickLoadRunnable 100 ms after creation. Clicks go to
 * ClockPickItemClickListener. Leaving the page clears the static AssetImageAdapter image cache,
 * and back reports a cancelled result.
 */
package com.lx.launcher.setting;

import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.setting.adapter.AssetImageAdapter;
import com.lx.launcher8pro2.R;

public class ClockPickAct extends ViewPageAct {

	@Override
	protected void initPages() {
		titleView.setText(getString(R.string.facade_settings));
		GridView grid = initViews();
		grid.setOnItemClickListener(itemClickListener);
		grid.postDelayed(new ClockPickLoadRunnable(this, grid), 100);
		addTab(getString(R.string.analog_clock), grid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static cleanup, so it affects every AssetImageAdapter, not only this page's.
		AssetImageAdapter.recycleCache();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Set before the superclass handles back, so the caller always sees a cancel when the
            // page is left this way.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }
	
	private AdapterView.OnItemClickListener itemClickListener = new ClockPickItemClickListener(this);
	AssetImageAdapter clockAdapter;

	private GridView initViews() {
		// 6 and 12 are converted to pixels: 6 for the horizontal spacing and side padding, and 12
		// for the vertical spacing and the top and bottom padding.
		int padding = (int) LayoutUtils.dimensionToPixels(this, 6);
		int space = (int) LayoutUtils.dimensionToPixels(this, 12);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing(padding);
		grid.setVerticalSpacing(space);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setPadding(padding, space, padding, space);
		return grid;
	}

}

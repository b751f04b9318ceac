/*
 * Shows one settings tab holding an on/off switch and a clear button for search. initPages builds
 * the views, and only a "page" extra of 100 gets content; any other value shows a toast and
 * finishes the screen. The switch starts from the "item" extra, or from a launcher cell's appName
 * when that extra is -1. The back key returns the current itemValue as the result.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.NumberUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

public class SettingSearchItemsAct extends ViewPageAct {
	private String settingName = null;
	private String searchText = null;
	private int pageId = -1;
	private SeekButton modeSeekButton;
	TextView modeText;
	private Button clearButton;
	private int themeMode = 0;
	private View itemTitleView = null;
	private LinearLayout titleRoot = null;
	private SeekButton.TouchOverListener touchOverListener = new SearchModeSwitchListener(this);
	private View.OnClickListener clearClickListener = new ClearSearchHistoryListener(this);
	private View searchView;
	int itemValue;

	@Override
	protected void initPages() {
		// Must run before the title and tab are set, because initSettingItem fills searchText and
		// settingName; when the page is not 100 both stay null.
		initViews();
		titleView.setText(searchText);
		addTab(settingName, itemTitleView);
	}

	private void initViews() {
		itemTitleView = LayoutInflater.from(this).inflate(R.layout.layout_set_item_title_wp8, null);
		titleRoot = (LinearLayout) itemTitleView.findViewById(R.id.set_item_title_root);
		searchView = LayoutInflater.from(this).inflate(R.layout.layout_search_setting_wp8, null);
		modeText = (TextView) searchView.findViewById(R.id.tv_mode_text);
		modeSeekButton = (SeekButton) searchView.findViewById(R.id.btn_mode_seekbutton);
		clearButton = (Button) searchView.findViewById(R.id.btn_clear);

		// Color
		themeMode = ThemeConfig.getThemeMode();
		// Non-zero theme modes get a black scroll background and mode 0 a white one, each with its
		// own SeekButton theme color.
		if (themeMode != 0) {
			itemTitleView.findViewById(R.id.scroll_view).setBackgroundColor(0xFF000000);
			modeSeekButton.setThemeColor(20);
		} else {
			itemTitleView.findViewById(R.id.scroll_view).setBackgroundColor(0xFFFFFFFF);
			modeSeekButton.setThemeColor(10);
		}

		pageId = getIntent().getIntExtra("page", -1);
		switch (pageId) {
		case 100:

			initSettingItem();
			break;
		default:
			Toast.makeText(this, "该页面不存在", 500).show();
			finish();
			break;
		}
	}

	private void initSettingItem() {
		itemValue = getIntent().getIntExtra("item", 1);
		// -1 means the value is read from the launcher model: the cell's appName is parsed as an
		// int, with 1 passed as the fallback; if the cell is not an AppCell, itemValue stays -1
		// and the switch starts off.
		if (itemValue == -1) {
			ItemCell cell = AnallApp.getInstance().getLauncherModel().findItemByCellType(229504);
			if (cell instanceof AppCell) {
				AppCell appCell = (AppCell) cell;
				itemValue = NumberUtils.parseInt(appCell.appName, 1);
			}
		}

		((TextView) searchView.findViewById(R.id.tv_mode_text)).setTextColor(getTabTextColors());
		modeSeekButton.setFitColor(ThemeConfig.getThemeColor());
		modeSeekButton.setOnTouchOverListener(touchOverListener);
		clearButton.setTextColor(getTabTextColors());
		clearButton.setBackgroundResource(getButtonBackground());
		clearButton.setOnClickListener(clearClickListener);

		searchText = this.getString(R.string.search_text);
		settingName = this.getString(R.string.search_set);
		// Only exactly 1 turns the switch on; every other value, including -1, shows it off.
		if (itemValue == 1) {
			modeSeekButton.setState(true);
			modeText.setText(R.string.open);
		} else {
			modeSeekButton.setState(false);
			modeText.setText(R.string.close);
		}
		titleRoot.addView(searchView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back writes itemValue into the launching intent and returns it with RESULT_OK before the
		// base class handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtra("item", itemValue);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets the user choose which installed apps belong to a launcher folder. The folder comes from the
 * launching intent and is also parked in the application's pending-data slot, so a later instance
 * started without it can take it back. A list shows a sorted copy of all launcher apps through
 * FolderAppAdapter. A title-bar button opens a filter popup whose clicks, like the button's own,
 * go to one shared listener. Pressing back writes the adapter's chosen items into the folder and
 * returns it as the result, and a successful result for request 1001 can switch the list to hidden
 * apps.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.AnallApp;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.adapter.AppListAdapter;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.adapter.FolderAppAdapter;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.Collections;

public class FolderAppPickAct extends NoSearchAct {
	LinearLayout rootLayout;
	FolderCell folderInfo;
	FolderAppAdapter adapter;
	/**
	 * True once hidden apps are unlocked through request 1001. It is passed to the adapter when
	 * the adapter is built and is read by isHiddenLocked.
	 */
	boolean showHidden;
	/**
	 * Index of the selected filter, 0 to 4, matching filterButton1 to filterButton5.
	 * onActivityResult sets it to 4 when hidden apps are shown.
	 */
	int filterMode;
	PopupWindow filterPopup;
	TextView previewAllView;
	private TextView filterButton1;
	private TextView filterButton2;
	private TextView filterButton3;
	private TextView filterButton4;
	private TextView filterButton5;
	private LinearLayout titleLayout;
	/**
	 * One listener instance serves the title button and all five filter buttons, which differ only
	 * by view id.
	 */
	private OnClickListener clickListener = new FilterDialogClickListener(this);
	private int popupWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the intent yields no folder, the else branch below falls back to data saved by an
		// earlier instance.
		folderInfo = (FolderCell)ItemCell.fromIntent(getIntent());
		rootLayout = new LinearLayout(this);
		
		rootLayout.setBackgroundColor(0xffe9e9e9);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layParams);
		// popupWidth is half the shorter screen side, e.g. 1080x1920 gives 540. It must be set
		// before initViews, which sizes the filter button to popupWidth - 15.
		popupWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		popupWidth = (int)(Math.min(popupWidth, height)*0.5);
		//保存下配置
		if(folderInfo != null){
			AnallApp.getInstance().setPendingData(folderInfo);
		}else{
			Object d = AnallApp.getInstance().takePendingData();
			if(d != null && d instanceof FolderCell){
				folderInfo = (FolderCell)d;
			}
		}
		initViews();
		setContentView(rootLayout);
	}
	private void initViews() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout = new LinearLayout(this);
        titleLayout.setLayoutParams(params);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundResource(R.drawable.bg_set_title);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(this);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        text.setLayoutParams(params);
        text.setText(R.string.choose_app);
        text.setTextColor(0xffffffff);
        text.setTextAppearance(this, R.style.textAppearanceTitle);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_title_sub, 0, 0, 0);
        titleLayout.addView(text);
        params = new LayoutParams(popupWidth - 15, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        previewAllView = new TextView(this);
        previewAllView.setLayoutParams(params);
        previewAllView.setGravity(Gravity.CENTER_VERTICAL);
        previewAllView.setTextColor(Color.GRAY);
        previewAllView.setBackgroundResource(R.drawable.btn_dialog_title_ringht);
        previewAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_dialog_title_down, 0);
        previewAllView.setPadding(20, 10, 10, 10);
        // The fixed id 19 lets the shared click listener tell this button apart from the popup's
        // filter buttons.
        previewAllView.setId(19);
        previewAllView.setOnClickListener(clickListener);
        previewAllView.setText(R.string.preview_all_app);
        titleLayout.addView(previewAllView);
		
		
		rootLayout.addView(titleLayout);
		ListView list = (ListView)LayoutInflater.from(this).inflate(R.layout.layout_list, null);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		// ArrayList.clone makes a shallow copy, so the sort below does not reorder the launcher
		// model's own list, though the AppInfo objects stay shared.
		ArrayList<AppInfo> appList = (ArrayList<AppInfo>) ((AnallApp)getApplication()).getLauncherModel().getAllAppsModel().apps.clone();
		Collections.sort(appList, new AppListAdapter.IndexComparator());
		// showHidden is still false here on a fresh start. onActivityResult later switches this
		// adapter with filterHidden rather than rebuilding it.
		adapter = new FolderAppAdapter(this, appList, folderInfo, showHidden);
		list.setLayoutParams(params);
		list.setAdapter(adapter);
		rootLayout.addView(list);
	}
	
	
	/**
	 * Shows or hides the filter popup below previewAllView. The first call builds it already
	 * showing, resets filterMode to 0 and highlights only the first button. Later calls dismiss it
	 * if it is showing, or otherwise show it again and recolor the buttons so that only the one
	 * matching filterMode is blue.
	 */
	final void toggleFilterPopup(){
		if (filterPopup == null) {
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_filter_apps, null);
			filterPopup = new PopupWindow(root, popupWidth -15, LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so the focusable popup can be dismissed by an outside
			// touch or by back.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.showAsDropDown(previewAllView);
			filterMode = 0;
			filterButton1 = (TextView)root.findViewById(R.id.dialog_filter_btn_01);
			filterButton1.setOnClickListener(clickListener);
			filterButton2 = (TextView)root.findViewById(R.id.dialog_filter_btn_02);
			filterButton2.setOnClickListener(clickListener);
			filterButton3 = (TextView)root.findViewById(R.id.dialog_filter_btn_03);
			filterButton3.setOnClickListener(clickListener);
			filterButton4 = (TextView)root.findViewById(R.id.dialog_filter_btn_04);
			filterButton4.setOnClickListener(clickListener);
			filterButton5 = (TextView)root.findViewById(R.id.dialog_filter_btn_05);
			filterButton5.setOnClickListener(clickListener);
			filterButton1.setTextColor(getResources().getColor(R.color.blue));
		}else{
			if(filterPopup.isShowing()){
				filterPopup.dismiss();
				
			}else{
				filterPopup.showAsDropDown(previewAllView);
				// Clear every highlight first, since filterMode may have changed while the popup
				// was hidden. A value outside 0 to 4 leaves all buttons black.
				filterButton1.setTextColor(Color.BLACK);
				filterButton2.setTextColor(Color.BLACK);
				filterButton3.setTextColor(Color.BLACK);
				filterButton4.setTextColor(Color.BLACK);
				filterButton5.setTextColor(Color.BLACK);
				switch(filterMode){
				case 0:
					filterButton1.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 1:
					filterButton2.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 2:
					filterButton3.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 3:
					filterButton4.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 4:
					filterButton5.setTextColor(getResources().getColor(R.color.blue));
					break;
				}
			}
		}
	}
	
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is released and dropped when the activity is destroyed.
		adapter.release();
		adapter = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, copy the adapter's selection into the folder and return it as RESULT_OK before
		// the default handling finishes the activity. The event is not consumed here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent it = new Intent();
			folderInfo.items = adapter.getFolderItems();
			folderInfo.saveToIntent(it);
			setResult(RESULT_OK, it);
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 1001 with data is handled here. A true
		// extral_enable unlocks hidden apps, sets filterMode to 4 so the fifth button is
		// highlighted, and relabels the title button. A false flag leaves the list unchanged.
		if(requestCode == 1001 && resultCode == RESULT_OK && data != null){
			if(data != null){
				showHidden = data.getBooleanExtra("extral_enable", false);
				if(showHidden){
					filterMode = 4;
					adapter.filterHidden();
					previewAllView.setText(R.string.preview_hidden_apps);
				}
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Hidden apps count as locked when they are not yet unlocked in this session and a non-empty
	 * password is stored. With no password set they are never locked.
	 */
	final boolean isHiddenLocked(){
		return !showHidden && !TextUtils.isEmpty(settings.getPassword());
	}
}

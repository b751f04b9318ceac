/*
 * Single-tab settings page that shows one radio list, chosen by the "page" extra: 100 for opening
 * mode, 200 for light mode with a remark line, 300 for light duration. Any other value shows a
 * toast and finishes. The "item" extra preselects an option, and the unchecked text color follows
 * the theme. initPages must call initViews first, because initViews fills the header and tab names
 * that initPages then uses.
 */
package com.lx.launcher.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

public class SettingLightItemsAct extends ViewPageAct {
	private int pageType = -1;
	private int themeMode3 = 0;
	/**
	 * Unchecked option text color: white on the dark theme, black on the light one.
	 */
	private int highlightColor = Color.WHITE;
	
	private View titleView3 = null;
	private String sectionName = null;
	private String headerTitle = null;
	private LinearLayout contentLayout = null;
	
	/**
	 * Stored value of each option by index. Entry i equals i, so an "item" from 0 to 4 checks that
	 * option and any other value checks the first.
	 */
	int[] itemValues = new int[] { 0, 1, 2, 3, 4 };

	private RadioGroup.OnCheckedChangeListener checkListener = new LightItemsCheckListener(this);
	
	/*************************************************************************************/
	
	@Override
	protected void initPages() {
		initViews();
		
		titleView.setText(headerTitle);
		addTab(sectionName, titleView3);
	}
	
	private void initViews() {
		titleView3 = LayoutInflater.from(this).inflate(R.layout.layout_set_item_title_wp8, null);
		contentLayout = (LinearLayout) titleView3.findViewById(R.id.set_item_title_root);
		themeMode3=ThemeConfig.getThemeMode();
		if(themeMode3!=0){
			titleView3.findViewById(R.id.scroll_view).setBackgroundColor(Color.BLACK);
			highlightColor = Color.WHITE;
		}else{
			titleView3.findViewById(R.id.scroll_view).setBackgroundColor(Color.WHITE);
			highlightColor = Color.BLACK;
		}
		pageType = getIntent().getIntExtra("page", -1);
		
		switch(pageType){
		case 100:
			setupOpeningMode();
			break;
		case 200:
			setupLightMode();
			break;
		case 300:
			setupLightLongMode();
			break;
		default:
			Toast.makeText(this, "该页面不存在", 300).show();
			finish();
			break;
		}
	}
	/*打开方式*/
	private void setupOpeningMode(){
		headerTitle = getString(R.string.cell_settings);
		sectionName = getString(R.string.opening_mode);
		
		// Maps the stored value to an option index; for example, item 3 gives idx 3 and item 7
		// leaves idx at 0. The other two setups repeat this loop.
		int selectedValue = getIntent().getIntExtra("item", 0);
		String[] items = getResources().getStringArray(R.array.fl_open_mode);
		int idx = 0;
		for(int i=0;i<itemValues.length;i++){
			if(itemValues[i]==selectedValue)
				idx=i;
		}
		contentLayout.addView(createRadioGroup(100, items, idx));
	}
	/*调光模式*/
	private void setupLightMode(){
		headerTitle = getString(R.string.cell_settings);
		sectionName = getString(R.string.light_mode);
		
		int selectedValue = getIntent().getIntExtra("item", 0);
		String[] items = getResources().getStringArray(R.array.fl_light_mode);
		int idx = 0;
		for(int i=0;i<itemValues.length;i++){
			if(itemValues[i]==selectedValue)
				idx=i;
		}
		contentLayout.addView(createRadioGroup(200, items, idx));
		
		// 更新
		TextView tv = (TextView) titleView3.findViewById(R.id.set_item_title_remark);
		tv.setText(R.string.light_remark);
		tv.setVisibility(View.VISIBLE);
	}
	/*调光时长*/
	private void setupLightLongMode(){
		headerTitle = getString(R.string.cell_settings);
		sectionName = getString(R.string.light_long);
		
		int selectedValue = getIntent().getIntExtra("item", 0);
		String[] items = getResources().getStringArray(R.array.fl_light_long);
		int idx = 0;
		for(int i=0;i<itemValues.length;i++){
			if(itemValues[i]==selectedValue)
				idx=i;
		}
		contentLayout.addView(createRadioGroup(300, items, idx));
	}
    /**
     * 创建单选按钮组
    */
	private RadioGroup createRadioGroup(int idBase, String[] captions, int checkIdx){
		// Each button id is idBase plus its index, for example 202 for the third option of page
		// 200, which keeps the three pages' ids in separate ranges.
		RadioGroup rg = new RadioGroup(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		rg.setLayoutParams(params);
		for(int i=0;i<captions.length;i++){
            RadioButton radioBtn = (RadioButton)LayoutInflater.from(this).inflate(R.layout.layout_set_item_radiobutton_wp8, null);
            radioBtn.setLayoutParams(params);
            radioBtn.setText(captions[i]);
            radioBtn.setId(idBase + i);
            radioBtn.setTextSize(26);
            if(i == checkIdx){
                radioBtn.setChecked(true);
            }
            // Checked and enabled buttons use the fixed color #31b2e7, and other enabled buttons
            // use highlightColor. State sets are matched in order, so the checked set must come
            // first.
            ColorStateList csl = new ColorStateList(new int [][]
                   {
                     new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                     new int[] {android.R.attr.state_enabled}
                   }, new int []
                   {
            		 	Color.parseColor("#31b2e7"),
                        highlightColor
                   }
            );
            
            radioBtn.setTextColor(csl);
            rg.addView(radioBtn);
        }
        
        // The listener is attached after the preset check, so building the group does not report a
        // change.
        rg.setOnCheckedChangeListener(checkListener);
        
        return rg;
	}
}

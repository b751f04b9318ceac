/*
 * Edits a tile's text: its name, position and color, plus a choice of text type when a special
 * function type is passed. initPages inflates the layout and reads the starting values from the
 * intent. onResume redraws the position label and color swatch from textGravity and selectedColor,
 * which onActivityResult updates for request codes 1 and 2. A first back press writes the name,
 * color, gravity and any special type into the launching intent and returns it with RESULT_OK.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher8pro2.R;

public class TextStylePickAct extends ViewPageAct {
	private View rootView;
	LinearLayout extraLayout;
	int textGravity = 0;
	private int selectedColor = 0x00000000;
	private String textColorName = null;
	private String textName = null;
	private String[] gravityNames = null;
	EditText editText = null;
	private TextView positionText = null;
	private LinearLayout colorLayout = null;
	private View colorView = null;
	private TextView colorText = null;
	/**
	 * -1 means no special function; any other type selects a radio button through its position in
	 * specialFunTypes.
	 */
	int specialFunType = -1;
	int[] specialFunTypes = new int[] {
			0,
			1, };

	@Override
	protected void initPages() {
		initViews();
		addTab(this.getString(R.string.facade_settings), rootView);
	}

	private void initViews() {
		rootView =  LayoutInflater.from(this).inflate(R.layout.layout_tile_text_setting_wp8, null);

		Intent intent = getIntent();
		textGravity = intent.getIntExtra("text_gravity", 0);
		// Gravity indexes gravityNames (0 left, 1 center, 2 right), so an incoming 3 is shown and
		// returned as 0; -1 is kept and later hides the position row.
		if (textGravity == 3) {
			textGravity = 0;
		}
		// The color defaults to white, and its display name comes from ColorNameResolver.
		selectedColor = intent.getIntExtra("text_color", Color.WHITE);
		textColorName = ColorNameResolver.getInstance().getColorName(selectedColor);
		textName = intent.getStringExtra("text_name");
		gravityNames = new String[] { getString(R.string.left), getString(R.string.center), getString(R.string.right) };

		bindViews();
	}

	private void bindViews() {
		// 名称
		editText = (EditText) rootView.findViewById(R.id.edit_text);
		editText.setBackgroundResource(getEditTextBackground());
		editText.setTextColor(textColor);
		editText.setText(textName);

		// 文字位置
		positionText = (TextView) rootView.findViewById(R.id.position_text);
		positionText.setBackgroundResource(getButtonBackground());
		positionText.setTextColor(getTabTextColors());
		positionText.setOnClickListener(new OpenDeskItemsClickListener(this));

		// 文字颜色
		colorLayout = (LinearLayout) rootView.findViewById(R.id.color_linear);
		colorLayout.setBackgroundResource(getButtonBackground());
		colorLayout.setOnClickListener(new TitleColorClickListener(this));
		colorView = rootView.findViewById(R.id.color_view);
		colorText = (TextView) rootView.findViewById(R.id.color_text);
		colorText.setTextColor(getTabTextColors());

		specialFunType = getIntent().getIntExtra("special_fun_text_type", -1);
		if (specialFunType != -1) {
			// Runs after editText is bound because it enables or disables that field.
			buildSpecialFunUi(specialFunType);
			((LinearLayout) rootView.findViewById(R.id.main_linear)).addView(extraLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void buildSpecialFunUi(int funtype) {
		extraLayout = new LinearLayout(this);
		extraLayout.setOrientation(LinearLayout.VERTICAL);
		final int distance = (int) LayoutUtils.dimensionToPixels(this, 10.0F);
		// 创建特殊功能标题
		TextView title = new TextView(this);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setPadding(0, distance * 2, 0, 0);
		title.setText(R.string.special_fun_tile_text_title);
		title.setTextColor(0xFF535353);
		title.setTextSize(16);
		extraLayout.addView(title);
		// 文字类型
		String[] texts = getResources().getStringArray(R.array.cell_fun_tile_text);
		int checkedIndex = 0;

		// Finds the position of funtype in specialFunTypes, and an unknown type keeps index 0.
		// Index 0 locks the name field and index 1 leaves it editable, so type 0 disables editing
		// and type 1 allows it.
		for (int index = 0; index < specialFunTypes.length; index++) {
			if (specialFunTypes[index] == funtype) {
				checkedIndex = index;
			}
		}

		switch (checkedIndex) {
		case 0:
			editText.setEnabled(false);
			break;
		case 1:
			editText.setEnabled(true);
			break;
		default:
			break;
		}

		// The group's first button gets id 0, so each button id equals its index in texts.
		RadioGroup group = createGravityGroup(0, texts, checkedIndex);
		extraLayout.addView(group);
	}

	private RadioGroup createGravityGroup(int id, String[] texts, int checkIndex) {
		RadioGroup group = new RadioGroup(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		group.setLayoutParams(lp);

		for (int j = 0; j < texts.length; j++) {
			RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.layout_set_item_radiobutton_wp8, null);
			button.setLayoutParams(lp);
			button.setText(texts[j]);
			button.setId(id + j);
			button.setTextSize(26.0f);
			if (j == checkIndex) {
				button.setChecked(true);
			}
			// Checked, enabled buttons show #31b2e7 and other enabled ones use textColor; the
			// first matching state set wins, so the checked entry must come first.
			button.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_checked },
					new int[] { android.R.attr.state_enabled } }, new int[] { Color.parseColor("#31b2e7"),
					textColor }));
			group.addView(button);
		}

		group.setOnCheckedChangeListener(new TextStyleCheckListener(this));

		return group;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -1 hides the whole position row; 0 to 2 choose the label.
		if (textGravity != -1) {
			positionText.setText(gravityNames[textGravity]);
		} else {
			rootView.findViewById(R.id.position_text_linear).setVisibility(View.GONE);
		}

		int mode = ThemeConfig.getThemeMode();
		// A color of 0 shows the translucent drawable. Black on a dark theme and white on the
		// light one get a contrasting stroke so the swatch stays visible; any other color fills
		// the swatch.
		if (selectedColor != 0x00000000) {
			if (mode != 0 && selectedColor == Color.BLACK) {
				colorView.setBackgroundResource(R.drawable.stroke_white);
			} else if (mode == 0 && selectedColor == Color.WHITE) {
				colorView.setBackgroundResource(R.drawable.stroke_black);
			} else {
				colorView.setBackgroundColor(selectedColor);
			}
		} else {
			colorView.setBackgroundResource(R.drawable.translucent);
		}
		colorText.setText(textColorName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results leave the values unchanged and skip the super call.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		// Request 1 returns a color and its name and request 2 a gravity index; onResume, which
		// runs after this, then shows them.
		case 1:
			selectedColor = data.getIntExtra("extral_value", Color.WHITE);
			textColorName = data.getStringExtra("extral_name");
			break;
		case 2:
			textGravity = data.getIntExtra("extral_value", 0);
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press writes the result; the name is read from the
		// edit box at that moment, and special_fun_text_type is added only when one was passed in.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = getIntent();
			textName = editText.getText().toString();
			intent.putExtra("text_color", selectedColor);
			intent.putExtra("text_gravity", textGravity);
			intent.putExtra("text_name", textName);
			if (specialFunType != -1) {
				intent.putExtra("special_fun_text_type", specialFunType);
			}
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}

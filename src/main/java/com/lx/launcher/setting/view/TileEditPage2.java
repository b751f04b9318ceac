/*
 * Builds the editor page for one launcher tile (an AppCell) and lets the user change it in place.
 * The constructor first saves tileInfo.toString() as a snapshot. It then inflates the settings
 * layout into the title layout's scroll view, and findViews and bindData set up the rows and their
 * click listeners. The listener classes open editors whose results come back through
 * onActivityResult, which writes the new values into tileInfo. onResume then redraws the preview
 * and the row subtitles from tileInfo, using the last* fields to skip work that hasn't changed.
 * isChanged compares tileInfo with the snapshot to decide whether to warn before the user leaves.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.app.model.AppInfo;
import com.talnotor.core.app.IconUtil;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher.view.ThreeButtonDialog;
import com.lx.launcher8pro2.R;

/**
 * Page shown for a single tile; every edit goes straight into the shared tileInfo object, so the
 * caller sees changes without any copy step.
 */
public class TileEditPage2 implements ThemeDetailPage {
	protected Context context = null;
	protected Activity activity = null;
	protected View contentView = null;
	private ScrollView scrollView = null;
	private View titleView = null;
	private ImageView iconImg = null;
	protected Button selectIconBtn = null;
	protected FrameLayout selectIconLayout = null;
	private LinearLayout iconBgLayout = null;

	private SettingLinear appNameRow = null;
	protected SettingLinear picPositionRow = null;
	private SettingLinear tileSizeRow = null;
	protected SettingLinear bindingAppRow = null;
	private SettingLinear bgColorRow = null;
	private SettingLinear bgAlphaRow = null;
	protected SettingLinear showFuncRow = null;
	private SettingLinear secondPicRow = null;
	private SettingLinear privacyModeRow = null;
	private SettingLinear widgetEditRow;
	private ImageView clockImg = null;
	private ImageView hourImg = null;
	private ImageView minuteImg = null;
	private FrameLayout selectClockLayout = null;
	private Button selectClockBtn = null;
	private LinearLayout clockBgLayout = null;

	TextView deleteBtn = null;

	private ImageView moreImg;

	protected TextView confirmText, cancelText;

	LauncherPrefs theme = null;

	protected AppCell tileInfo = null;
	/**
	 * Text form of the tile captured before any edit; isChanged compares against it, so anything
	 * that alters toString() counts as a change.
	 */
	private String originalState = null;
	/**
	 * Labels for the text-gravity setting, indexed by the tile's gravity nibble modulo the array
	 * length.
	 */
	private String[] gravityNames = null;
	/**
	 * Fallback colour, taken from the theme in bindData, used wherever the tile's backColor is -1.
	 */
	private int defaultBgColor = Color.WHITE;
	/**
	 * Starts at -2 so it can never equal a real backColor, including the -1 "use default" value;
	 * the first onResume therefore always paints the backgrounds.
	 */
	private int lastBgColor = -2;
	/**
	 * Start at -1 so the first onResume always writes the position and alpha subtitles, replacing
	 * the placeholder text that bindData sets.
	 */
	private int lastPicPosition = -1;
	private int lastFgAlpha = -1;
	private int lastBgAlpha = -1;
	private int lastTxAlpha = -1;
	/**
	 * Low 12 bits of cellType, worked out once in findViews and used by findViews and onResume to
	 * show or hide rows.
	 */
	int tileType;

	/**
	 * The order matters: theme must exist before findViews reads the theme mode, and findViews
	 * must run before bindData uses the views. The clickListener field is already set at this
	 * point because field initializers run before the constructor body.
	 */
	public TileEditPage2(Activity activity_, AppCell gridTableItem_) {
		activity = activity_;
		context = activity_;

		tileInfo = gridTableItem_;

		// Snapshot for isChanged; it must be taken before any listener or result handler can
		// modify the tile.
		originalState = gridTableItem_.toString();
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_tile_setting_wp8, null);

		titleView = LayoutInflater.from(context).inflate(
				R.layout.layout_set_item_title_wp8, null);

		theme = new LauncherPrefs(context);
		Resources res = context.getResources();
		gravityNames = res.getStringArray(R.array.text_gravity);

		findViews();
		bindData();
		// The scroll view belongs to the title layout; its inflated children are replaced by the
		// settings content so that only contentView scrolls under the fixed title bar.
		scrollView = (ScrollView) titleView.findViewById(R.id.scroll_view);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.removeAllViews();
		scrollView.addView(contentView);
	}

	protected void findViews() {
		iconImg = (ImageView) contentView.findViewById(R.id.icon_img);
		selectIconBtn = (Button) contentView.findViewById(R.id.select_icon_btn);
		selectIconLayout = (FrameLayout) contentView
				.findViewById(R.id.select_icon);
		iconBgLayout = (LinearLayout) contentView
				.findViewById(R.id.icon_img_bg);
		appNameRow = (SettingLinear) contentView
				.findViewById(R.id.app_name_linear);
		picPositionRow = (SettingLinear) contentView
				.findViewById(R.id.pic_position_linear);
		tileSizeRow = (SettingLinear) contentView
				.findViewById(R.id.set_tile_size);
		bindingAppRow = (SettingLinear) contentView
				.findViewById(R.id.binding_app);
		bgColorRow = (SettingLinear) contentView
				.findViewById(R.id.tile_bg_color);
		bgAlphaRow = (SettingLinear) contentView
				.findViewById(R.id.tile_bg_transparent);
		showFuncRow = (SettingLinear) contentView
				.findViewById(R.id.tile_show_func);
		secondPicRow = (SettingLinear) contentView
				.findViewById(R.id.tile_second_pic);
		privacyModeRow = (SettingLinear) contentView
				.findViewById(R.id.tile_privacy_mode);
		selectClockLayout = (FrameLayout) contentView
				.findViewById(R.id.select_clock);
		clockBgLayout = (LinearLayout) contentView
				.findViewById(R.id.clock_img_bg);
		clockImg = (ImageView) contentView.findViewById(R.id.clock_img);
		hourImg = (ImageView) contentView.findViewById(R.id.hour_img);
		minuteImg = (ImageView) contentView.findViewById(R.id.minute_img);
		selectClockBtn = (Button) contentView
				.findViewById(R.id.select_clock_btn);

		deleteBtn = (TextView) titleView.findViewById(R.id.delete_btn);

		confirmText = (TextView) titleView.findViewById(R.id.confirm_btn_text);
		cancelText = (TextView) titleView.findViewById(R.id.cancel_btn_text);
		moreImg = (ImageView) titleView.findViewById(R.id.show_content_linear);

		widgetEditRow = (SettingLinear) contentView
				.findViewById(R.id.tile_widget_edit);
		// The "more" image toggles something through its own listener class; the confirm bar
		// shares the common clickListener with most rows.
		moreImg.setOnClickListener(new ToggleVisibilityClickListener(this));
		LinearLayout confirmLayout = (LinearLayout) titleView
				.findViewById(R.id.confirm_bottom);
		confirmLayout.setVisibility(View.VISIBLE);
		confirmLayout.setOnClickListener(clickListener);
		if (theme.getThemeMode() != 0) {// white text on dark background
			confirmText.setTextColor(Color.WHITE);
			cancelText.setTextColor(Color.WHITE);
			deleteBtn.setTextColor(Color.WHITE);
			confirmLayout.setBackgroundColor(Color.parseColor("#313131"));
			selectIconLayout.setBackgroundColor(Color.parseColor("#313131"));
		} else {// black text on light background
			confirmText.setTextColor(Color.BLACK);
			cancelText.setTextColor(Color.BLACK);
			deleteBtn.setTextColor(Color.BLACK);
			confirmLayout.setBackgroundColor(Color.parseColor("#dddddd"));
			selectIconLayout.setBackgroundColor(Color.parseColor("#dddddd"));
		}

		// Masking keeps only the low 12 bits, so any flags stored in the higher bits of cellType
		// don't affect which rows are shown.
		tileType = tileInfo.cellType & 0xFFF;
		// Tiles of these five types have no bound-app row at all.
		if (tileType == 7
				|| tileType == 8
				|| tileType == 128
				|| tileType == 17
				|| tileType == 39)
			bindingAppRow.setVisibility(View.GONE);
		// Type 17 is the only type that shows the clock picker; onResume later draws its preview
		// from appName.
		if (tileType == 17)
			selectClockLayout.setVisibility(View.VISIBLE);

		// Only type 39 exposes the widget edit row.
		if (tileType == 39) {
			widgetEditRow.setVisibility(View.VISIBLE);
		}
		// check bound app
		if (tileType == 0) {
			// Name used in the warning text: the tile title if set, otherwise a generic string.
			String tempTitle = activity.getString(R.string.app);

			if (!TextUtils.isEmpty(tileInfo.title))
				tempTitle = tileInfo.title;

			// Runs only for type 0 tiles whose intent serialises to a non-empty URI; tiles without
			// an intent never get the dialog.
			if (tileInfo.intent != null
					&& !TextUtils.isEmpty(tileInfo.intent.toUri(0))) {
				// MATCH_DEFAULT_ONLY limits the match to activities that accept the default
				// category; a null result or a disabled activity both lead to the warning.
				ResolveInfo resolveInfo = activity.getPackageManager()
						.resolveActivity(tileInfo.intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				ActivityInfo activityInfo = resolveInfo == null ? null
						: resolveInfo.activityInfo;
				// app does not exist or is disabled
				if (activityInfo == null || !activityInfo.enabled) {

					// The format string gets the tile name; the three buttons either rebind the
					// tile, open a download link, or do nothing, each handled by its own listener
					// class.
					String formatStr = activity
							.getString(R.string.not_bound_app);
					String msg = String.format(formatStr, tempTitle);

					ThreeButtonDialog dialog = new ThreeButtonDialog(activity);
					dialog.setTitle(activity.getString(R.string.warning))
							.setMessage(msg)
							.setPositiveButton(
									activity.getString(R.string.bind_app),
									new BindAppClickListener(this))
							.setNegativeButton(
									activity.getString(R.string.download_app),
									new MarketLinkClickListener(this))
							.setNeutralButton(activity.getString(R.string.cancel),new NoOpClickListener(this)).show();
				}
			}
		}
	}

	/**
	 * Fills static titles and first subtitles and attaches listeners; values that change while
	 * editing are refreshed again in onResume and onActivityResult.
	 */
	protected void bindData() {
		// Must be read before the colour row and the second-picture icon below use it.
		defaultBgColor = theme.getThemeColor();

		selectIconBtn.setOnClickListener(clickListener);
		selectIconLayout.setOnClickListener(clickListener);
		appNameRow.setTitle(activity.getString(R.string.apps_name), 0, 0);
		// Subtitle combines title (or "none"), text gravity label and text colour name; the modulo
		// keeps the index inside gravityNames even if the stored nibble is larger than the array.
		appNameRow
				.setSubtitle(
						(tileInfo.title == null ? activity
								.getString(R.string.none) : tileInfo.title)
								+ " "
								+ gravityNames[tileInfo.getGravityNibble8()
										% gravityNames.length]
								+ " "
								+ ColorNameResolver.getInstance().getColorName(
										tileInfo.textColor), 0, Color
								.parseColor("#31b2e7"));
		appNameRow.setOnClickListener(new TextStyleClickListener3(this));
		picPositionRow.setTitle(activity.getString(R.string.icon_position), 0,
				0);
		picPositionRow.setOnClickListener(clickListener);
		tileSizeRow.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
		tileSizeRow.setSubtitle(tileInfo.spanX + "*" + tileInfo.spanY, 0, 0);
		tileSizeRow.setOnClickListener(new SizeClickListener3(this));
		bindingAppRow.setTitle(activity.getString(R.string.binding_app), 0, 0);
		bindingAppRow.setSubtitle(
				tileInfo.appName == null ? "" : tileInfo.appName, 0, 0);
		bindingAppRow.setOnClickListener(clickListener);
		bgColorRow.setTitle(
				activity.getString(R.string.tile_background_color), 0, 0);
		// backColor -1 means "follow the theme", so the swatch and colour name show the theme
		// colour instead of -1.
		if (tileInfo.backColor == -1) {
			bgColorRow.setBottomColorView(defaultBgColor);
			bgColorRow
					.setSubtitle(ColorNameResolver.getInstance().getColorName(
							defaultBgColor), 0, 0);
		} else {
			bgColorRow.setBottomColorView(tileInfo.backColor);
			bgColorRow.setSubtitle(ColorNameResolver.getInstance()
					.getColorName(tileInfo.backColor), 0, 0);
		}

		bgColorRow.setOnClickListener(clickListener);
		bgAlphaRow.setTitle(activity.getString(R.string.tile_alpha), 0, 0);

		// Placeholder percentages only; onResume overwrites them on its first run because the
		// last-alpha caches start at -1.
		bgAlphaRow.setSubtitle(activity.getString(R.string.bg) + "100%" + " "
				+ activity.getString(R.string.fg) + "100%" + " "
				+ activity.getString(R.string.tx) + "100%", 0, 0);
		bgAlphaRow.setOnClickListener(new OpacityClickListener(this));
		showFuncRow.setTitle(
				activity.getString(R.string.cell_special_fun_title), 0, 0);
		showFuncRow.setSubtitle(activity.getString(R.string.cell_func_none), 0,
				Color.parseColor("#31b2e7"));
		showFuncRow.setOnClickListener(new ShadowClickListener(this));
		secondPicRow.setTitle(activity.getString(R.string.tile_second_pic), 0,
				0);
		secondPicRow.setSubtitle(
				activity.getString(R.string.tile_second_pic_about), 0, 0);
		// The second-picture icon is tinted with the theme colour, not the tile's own colour.
		secondPicRow.setIconResource(R.drawable.icon_cell_msg, defaultBgColor);
		secondPicRow.setOnClickListener(clickListener);
		privacyModeRow.setTitle(activity.getString(R.string.search_set), 0, 0);
		privacyModeRow.setOnClickListener(clickListener);

		widgetEditRow.setTitle(activity.getString(R.string.tile_widget_edit),
				0, 0);
		widgetEditRow.setOnClickListener(clickListener);

		deleteBtn.setOnClickListener(new RemoveTileClickListener3(this));
		confirmText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
		selectClockBtn.setOnClickListener(clickListener);
		selectClockLayout.setOnClickListener(clickListener);
	}

	@Override
	public void onResume() {
		// Runs every time the page comes back, e.g. after an editor activity returns, so every
		// preview detail is recomputed from tileInfo.
		updateButtonIcons();
		// Both the icon preview and the clock preview get the same background; skipped when the
		// colour hasn't changed since the last pass.
		if (lastBgColor != tileInfo.backColor) {
			// set icon's background color
			if (tileInfo.backColor == -1)
				iconBgLayout.setBackgroundColor(defaultBgColor);
			else
				iconBgLayout.setBackgroundColor(tileInfo.backColor);

			if (tileInfo.backColor == -1)
				clockBgLayout.setBackgroundColor(defaultBgColor);
			else
				clockBgLayout.setBackgroundColor(tileInfo.backColor);
			lastBgColor = tileInfo.backColor;
		}

		// Picture position value: 0 is shown as "center", 2 as "fit", anything else as "extrude".
		int iCellPicPos = tileInfo.getGravityNibble0();
		FrameLayout.LayoutParams iconBgParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// Margins shrink a 120x120 dp preview box to the tile's aspect ratio; see computeMargins.
		float[] offset = computeMargins(LayoutUtils.dimensionToPixels(context,
				120), LayoutUtils.dimensionToPixels(context, 120));
		iconBgParams.setMargins((int) offset[0], (int) offset[1],
				(int) offset[2], (int) offset[3]);
		iconBgLayout.setLayoutParams(iconBgParams);

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f);
		// Centred icons get a margin scaled down by the span, e.g. 10 dp = 20 px gives (20 + 0.5)
		// / 2 = 10 px per side on a 2-wide tile; fit uses a fixed 10 px; extrude fills the box
		// with FIT_XY and no margin.
		if (iCellPicPos == 0) {
			iconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			float offsetF = LayoutUtils.dimensionToPixels(context, 10) + 0.5f;
			iconParams.setMargins((int) (offsetF / tileInfo.spanX),
					(int) (offsetF / tileInfo.spanY),
					(int) (offsetF / tileInfo.spanX),
					(int) (offsetF / tileInfo.spanY));
		} else if (iCellPicPos == 2) {
			iconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iconParams.setMargins(10, 10, 10, 10);
		} else {
			iconImg.setScaleType(ImageView.ScaleType.FIT_XY);
			iconParams.setMargins(0, 0, 0, 0);
		}

		iconImg.setLayoutParams(iconParams);

		// update picture position row
		if (lastPicPosition != iCellPicPos) {
			// Subtitle is rewritten only when the position differs from the previous pass.
			if (iCellPicPos == 0) {
				picPositionRow.setSubtitle(activity.getString(R.string.center),
						0, 0);
			} else if (iCellPicPos == 2) {
				picPositionRow
						.setSubtitle(activity.getString(R.string.fit), 0, 0);
			} else {
				picPositionRow.setSubtitle(
						activity.getString(R.string.extrude), 0, 0);
			}
			lastPicPosition = iCellPicPos;
		}

		// A null icon leaves whatever image the view already shows.
		if (tileInfo.icon != null) {
			iconImg.setImageBitmap(tileInfo.icon);
		}

		// update show special function
		int iShowFunc = tileInfo.getGravityNibble16();

		// Special function value 0 = none, 2 = call, 1 = SMS; only the SMS case shows the
		// second-picture row, with the tile's second icon if it has one. Other values leave both
		// rows unchanged.
		if (iShowFunc == 0) {
			showFuncRow.setSubtitle(activity.getString(R.string.cell_func_none), 0, Color.parseColor("#31b2e7"));
			secondPicRow.setVisibility(View.GONE);
		} else if (iShowFunc == 2) {
			showFuncRow.setSubtitle(
					activity.getString(R.string.cell_func_show_call), 0, Color.parseColor("#31b2e7"));
			secondPicRow.setVisibility(View.GONE);
		} else if (iShowFunc == 1) {
			showFuncRow.setSubtitle(
					activity.getString(R.string.cell_func_show_sms), 0, Color.parseColor("#31b2e7"));

			if (tileInfo.icon2 != null)
				secondPicRow.setIconBitmap(tileInfo.icon2, defaultBgColor);
			secondPicRow.setVisibility(View.VISIBLE);
		}

		// Types 128 and 17 hide both special-function rows regardless of the value above; type 128
		// also shows the privacy row.
		if (tileType == 128
				|| tileType == 17) {
			secondPicRow.setVisibility(View.GONE);
			showFuncRow.setVisibility(View.GONE);

			if (tileType == 128) {
				privacyModeRow.setVisibility(View.VISIBLE);
				privacyModeRow.setSubtitle(
						activity.getString(R.string.set_privacy_mode_and_clear),
						0, 0);
			}
		}

		// The stored background and foreground alphas are inverted (0 means fully visible), while
		// the text alpha is stored directly; see the request-7 case in onActivityResult.
		int fgAlphaValue = tileInfo.getAlphaByte1();
		int bgAlphaValue = tileInfo.getAlpha();
		int txAlphaValue = tileInfo.getAlphaByte2();

		// The subtitle is rebuilt only when one of the three stored alphas has changed.
		if (lastFgAlpha != fgAlphaValue || lastBgAlpha != bgAlphaValue
				|| lastTxAlpha != txAlphaValue) {

			// Integer division truncates, so a non-edge value reads one low; adding 1 restores it.
			// Example: 33% is stored as 33*255/100 = 84, 84*100/255 = 32, plus 1 gives 33. 0 and
			// 100 are exact and stay unchanged.
			int txAlph = txAlphaValue * 100 / 255;
			if (txAlph > 0 && txAlph < 100)
				txAlph = txAlph + 1;

			// Background and foreground percentages undo the inversion: a stored 171 gives 100 -
			// 171*100/255 = 100 - 67 = 33%.
			bgAlphaRow.setSubtitle(activity.getString(R.string.bg)
					+ (100 - bgAlphaValue * 100 / 255) + "%" + " " + activity.getString(R.string.fg)
					+ (100 - fgAlphaValue * 100 / 255) + "%" + " " + activity.getString(R.string.tx) + txAlph+"%", 0, 0);
			lastFgAlpha = fgAlphaValue;
			lastBgAlpha = bgAlphaValue;
			lastTxAlpha = txAlphaValue;
		}

		// Refreshed on every resume because the size editor changes spanX/spanY through
		// onActivityResult.
		tileSizeRow.setSubtitle(tileInfo.spanX + "*" + tileInfo.spanY, 0, 0);

		// Without an appName, the bound-app row falls back to the installed app's title found
		// through the intent's component. Types 1 and 3 and tiles without an intent or component
		// keep the previous subtitle.
		if (tileInfo.appName == null) {
			if ((tileInfo.cellType & 0xFFF) != 1
					&& (tileInfo.cellType & 0xFFF) != 3
					&& tileInfo.intent != null) {
				ComponentName cm = tileInfo.intent.getComponent();
				if (cm != null) {
					AppInfo aInfo = ((AnallApp) activity
							.getApplication()).getLauncherModel().getAllAppsModel()
							.findApp(cm.getPackageName(), cm.getClassName());
					if (aInfo != null)
						bindingAppRow.setSubtitle(aInfo.title, 0, 0);
				}
			}
		} else
			bindingAppRow.setSubtitle(tileInfo.appName, 0, 0);

		// deal with Clock
		if (!TextUtils.isEmpty(tileInfo.appName)
				&& tileType == 17) {

			// For clock tiles appName holds an asset file name; the hands come from sibling
			// assets, e.g. "face.png" gives "face_hour.png" and "face_minute.png".
			Bitmap clockBitmap = LauncherUtil.loadAssetBitmap(context,
					tileInfo.appName);
			clockImg.setImageBitmap(clockBitmap);

			Bitmap hourBitmap = LauncherUtil.loadAssetBitmap(context,
					tileInfo.appName.replace(".png", "_hour.png"));
			// rotate the hour hand for the preview
			Matrix matrix = new Matrix();
			int w = hourBitmap.getWidth();
			int h = hourBitmap.getHeight();
			// Fixed rotations give a static preview pose, not the current time.
			matrix.setRotate(-55);
			// If the rotated copy runs out of memory, the unrotated hour hand is shown instead.
			try {
				Bitmap dstBm = Bitmap.createBitmap(hourBitmap, 0, 0, w, h,
						matrix, true);
				hourBitmap = dstBm;
			} catch (OutOfMemoryError error) {
				// keep the unrotated bitmap
			}
			hourImg.setImageBitmap(hourBitmap);

			Bitmap minuteBitmap = LauncherUtil.loadAssetBitmap(context,
					tileInfo.appName.replace(".png", "_minute.png"));

			Matrix minuteMatrix = new Matrix();
			int minuteBmpWidth = minuteBitmap.getWidth();
			int minuteBmpHeight = minuteBitmap.getHeight();
			// The minute hand's rotation has no out-of-memory fallback, unlike the hour hand.
			minuteMatrix.setRotate(60);
			Bitmap dstMinuteBmp = Bitmap.createBitmap(minuteBitmap, 0, 0,
					minuteBmpWidth, minuteBmpHeight, minuteMatrix, true);
			minuteImg.setImageBitmap(dstMinuteBmp);
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The do/while(false) block lets any step skip to the return with break.
		boolean hasHandleCrop = false;
		do {
			// Results that were cancelled or carry no data leave tileInfo untouched.
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					break;
				}

				// Image-pick and crop request codes are handled first; if they match, the switch
				// below is skipped.
				hasHandleCrop = handleCropResult(requestCode, resultCode, data);
				if (hasHandleCrop) {
					break;
				}

				// Each case writes the editor's result into tileInfo; onResume then redraws. Only
				// a crop result makes this method return true.
				switch (requestCode) {
				case 7:// set alpha
					// Extras are percentages where 100 is fully visible; 100 is the default if an
					// extra is missing.
					int bgAlphaValue = data.getIntExtra("extral_value", 100);
					int fgAlphaValue = data.getIntExtra("extral_value1", 100);
					int txAlphaValue = data.getIntExtra("extral_value2", 100);

					// Background and foreground are stored inverted on a 0-255 scale: 100% gives 0
					// and 40% gives 255 - 102 = 153.
					bgAlphaValue = 255 - bgAlphaValue * 255 / 100;
					tileInfo.setAlpha(bgAlphaValue);

					fgAlphaValue = 255 - fgAlphaValue * 255 / 100;
					tileInfo.setAlphaByte1(fgAlphaValue);

					// Text alpha is stored without inversion: 40% gives 102.
					txAlphaValue = txAlphaValue * 255 / 100;
					tileInfo.setAlphaByte2(txAlphaValue);

					break;
				case 1: // set backcolor/textcolor
					// The id of the layout that launched the chooser decides whether the colour
					// goes to the text or to the background; only the background also updates the
					// swatch.
					int sourceId = data.getIntExtra("changeid", 0);
					int color = data.getIntExtra("extral_value", -1);
					if (sourceId == R.id.act_edit_cell_choose_textcolor_layout)
						tileInfo.textColor = color;
					else if (sourceId == R.id.act_edit_cell_choose_bgcolor_layout) {
						tileInfo.backColor = color;
						bgColorRow.setBottomColorView(color);
					}

					String colorName = data.getStringExtra("extral_name");
					bgColorRow.setSubtitle(colorName, 0, 0);
					break;
				case 2: // set binding app
					// A shortcut result carries a full shortcut intent, name and icon and is
					// handled by applyShortcut; otherwise the result is an app component looked up
					// in the all-apps model.
					boolean isShortCut = data.getBooleanExtra(
							"extral_short_cut", false);
					if (isShortCut)
						applyShortcut(data);
					else {
						ComponentName component = (ComponentName) data
								.getParcelableExtra("extral_info");

						AppInfo info = ((AnallApp) activity
								.getApplication()).getLauncherModel().getAllAppsModel()
								.findApp(component.getPackageName(),
										component.getClassName());

						// The title is replaced only when the app has a non-empty title, but
						// appName always copies whatever title the tile now has.
						if (!TextUtils.isEmpty(info.title))
							tileInfo.title = info.title.toString();

						tileInfo.appName = tileInfo.title;
						tileInfo.intent = info.intent;
					}
					// The text-style subtitle is rebuilt here because the title may have changed;
					// the icon preview shows tileInfo.icon as it is now.
					appNameRow.setSubtitle(
							(tileInfo.title == null ? activity
									.getString(R.string.none) : tileInfo.title)
									+ " "
									+ gravityNames[tileInfo.getGravityNibble8()
											% gravityNames.length]
									+ " "
									+ ColorNameResolver.getInstance()
											.getColorName(tileInfo.textColor),
							0, Color.parseColor("#31b2e7"));
					iconImg.setImageBitmap(tileInfo.icon);
					break;
				case 16://set ClockId
					// For clock tiles appName stores the chosen clock asset name that onResume
					// loads.
					tileInfo.appName = data.getStringExtra("extral_info");
					break;
				case 33:
					// The chosen item number is stored as a string in appName, defaulting to "1".
					int value = data.getIntExtra("item", 1);
					tileInfo.appName = String.valueOf(value);
					break;
				case 3: // choose image
					// A returned bitmap becomes the icon with iconType 0; if none comes back, the
					// asset name in "extral_info" is loaded instead and iconType is set to 1.
					Bitmap b = (Bitmap) data.getParcelableExtra("return-data");
					if (b == null)
						b = LauncherUtil.getBitmapFromIntent(data);
					if (b != null) {
						tileInfo.icon = b;
						tileInfo.iconType = 0;
					} else {
						String resName = data.getStringExtra("extral_info");
						tileInfo.iconPath = resName;
						tileInfo.icon = LauncherUtil.loadAssetBitmap(context,
								resName);
						tileInfo.iconType = 1;
					}

					// -1 means no alignment was sent, so the picture position stays as it was.
					int align = data.getIntExtra("extral_value", -1);
					if (align != -1)
						tileInfo.setGravityNibble0(align);
					break;

				case 9:// set second image
					// Same bitmap-then-asset fallback as the main icon, but for the second (SMS)
					// picture; no icon type is recorded.
					Bitmap secondIcon = (Bitmap) data.getParcelableExtra("return-data");
					if (secondIcon == null)
						secondIcon = LauncherUtil.getBitmapFromIntent(data);
					if (secondIcon != null) {
						tileInfo.icon2 = secondIcon;
					} else {
						String resName2 = data.getStringExtra("extral_info");
						tileInfo.icon2 = LauncherUtil.loadAssetBitmap(context,
								resName2);
					}
					break;
				case 4: // set tile size
					// The whole packed span value is passed to the tile, which unpacks it itself.
					int span = data.getIntExtra("extral_info", 0x01 | 0x10000);
					tileInfo.setSpanPacked(span);
					break;

				case 5: // update pic position
					int value4 = data.getIntExtra("extral_value", 0);
					tileInfo.setGravityNibble0(value4);
					break;

				case 6: // update text style
					// Text gravity, colour and title come back together; a missing title becomes
					// "" so the subtitle shows an empty name instead of "none".
					int txTypeValue = data.getIntExtra("text_gravity", 0);
					tileInfo.setGravityNibble8(txTypeValue);

					int txColorValue = data.getIntExtra("text_color", Color.WHITE);
					tileInfo.textColor = txColorValue;
					tileInfo.title = data.getStringExtra("text_name");
					if (tileInfo.title == null)
						tileInfo.title = "";
					appNameRow.setSubtitle(
							(tileInfo.title == null ? activity
									.getString(R.string.none) : tileInfo.title)
									+ " "
									+ gravityNames[tileInfo.getGravityNibble8()
											% gravityNames.length]
									+ " "
									+ ColorNameResolver.getInstance()
											.getColorName(tileInfo.textColor),
							0, Color.parseColor("#31b2e7"));

					// The special-function text type is written only when the extra is present.
					value4 = data.getIntExtra("special_fun_text_type", -1);
					if (value4 != -1)
						tileInfo.setGravityNibble24(value4);
					break;
				case 8: // special func
					// Value 0 = none, 1 = SMS, 2 = call, as read back in onResume; the replace
					// style goes into the top gravity nibble.
					int showWhat_value = data.getIntExtra("extral_value", 0);

					tileInfo.setGravityNibble16(showWhat_value);
					int replaceStyle_value = data.getIntExtra("extral_value1", 0);
					tileInfo.setGravityNibble24(replaceStyle_value);
					break;
				default:
					break;
				}
			}
		} while (false);
		// False for every non-crop case even though the switch may have changed the tile.
		return hasHandleCrop;
	}

	/**
	 * Tries the gallery first under request 12345, whose result goes through the crop screen. If
	 * that launch throws, it falls back to a generic content picker that crops itself and returns
	 * under 22345.
	 */
	final void pickImage() {
		try {
			// Launch picker to choose a photo
			final Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 12345);
		} catch (Exception e) {
			Intent intent = new Intent("android.intent.action.GET_CONTENT",
					null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");

			// The fallback asks the picker for output sized to the tile; see computeCropSize.
			int[] suitableCropWidthHeight = new int[2];
			computeCropSize(suitableCropWidthHeight);

			intent.putExtra("outputX", suitableCropWidthHeight[0]);
			intent.putExtra("outputY", suitableCropWidthHeight[1]);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 22345);
		}
	}

	/**
	 * Output size is a quarter of the shorter screen side per grid cell, e.g. a 1080 px short side
	 * and a 2x1 tile give 540 x 270.
	 */
	private void computeCropSize(int[] cropWidthHeight) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The shorter side is used so the size works in both orientations.
		int screenSize = Math.min(dm.widthPixels, dm.heightPixels);

		Intent intent = activity.getIntent();

		intent.getIntExtra("aspectX", 2);
		intent.getIntExtra("aspectY", 2);

		int cellWidth = tileInfo.spanX;
		int cellHeight = tileInfo.spanY;

		int outputX = cellWidth * screenSize / 4;
		int outputY = screenSize * cellHeight / 4;

		cropWidthHeight[0] = outputX;
		cropWidthHeight[1] = outputY;
	}

	/**
	 * Handles the two image requests from pickImage and returns true only for them. 12345 forwards
	 * the picked image URI to the crop screen; 22345 stores the cropped result as the icon.
	 */
	protected boolean handleCropResult(int requestCode, int resultCode, Intent data) {
		boolean hasHandle = false;
		do {
			if (resultCode != Activity.RESULT_OK) {
				break;
			}

			switch (requestCode) {
			case 12345:
				Uri uri = data.getData();
				// Asks for a cropped bitmap of the tile-sized output, without face detection; the
				// crop result comes back as request 22345.
				Intent intent = new Intent(activity, CropImage.class);

				int[] suitableCropWidthHeight = new int[2];
				computeCropSize(suitableCropWidthHeight);

				intent.putExtra("outputX", suitableCropWidthHeight[0]);
				intent.putExtra("outputY", suitableCropWidthHeight[1]);
				intent.putExtra("return-data", true);
				intent.putExtra("noFaceDetection", true);
				intent.putExtra("mJustCrop", true);

				intent.setData(uri);

				activity.startActivityForResult(intent, 22345);
				hasHandle = true;
				break;
			case 22345:
				// Bitmap sources are tried in order: helper from the intent, image loaded from the
				// result URI, raw "data" extra, then the helper again.
				Bitmap photo = LauncherUtil.getBitmapFromIntent(data);
				if (photo == null) {
					Uri originalUri = data.getData();
					try {
						photo = MediaStore.Images.Media.getBitmap(
								activity.getContentResolver(), originalUri);
					} catch (Exception ex) {
						ex.printStackTrace();
						// Reached only if loading from the URI throws; the "data" extra may hold a
						// small bitmap from the picker.
						Bundle extra = data.getExtras();
						photo = (Bitmap) extra.get("data");
					}
				}

				if (photo == null)
					photo = LauncherUtil.getBitmapFromIntent(data);

				// Same storage rule as request 3: a bitmap means iconType 0, otherwise an asset
				// name with iconType 1.
				if (photo != null) {
					tileInfo.icon = photo;
					tileInfo.iconType = 0;
				} else {
					String resName = data.getStringExtra("extral_info");
					tileInfo.iconPath = resName;
					tileInfo.icon = LauncherUtil.loadAssetBitmap(context,
							resName);
					tileInfo.iconType = 1;
				}

				// An alignment sent with the result sets the picture position; -1 means none.
				int align = data.getIntExtra("extral_value", -1);
				if (align != -1)
					tileInfo.setGravityNibble0(align);

				// Marks the result as consumed so onActivityResult skips its switch.
				hasHandle = true;
				break;
			default:
				hasHandle = false;
				break;
			}
		} while (false);
		return hasHandle;
	}

	@Override
	public View getView2() {
		return titleView;
	}

	/**
	 * Any difference from the constructor snapshot opens a confirm/cancel dialog whose buttons are
	 * handled by their own listener classes; the method returns right away with true, without
	 * waiting for the user.
	 */
	@Override
	public boolean isChanged() {
		boolean isUnChanged = originalState.equals(tileInfo.toString());
		boolean isChanged = !isUnChanged;
		if (isChanged) {
			new MessageDialog(context)
					.setTitle(context.getString(R.string.warning))
					.setMessage(
							context.getString(R.string.warning_msg_edit_tile))
					.setPositiveButton(context.getString(R.string.ok),
							new ConfirmClickListener2(this))
					.setNegativeButton(context.getString(R.string.cancel),
							new CancelClickListener3(this)).show();
		}

		return isChanged;
	}

	/**
	 * Turns a shortcut result into the tile's binding: title, appName, intent, icon file and a
	 * fixed cellType.
	 */
	private void applyShortcut(Intent data) {
		Intent intent = (Intent) data
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

		Bitmap photo = null;
		// The icon is looked up in order: bitmap extra, then icon resource from the shortcut's
		// package. Any break leaves photo null for the logo fallback.
		do {
			Parcelable photoParcel = data
					.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

			if (photoParcel != null && photoParcel instanceof Bitmap) {
				photo = (Bitmap) photoParcel;
				break;
			}

			// An icon resource names a drawable in another package, so that package's Resources
			// are loaded and the name is turned into an id.
			photoParcel = data
					.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			if (photoParcel == null
					|| !(photoParcel instanceof Intent.ShortcutIconResource))
				break;

			// Any failure (missing package, unknown name) is ignored and the default logo is used.
			try {
				Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) photoParcel;

				Resources resources = context.getPackageManager()
						.getResourcesForApplication(iconResource.packageName);
				final int id = resources.getIdentifier(
						iconResource.resourceName, null, null);

				photo = IconUtil.createIconBitmap(resources.getDrawable(id), context);
			} catch (Exception e) {
			}
		} while (false);

		if (photo == null)
			photo = LauncherUtil.loadResourceBitmap(context, R.drawable.logo);

		// The shortcut name becomes both title and appName, and the icon file is saved under that
		// name.
		tileInfo.title = name;
		tileInfo.appName = tileInfo.title;

		LauncherUtil.saveBitmapFile(photo, tileInfo.appName);

		tileInfo.intent = intent;
		// Overwrites the whole cellType, high bits included, to mark the tile as a shortcut.
		tileInfo.cellType = 229377;
	}

	/**
	 * Returns left, top, right, bottom margins that shrink a width x height box to the tile's
	 * aspect ratio; unlisted ratios, including square, return all zeros.
	 */
	private float[] computeMargins(final float width_, final float height_) {
		float left, top, right, bottom;
		left = top = right = bottom = 0;

		float width = width_;
		float height = height_;

		float spanX = tileInfo.spanX;
		float spanY = tileInfo.spanY;

		// Wide ratios trim top and bottom. For 2:1, each loses a quarter of the height, leaving
		// half: a 240 px box keeps 120 px between 60 px margins.
		if (spanX / spanY == 2) {
			top = bottom = height / 4;
		} else if (spanX / spanY == 3) {
			top = bottom = height / 3;
		} else if (spanX / spanY == 4) {
			top = bottom = height * 3 / 8;
		} else if (spanX / spanY == 0.5) {
			// Tall ratios trim left and right in the same proportions.
			left = right = width / 4;
		} else if (spanX / spanY == 1f / 3) {
			left = right = width / 3;
		} else if (spanX / spanY == 1f / 4) {
			left = right = width * 3 / 8;
		} else if (spanX / spanY == 1.5) {
			// For 3:2, height/6 on each side leaves two thirds of the height; 4:3 leaves three
			// quarters.
			top = bottom = height / 6;
		} else if (spanX / spanY == 4f / 3) {
			top = bottom = height / 8;
		} else if (spanX / spanY == 2f / 3) {
			left = right = width / 6;
		} else if (spanX / spanY == 3f / 4) {
			left = right = width / 8;
		}

		float[] margins = { left, top, right, bottom };
		return margins;
	}

	/**
	 * This page provides no panels and no lazy content; its whole view comes from getView2.
	 */
	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public void loadContent() {
	}

	/**
	 * Shared listener for most rows and buttons; EditCellClickListener tells them apart by view.
	 */
	private View.OnClickListener clickListener = new EditCellClickListener(this);

	/**
	 * Takes the package name from an intent's URI text, or returns "" for a null intent, an empty
	 * URI or no component.
	 */
	final String getComponentPackage(Intent data) {
		String packageName = "";
		if (data == null) {
			return packageName;
		}

		String uri = data.toUri(0);
		if (TextUtils.isEmpty(uri)) {
			return packageName;
		}

		// An index below 1 also rejects a URI that starts with "component=".
		int index = uri.indexOf("component=");
		if (index < 1) {
			return packageName;
		}

		// The package runs from just after "component=" (10 characters) to the first "/". For
		// example "…;component=com.a.b/.Main;end" gives "com.a.b".
		String component = uri.substring(index);
		int indexTemp = component.indexOf("/");
		// Requiring a slash past index 10 rules out an empty package name.
		if (indexTemp > 10)
			try {
				packageName = component.substring(10, indexTemp);
			} catch (Exception e) {
			}
		return packageName;
	}
	
	/**
	 * Chooses the white or black icon set to match the theme mode used in findViews. Images are
	 * fetched through a cache keyed by "EditCellAct" at 48x48.
	 */
	private void updateButtonIcons() {
		if (theme.getThemeMode() != 0) {
			moreImg.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct",
					R.drawable.more_btn_w, 48, 48, 0));
			Drawable confirmImg = BitmapCache.getResourceDrawable(activity, "EditCellAct",
					R.drawable.confirm_btn_w, 48, 48, 0);
			Drawable cancelImg = BitmapCache.getResourceDrawable(activity, "EditCellAct",
					R.drawable.cancel_btn_w, 48, 48, 0);
			confirmText.setCompoundDrawables(null, confirmImg, null, null);
			cancelText.setCompoundDrawables(null, cancelImg, null, null);
		} else {
			moreImg.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct",
					R.drawable.more_btn_b, 48, 48, 0));
			Drawable confirmImg = BitmapCache.getResourceDrawable(activity, "EditCellAct",
					R.drawable.confirm_btn_b, 48, 48, 0);
			Drawable cancelImg = BitmapCache.getResourceDrawable(activity, "EditCellAct",
					R.drawable.cancel_btn_b, 48, 48, 0);
			confirmText.setCompoundDrawables(null, confirmImg, null, null);
			cancelText.setCompoundDrawables(null, cancelImg, null, null);
		}
	}
}

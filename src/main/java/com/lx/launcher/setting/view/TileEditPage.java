/*
 * Shows and edits the settings of one launcher tile (an ItemCell), and writes every change
 * straight into that tile object. The constructor inflates the tile rows, places them inside the
 * scroll view of an outer title/footer layout, then calls initViews and bindData. initViews hides
 * the rows that do not fit the tile's type code, which is the low 12 bits of cellType, and
 * bindData fills in the rows and attaches the click listeners. Pickers opened from those listeners
 * report back through onActivityResult, which applies each result by request code. onResume then
 * redraws the preview and subtitles from the tile, and isChanged compares the tile against a
 * string snapshot taken at construction.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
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
import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.model.TimeCell;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

import java.io.IOException;
import java.io.InputStream;

public class TileEditPage implements ThemeDetailPage{

	Context context = null;
	Activity activity = null;
	private View tileLayout = null;
	private ScrollView scrollView = null;
	private View titleLayout = null;
	private ImageView iconImg = null;
	private Button selectIconBtn = null;
	private FrameLayout selectIcon = null;
	private LinearLayout iconImgBgLayout = null;
	private SettingLinear appNameItem = null;
	private SettingLinear picPositionItem = null;
	private SettingLinear tileSizeItem = null;
	private SettingLinear bindingAppItem = null;
	private SettingLinear tileBgColorItem = null;
	private SettingLinear tileAlphaItem = null;
	private SettingLinear tileFuncItem = null;
	private SettingLinear tileGroupItem = null;

	private ImageView moreBtn = null;
	private TextView confirmText;
	private TextView cancelText;

	TextView deleteBtn = null;
	private LauncherPrefs launcherPrefs = null;
	/**
	 * The tile being edited. Every result handler changes this object in place, so its fields
	 * always hold the latest choices.
	 */
	ItemCell tileInfo = null;
	/**
	 * tileInfo.toString() taken before any edit. isChanged compares against it, so it only detects
	 * edits to fields that toString includes.
	 */
	private String originalSnapshot = null;
	private String[] gravityNames = null;
	/**
	 * Theme colour, shown whenever the tile's backColor is -1.
	 */
	private int defaultBgColor = -1;
	/**
	 * Starts at -2 rather than -1 because -1 is a real backColor value meaning "theme colour", so
	 * the first onResume always paints the preview background.
	 */
	private int lastBgColor = -2;
	/**
	 * These three hold the last transparency values put into the subtitle, and onResume skips the
	 * rebuild while they match. Starting at -1 means the first onResume always rebuilds it for any
	 * value from 0 to 255.
	 */
	private	int lastTransparencyA = -1;
	private	int lastTransparencyB = -1;
	private	int lastTransparencyC = -1;
	/**
	 * One listener shared by the icon picker, position, binding, colour, bottom bar, confirm and
	 * cancel views, so it has to tell them apart by view.
	 */
	private View.OnClickListener clickListener = new ItemSettingClickListener(this);

	public TileEditPage(Activity ac, ItemCell tileInfo) {
		activity = ac;
		context = ac;
		this.tileInfo = tileInfo;
		// Taken before initViews and bindData run, so the baseline is the tile as it was passed
		// in.
		this.originalSnapshot = tileInfo.toString();

		tileLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_tile_setting_wp8, null);

		titleLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_set_item_title_wp8, null);
		
		launcherPrefs = new LauncherPrefs(context);
		// Labels for text gravity, indexed by the tile's gravity nibble modulo the array length.
		gravityNames = context.getResources().getStringArray(R.array.text_gravity);
		// initViews has to run first because bindData uses the views it looks up.
		initViews();
		bindData();

		// The scroll view belongs to the outer layout. It is emptied and given tileLayout, so
		// getView2 returning titleLayout shows the whole page.
		scrollView = (ScrollView) titleLayout.findViewById(R.id.scroll_view);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.removeAllViews();
		scrollView.addView(tileLayout);
	}

	protected void initViews() {
		iconImg = (ImageView) tileLayout.findViewById(R.id.icon_img);
		selectIconBtn = (Button) tileLayout.findViewById(R.id.select_icon_btn);
		selectIcon = (FrameLayout) tileLayout.findViewById(R.id.select_icon);
		iconImgBgLayout = (LinearLayout) tileLayout
				.findViewById(R.id.icon_img_bg);
		appNameItem = (SettingLinear) tileLayout
				.findViewById(R.id.app_name_linear);
		picPositionItem = (SettingLinear) tileLayout
				.findViewById(R.id.pic_position_linear);
		tileSizeItem = (SettingLinear) tileLayout
				.findViewById(R.id.set_tile_size);
		bindingAppItem = (SettingLinear) tileLayout
				.findViewById(R.id.binding_app);
		tileBgColorItem = (SettingLinear) tileLayout
				.findViewById(R.id.tile_bg_color);
		tileAlphaItem = (SettingLinear) tileLayout
				.findViewById(R.id.tile_bg_transparent);
		tileFuncItem = (SettingLinear) tileLayout
				.findViewById(R.id.tile_show_func);
		tileGroupItem = (SettingLinear) tileLayout.findViewById(R.id.tile_show_group);
		deleteBtn = (TextView) titleLayout.findViewById(R.id.delete_btn);
		confirmText = (TextView) titleLayout.findViewById(R.id.confirm_btn_text);
		cancelText = (TextView) titleLayout.findViewById(R.id.cancel_btn_text);
		moreBtn = (ImageView)titleLayout.findViewById(R.id.show_content_linear);
		// ToggleVisibilityListener receives this page, so it can reach the page's fields.
		moreBtn.setOnClickListener(new ToggleVisibilityListener(this));
		
		LinearLayout bottomZone = (LinearLayout) titleLayout.findViewById(R.id.confirm_bottom);
		bottomZone.setVisibility(View.VISIBLE);
		bottomZone.setOnClickListener(clickListener);
		
		// 设置按钮和字体的颜色
		if (launcherPrefs.getThemeMode() != 0) {
			confirmText.setTextColor(Color.WHITE);
			cancelText.setTextColor(Color.WHITE);
			deleteBtn.setTextColor(Color.WHITE);
			bottomZone.setBackgroundColor(Color.parseColor("#313131"));
			selectIcon.setBackgroundColor(Color.parseColor("#313131"));
		} else {
			confirmText.setTextColor(Color.BLACK);
			cancelText.setTextColor(Color.BLACK);
			deleteBtn.setTextColor(Color.BLACK);
			bottomZone.setBackgroundColor(Color.parseColor("#dddddd"));
			selectIcon.setBackgroundColor(Color.parseColor("#dddddd"));
		}
		
		// Shown for every type here, but the switch in bindData only gives it a title for types 5,
		// 6 and 37.
		tileFuncItem.setVisibility(View.VISIBLE);
		// The type code is cellType with the upper bits masked off, so for example 0x1005 and 0x5
		// both count as type 5. Only types 4, 5, 6 and 37 keep the image picker and the position
		// row.
		if ((tileInfo.cellType & 0xfff) != 4
				&& (tileInfo.cellType & 0xfff) != 6
				&& (tileInfo.cellType & 0xfff) != 5
				&& (tileInfo.cellType & 0xfff) != 37
				) {
			selectIcon.setVisibility(View.GONE);
			picPositionItem.setVisibility(View.GONE);
		}
		
		if (tileInfo != null) {
			// Type 37 keeps the image picker but also loses the position row.
			if ((tileInfo.cellType & 0xfff) == 37
					&& picPositionItem != null) {
				picPositionItem.setVisibility(View.GONE);
			}
		}
		
	}

	protected void bindData() {
		defaultBgColor = launcherPrefs.getThemeColor();
		
		selectIconBtn.setOnClickListener(clickListener);
		selectIcon.setOnClickListener(clickListener);

		appNameItem.setTitle(activity.getString(R.string.apps_name), 0, 0);
		// The subtitle is title, gravity label and colour name. The modulo keeps the index inside
		// the array: with three labels, nibble 5 picks index 2. onActivityResult rebuilds the same
		// string for request codes 6, 3 and 9.
		appNameItem.setSubtitle(tileInfo.title + " " + gravityNames[tileInfo.getGravityNibble8() % gravityNames.length] 
				+ " " + ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
				0, Color.parseColor("#31b2e7"));
		appNameItem.setOnClickListener(new TextStyleClickListener2(this));
		
		picPositionItem.setTitle(activity.getString(R.string.icon_position), 0, 0);
		picPositionItem.setOnClickListener(clickListener);
		
		tileSizeItem.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
		tileSizeItem.setSubtitle(tileInfo.spanX + "*" + tileInfo.spanY, 0, 0);
		tileSizeItem.setOnClickListener(new SizeClickListener2(this));
		// The size row is always hidden, although onResume still keeps its subtitle up to date.
		tileSizeItem.setVisibility(View.GONE);
		
		bindingAppItem.setTitle(activity.getString(R.string.binding_app), 0, 0);
		bindingAppItem.setSubtitle(tileInfo.appName == null ? "":tileInfo.appName, 0, 0);
		bindingAppItem.setOnClickListener(clickListener);

		tileBgColorItem.setTitle(activity.getString(R.string.tile_background_color), 0, 0);
		// -1 means the tile uses the theme colour, so the row shows defaultBgColor and its name
		// instead.
		if (tileInfo.backColor == -1) {
			tileBgColorItem.setBottomColorView(defaultBgColor);
			tileBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(defaultBgColor), 0, 0);
		} else {
			tileBgColorItem.setBottomColorView(tileInfo.backColor);
			tileBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(tileInfo.backColor), 0, 0);
		}
		tileBgColorItem.setOnClickListener(clickListener);

		tileAlphaItem.setTitle(activity.getString(R.string.tile_alpha), 0, 0);
		// A placeholder. Because the lastTransparency fields start at -1, the first onResume
		// replaces it with the real percentages.
		tileAlphaItem.setSubtitle(activity.getString(R.string.bg) + "100% " + activity.getString(R.string.fg) + "100% " + activity.getString(R.string.tx) + "100%", 0F, 0);
		tileAlphaItem.setOnClickListener(new ColorAlphaClickListener(this));

		// set properites by tile type
		switch (tileInfo.cellType & 0x00fff) {
		default:
			break;
			
		case 5:
			tileFuncItem.setTitle(activity.getString(R.string.specail_mn), 0, 0);
			tileFuncItem.setSubtitle(activity.getString(R.string.add_and_delete_dyn_tile_pic), 0, 0);
			tileFuncItem.setOnClickListener(new GalleryClickListener(this));
			break;
		case 7:
		case 8:
			bindingAppItem.setVisibility(View.GONE);
			break;
			
		case 6:
			tileGroupItem.setVisibility(View.VISIBLE);
			tileGroupItem.setTitle(activity.getString(R.string.group_contacts), 0, 0);
			updateGroupText();
			tileGroupItem.setOnClickListener(new GroupContactsClickListener(this));
			tileFuncItem.setTitle(activity.getString(R.string.refresh_contacts), 0, 0);
			tileFuncItem.setSubtitle(activity.getString(R.string.refresh_contacts_about), 0, 0);
			tileFuncItem.setOnClickListener(new RefreshContactsClickListener(this));
			break;
			
		case 37:
			bindingAppItem.setVisibility(View.GONE);
			tileFuncItem.setTitle(activity.getString(R.string.set_new_contacts_label), 0, 0);
			tileFuncItem.setSubtitle(tileInfo.title, 0, 0);
			tileFuncItem.setOnClickListener(new ReloadClickListener(this));
			break;
		}
		
		// Confirm and cancel share clickListener, while delete has its own listener.
		deleteBtn.setOnClickListener(new RemoveTileClickListener2(this));
		
		confirmText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
	}

	/**
	 * Opens the system contact picker, and the chosen contact comes back as request code 9. If no
	 * activity can take the intent, the exception is printed and nothing else happens.
	 */
	public void pickContact() {
		Intent it = new Intent(Intent.ACTION_PICK);
		it.setType("vnd.android.cursor.dir/contact");
		try 
		{
			activity.startActivityForResult(it, 9);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	void updateGroupText() {
		// Only type 6 has a group row. The cast means a type-6 tile must be a DynCell instance.
		if ((tileInfo.cellType & 0x00fff) == 6) {
			int txtId = ((DynCell) tileInfo).isEnabled() ? R.string.open_over
					: R.string.close_over;
			tileGroupItem.setSubtitle(activity.getString(txtId), 0, 0);
		}
	}
	
	@Override
	public void onResume() {
		
		updateButtonIcons();
		
		// Repaints the preview background only when backColor has changed since the last resume,
		// with -1 again mapped to the theme colour.
		if (lastBgColor != tileInfo.backColor) {
			if (tileInfo.backColor == -1) {
				iconImgBgLayout.setBackgroundColor(defaultBgColor);
			} else {
				iconImgBgLayout.setBackgroundColor(tileInfo.backColor);
			}
			lastBgColor = tileInfo.backColor;
		}

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// A 120-unit square converted to pixels, which computeCropMargins then shrinks to the
		// tile's aspect ratio.
		float width = LayoutUtils.dimensionToPixels(context, 120);
		float height = LayoutUtils.dimensionToPixels(context, 120);
		float[] margins = computeCropMargins(width, height);
		fl.setMargins((int)margins[0], (int)margins[1], (int)margins[2], (int)margins[3]);
		iconImgBgLayout.setLayoutParams(fl);
		
		iconImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// Only TimeCell and DynCell tiles carry an image. For any other tile, or when the bitmap
		// is null, the preview keeps whatever it showed before.
		if (tileInfo instanceof TimeCell && ((TimeCell) tileInfo).backBitmap != null) {
			iconImg.setImageBitmap(((TimeCell) tileInfo).backBitmap);
		} else if (tileInfo instanceof DynCell && ((DynCell) tileInfo).icon != null) {
			iconImg.setImageBitmap(((DynCell) tileInfo).icon);
		}
		
		// The position stays -1 for other tile classes, which leaves the image layout and the
		// position subtitle unchanged.
		int position = -1;
		if (tileInfo instanceof TimeCell) {
			position = tileInfo.getGravityNibble0();
		} else if (tileInfo instanceof DynCell) {
			position = tileInfo.getGravityNibble0();
		}
		
		if (position != -1) {
			LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 17);
			// Position 0 is centred with a margin, 2 is fitted with a fixed 10-pixel margin, and
			// any other value stretches the image to fill with no margin.
			if (position == 0) {
				picPositionItem.setSubtitle(activity.getString(R.string.center), 0, 0);
				iconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The 0.5 rounds the converted size, and the margin is divided by the span so
				// larger tiles get a smaller inset. For example, if the conversion gives 20, a
				// span-2 side gets (int)(20.5 / 2) = 10.
				float margin = LayoutUtils.dimensionToPixels(context, 10)
						+ 0.5f;
				imageLP.setMargins((int)(margin /tileInfo.spanX), (int)(margin /tileInfo.spanY), (int)(margin /tileInfo.spanX),
						(int)(margin /tileInfo.spanY));
			} else  if (position == 2) {
				picPositionItem.setSubtitle(activity.getString(R.string.fit), 0, 0);
				iconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLP.setMargins(10, 10, 10, 10);
			} else {
				picPositionItem.setSubtitle(activity.getString(R.string.extrude), 0, 0);
				iconImg.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLP.setMargins(0, 0, 0, 0);
			}
			iconImg.setLayoutParams(imageLP);
		} 
		
		int transA = tileInfo.getAlphaByte1();
		int transB = tileInfo.getAlpha();
		int transC = tileInfo.getAlphaByte2();
		
		if (lastTransparencyA != transA 
				|| lastTransparencyB != transB
				|| lastTransparencyC != transC) {
			// Text alpha is stored as a percentage of 255, but background and foreground are
			// stored inverted. Integer division loses a point, so stored 127 gives 49, which the
			// +1 turns back into the 50 that was chosen. The exact ends 0 and 100 are left as they
			// are.
			int textPercent = transC * 100 / 255;
			if (textPercent > 0 && textPercent < 100) {
				textPercent += 1;
			}
			// Background 128 gives 100 - 50 = 50%, and 0 gives 100%.
			tileAlphaItem.setSubtitle(activity.getString(R.string.bg) + (100 - transB * 100 / 255) + "% " + activity.getString(R.string.fg) 
					+ (100 - transA * 100 / 255) + "% " + activity.getString(R.string.tx)
					+ textPercent + "%", 0, 0);

			lastTransparencyA = transA;
			lastTransparencyB = transB;
			lastTransparencyC = transC;
		}
		tileSizeItem.setSubtitle(tileInfo.spanX + "*" + tileInfo.spanY, 0, 0);
		
		// With no stored app name, the label is looked up from the intent's component among all
		// apps. Types 1 and 37 and tiles without an intent skip the lookup, and if no app matches,
		// the subtitle keeps its old text.
		if (tileInfo.appName == null) {
			if ((tileInfo.cellType & 0x00fff) != 1
					&& (tileInfo.cellType & 0x00fff) != 37
					&& tileInfo.intent != null) {
				ComponentName name = tileInfo.intent.getComponent();
				AppInfo appInfo = ((AnallApp)activity.getApplication()).getLauncherModel().getAllAppsModel()
						.findApp(name.getPackageName(), name.getClassName());
				if (appInfo != null) {
					bindingAppItem.setSubtitle(appInfo.title, 0, 0);
				}
			}
		} else {
			bindingAppItem.setSubtitle(tileInfo.appName, 0, 0);
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results change nothing. The crop chain is tried first because it
		// owns request codes 12345 and 22345.
		if (resultCode != Activity.RESULT_OK) {
			return false;
		}
		
		if (handleCropResult(requestCode, resultCode, data)) {
			return true;
		}
		
		switch (requestCode) {
		
		case 4:
			//设置透明色
			int alphaByte = data.getIntExtra("extral_value", 100);
			int alphaByte1 = data.getIntExtra("extral_value1", 100);
			int alphaByte2 = data.getIntExtra("extral_value2", 100);
			// Converts the picker's 0 to 100 percentages to bytes. Background and foreground are
			// inverted, so 100 becomes 0 and 40 becomes 255 - 102 = 153; text is direct, so 100
			// becomes 255. A missing extra counts as 100.
			alphaByte = 255 - alphaByte * 255 / 100;
			tileInfo.setAlpha(alphaByte);
			
			alphaByte1 = 255 - alphaByte1 * 255 / 100;
			tileInfo.setAlphaByte1(alphaByte1);
			
			alphaByte2 = alphaByte2 * 255 / 100;
			tileInfo.setAlphaByte2(alphaByte2);
			break;
		case 6:
			// Text style result: the gravity nibble, the colour (white if missing) and the new
			// title, after which the name row is rebuilt.
			int gravityNibble8 = data.getIntExtra("text_gravity", 0);
			tileInfo.setGravityNibble8(gravityNibble8);
			int textColor = data.getIntExtra("text_color", Color.WHITE);
			tileInfo.textColor = textColor;
			String textName = data.getStringExtra("text_name");
			tileInfo.title = textName;
			
			appNameItem.setSubtitle(tileInfo.title + " " + gravityNames[tileInfo.getGravityNibble8() % gravityNames.length] 
					+ " " + ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
					0, Color.parseColor("#31b2e7"));
			break;
		case 7:
			
			// Image position result, stored only on TimeCell and DynCell tiles, because onResume
			// reads the nibble only for those.
			int value = data.getIntExtra("extral_value", 0);
			
			if (tileInfo instanceof TimeCell) {
				tileInfo.setGravityNibble0(value);
			} else if (tileInfo instanceof DynCell) {
				tileInfo.setGravityNibble0(value);
			}
			break;
		case 1:
			// Background colour result. The picker supplies the display name, and a missing value
			// falls back to -1, the theme colour.
			int color = data.getIntExtra("extral_value", -1);
			tileInfo.backColor = color;
			tileBgColorItem.setBottomColorView(color);
			String colorName = data.getStringExtra("extral_name");
			tileBgColorItem.setSubtitle(colorName, 0, 0);
			break;

		case 3:
			// The binding comes either from a shortcut or from a component looked up among all
			// apps. Either way the title and appName end up equal, and the intent is replaced.
			if (data.getBooleanExtra("extral_short_cut", false)) {
				applyShortcut(data);
			} else {
				ComponentName componentName = data.getParcelableExtra("extral_info");
				AppInfo appInfo = ((AnallApp)activity.getApplication()).getLauncherModel().getAllAppsModel()
						.findApp(componentName.getPackageName(), componentName.getClassName());
				tileInfo.title = appInfo.title.toString();
				tileInfo.appName = tileInfo.title;
				tileInfo.intent = appInfo.intent;
			} 
			
			bindingAppItem.setSubtitle(tileInfo.appName, 0, 0);
			appNameItem.setSubtitle(tileInfo.title + " " + gravityNames[tileInfo.getGravityNibble8() % gravityNames.length] 
					+ " " + ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
					0, Color.parseColor("#31b2e7"));
			break;
			
		case 5:
			// The image is taken from the first source that yields one: a parcelled "return-data"
			// bitmap, then LauncherUtil's extraction from the intent, then an asset named by
			// "extral_info".
			Bitmap returnedBitmap = (Bitmap) data.getParcelableExtra("return-data");
			if (returnedBitmap == null) {
				returnedBitmap = LauncherUtil.getBitmapFromIntent(data);
			}
			if (returnedBitmap == null) {
				String assetsIcon = data.getStringExtra("extral_info");
				returnedBitmap = LauncherUtil.loadAssetBitmap(context, assetsIcon);
			}
			
			if (tileInfo instanceof TimeCell) {
				((TimeCell) tileInfo).backBitmap = returnedBitmap;
			} else if (tileInfo instanceof DynCell) {
				((DynCell) tileInfo).icon = returnedBitmap;
			}
			
			// An optional display mode that comes back with the image; -1 means none was sent, and
			// the current position is kept.
			int imgMode = data.getIntExtra("extral_value", -1);
			if (imgMode != -1) {
				tileInfo.setGravityNibble0(imgMode);
			}
			break;
			
		case 8:
			// Group switch result. A missing extra counts as enabled, and the subtitle is
			// refreshed right away.
			boolean isEnable = data.getBooleanExtra("extral_boolean", true);
			((DynCell)tileInfo).setEnabled(isEnable);
			updateGroupText();
			break;
		case 2:
			int spanXY = data.getIntExtra("extral_info", 65537);
			tileInfo.setSpanPacked(spanXY);
			break;
		case 9: 
			// Contact result. The last path segment of the returned URI is used as the contact id
			// for the older photo lookup, and an ACTION_VIEW intent on the same URI becomes the
			// tile's intent.
			if (data != null) { 
				
				Uri uri = data.getData(); 
				
				String idString = null;
				if (uri != null) {
					idString = uri.getLastPathSegment();
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				
				Bitmap photoBitmap = null;
				String contactName = null; 
				Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null); 
				if (cursor == null) {
					if (cursor != null) {
						cursor.close();
					}
					break;
				}
				try {
					if (cursor.moveToFirst()) { 
						contactName = cursor 
							.getString(cursor 
								.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)); 
						long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));

						// 取得联系人照片
						Uri photoUri = ContactsContract.Contacts.CONTENT_URI;
						photoUri = ContentUris.withAppendedId(photoUri, Long.parseLong(idString));
						ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), photoUri);
						// Above API level 13 the full-size display photo comes from
						// openContactPhoto; otherwise it is the stream from
						// openContactPhotoInputStream.
						photoBitmap = BitmapFactory.decodeStream(Build.VERSION.SDK_INT > 13 ? openContactPhoto(contactId)
								: ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), photoUri));
						
						// A photo wider than a quarter of the screen width is cut to a quarter of
						// its own size. For example, on a 720-pixel screen a 480×480 photo (wider
						// than 180) becomes 120×120.
						int phoneWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
						if (photoBitmap != null && photoBitmap.getWidth() > phoneWidth / 4) {
							photoBitmap = Bitmap.createScaledBitmap(photoBitmap, photoBitmap.getWidth()/4, photoBitmap.getHeight()/4, true);
						}

						// Nothing is applied unless a display name was read. The photo is stored
						// and previewed only on DynCell tiles, and only when decoding succeeded.
						if (contactName != null) {
							tileInfo.title = contactName;
							tileInfo.intent = intent;
							appNameItem.setSubtitle(tileInfo.title + " " + gravityNames[tileInfo.getGravityNibble8() % gravityNames.length] 
									+ " " + ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
									0, Color.parseColor("#31b2e7"));
							tileFuncItem.setSubtitle(tileInfo.title, 0, 0);
							if (tileInfo instanceof DynCell && photoBitmap != null) {
								((DynCell)tileInfo).icon = photoBitmap;
								iconImg.setImageBitmap(((DynCell)tileInfo).icon);
							}
						}
					}
				} finally
				{
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			break;
		}

		// Returns false even when a case above handled the result; only the crop codes report
		// true.
		return false;
	}

	/**
	 * 读取联系人里头像
	 */
	public InputStream openContactPhoto(long contactId) {
		// Builds the contact's display-photo URI and opens it as a stream. On IOException it
		// returns null instead of throwing.
		Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId); 
		InputStream input = null;
		
		Uri contactUri = Uri.withAppendedPath(
				photoUri, 
				ContactsContract.Contacts.Photo.DISPLAY_PHOTO); 
				
		AssetFileDescriptor afd;  
		try { 
			afd = context.getContentResolver().openAssetFileDescriptor(contactUri, "r"); 
			input = afd.createInputStream(); 
		} catch (IOException e) {
			
		} 
		return input;
	}
	
	/**
	 * The outer layout, which holds the scroll view with the tile rows plus the title and bottom
	 * buttons.
	 */
	@Override
	public View getView2() {
		return titleLayout;
	}

	/**
	 * This page has no panels.
	 */
	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public boolean isChanged() {
		// When the tile differs from the snapshot, it shows a confirm/cancel dialog whose
		// listeners receive this page and returns true. It returns false when nothing has changed.
		if (!originalSnapshot.equals(tileInfo.toString())) {
			new MessageDialog(context).setTitle(context.getString(R.string.warning)).setMessage(context.getString(R.string.warning_msg_edit_tile))
			.setPositiveButton(context.getString(R.string.ok), new ConfirmResultListener(this))
			.setNegativeButton(context.getString(R.string.cancel), new CancelResultListener(this)).show();
			return true;
		}
		
		return false;
	}

	@Override
	public void loadContent() {

	}
	
	private void applyShortcut(Intent data) {
		// Uses the standard shortcut extras. The shortcut name becomes both the title and the
		// bound app name.
		Intent shortCutInfo = ((Intent)data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		String mTitle = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		tileInfo.title = mTitle;
		tileInfo.appName = tileInfo.title;
		tileInfo.intent = shortCutInfo;

	}

	// Margins that keep the preview at the tile's aspect ratio
	private float[] computeCropMargins(float width, float height) {
		// Centres a preview with the tile's aspect ratio inside a width×height box. For ratio 2
		// (2×1), a 120-pixel box gets 30 at top and bottom, leaving 60. For ratio 4 it gets 3/8
		// each, leaving a quarter, and for 3/2 it gets a sixth each, leaving two thirds. Ratios
		// below 1 use the left and right margins instead. The float constant 0.33333334F equals
		// 1/3 as computed in float, and any ratio not listed, such as 1, gives zero margins. The
		// result is ordered left, top, right, bottom, matching setMargins.
		float left = 0f;
		float right = 0f;
		float top = 0f;
		float bottom = 0f;
		float spanX = tileInfo.spanX;
		float spanY = tileInfo.spanY;
		if (spanX / spanY == 2) {
			top = height / 4 ;
			bottom = height / 4 ;
		} else if (spanX / spanY == 3) {
			top = height / 3 ;
			bottom = height / 3 ;
		} else if (spanX / spanY == 4) {
			top = height * 3/8 ;
			bottom = height * 3/8 ;
		}
		else if (spanX / spanY == 0.5F) {
			left = width / 4 ;
			right = width  / 4 ;
		}
		else if (spanX / spanY == 0.33333334F) {
			left = width / 3 ;
			right = width  / 3 ;
		}
		else if (spanX / spanY == 0.25F) {
			left = width * 3 / 8 ;
			right = width  * 3 / 8 ;
		}
		else if (spanX / spanY == 3/2F) {
			top = height / 6 ;
			bottom = height / 6 ;
		} 
		else if (spanX / spanY == 4/3F) {
			top = height / 8 ;
			bottom = height / 8 ;
		}else if (spanX / spanY == 2/3F) {
			left = width / 6 ;
			right = width / 6 ;
		}else if (spanX / spanY == 3/4F) {
			left = width / 8 ;
			right = width / 8 ;
		}
		return new float[] {left, top, right, bottom};
	}

	private void updateButtonIcons() {
		// Non-zero theme mode uses the white icon set, and mode 0 uses the black set. All icons
		// come from BitmapCache at 48×48 under the same cache key.
		if (launcherPrefs.getThemeMode() != 0) {
			moreBtn.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_w, 48, 48, 0));
			confirmText.setCompoundDrawables(null, BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.confirm_btn_w, 48, 48, 0 ), null, null);
			cancelText.setCompoundDrawables(null, BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.cancel_btn_w, 48, 48, 0), null, null);
		} else {
			moreBtn.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_b, 48, 48, 0));
			confirmText.setCompoundDrawables(null, BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.confirm_btn_b, 48, 48, 0 ), null, null);
			cancelText.setCompoundDrawables(null, BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.cancel_btn_b, 48, 48, 0), null, null);
		}
	}
    /**
     * First tries the gallery picker (12345), which handleCropResult then sends on to CropImage.
     * If that launch throws, it falls back to a generic image chooser that is asked to crop and
     * return data straight to 22345.
     */
    final void pickImage() {
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 12345);
        } catch (Exception e) {
            // 换一种方式
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            intent.putExtra("crop", "true");

            final int[] _size = new int[2];
            computeCropSize(_size);
            intent.putExtra("outputX", _size[0]);
            intent.putExtra("outputY", _size[1]);

            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 22345);
        }
    }
    
    /**
     * The output size is a quarter of the shorter screen side per span. For example, with a
     * 1080-pixel shorter side, a 2×1 tile gets 540×270.
     */
    private void computeCropSize(final int[] _outSize) {
        final Resources _resources = activity.getResources();

        final DisplayMetrics _metrics = _resources.getDisplayMetrics();
        final int _size = Math.min(_metrics.widthPixels, _metrics.heightPixels);

        final Intent _intent = activity.getIntent();
        _intent.getIntExtra("aspectX", 2);
        _intent.getIntExtra("aspectY", 2);
        
		int spanX = tileInfo.spanX;
		int spanY = tileInfo.spanY;
		_outSize[0] = spanX * _size / 4;
		_outSize[1]	= _size * spanY / 4;
    }
    
	/**
	 * Code 12345 forwards the picked URI to CropImage with the computed output size and returns
	 * true. Code 22345 looks for the bitmap in the intent, then loads it from MediaStore by URI,
	 * and falls back to the "data" extra if that load throws. Only TimeCell tiles whose
	 * backBitmap, or DynCell tiles whose icon, is already set receive the bitmap. Any other
	 * request code returns false so onActivityResult can handle it.
	 */
	protected boolean handleCropResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return false;
		}
		
		switch(requestCode) {
		case 12345:
            // 选中的图片执行裁切
            final Uri _uri = data.getData();
            final Intent _intent = new Intent(activity, CropImage.class);

            final int[] _size = new int[2];
            computeCropSize(_size);
            _intent.putExtra("outputX", _size[0]);
            _intent.putExtra("outputY", _size[1]);

            _intent.putExtra("return-data", true);
            _intent.putExtra("noFaceDetection", true);
            _intent.putExtra("mJustCrop", true);
            _intent.setData(_uri);
            activity.startActivityForResult(_intent, 22345);
            return true;
            
        case 22345: {
            Bitmap bitmap = LauncherUtil.getBitmapFromIntent(data);
            
            if (bitmap == null) {
                final Uri _pickedUri = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                            _pickedUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
            } 
            
            if (bitmap == null) {
                bitmap = LauncherUtil.getBitmapFromIntent(data);
            }

            if (bitmap != null) {
                if (tileInfo instanceof TimeCell && ((TimeCell) tileInfo).backBitmap != null) {
                    ((TimeCell) tileInfo).backBitmap = bitmap;
                    iconImg.setImageBitmap(((TimeCell) tileInfo).backBitmap);
                } else if (tileInfo instanceof DynCell && ((DynCell) tileInfo).icon != null) {
                    iconImg.setImageBitmap(((DynCell) tileInfo).icon);
                    ((DynCell) tileInfo).icon = bitmap;
                }
            } else {
                data.getStringExtra("extral_info");
            }
            
            // The same optional display-mode extra as request code 5 in onActivityResult, applied
            // after the image.
            int value = data.getIntExtra("extral_value", -1);
            if (value != -1) {
                tileInfo.setGravityNibble0(value);
            }
            return true;
        }
		}
		
		return false;
	}
}

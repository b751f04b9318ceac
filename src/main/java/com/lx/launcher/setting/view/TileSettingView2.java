/*
 * Builds and drives the editing screen for one AppWidgetCell. It inflates a title frame holding
 * confirm, cancel, more and delete controls, then puts the list of setting items inside that
 * frame's scroll view. Items start picker activities through the listener classes. Results come
 * back to onActivityResult, which writes them into tileInfo, and onResume then redraws the preview
 * and subtitles from tileInfo, using the last-shown color, gravity and alpha fields to skip
 * unchanged updates. isChanged compares tileInfo.toString() with the snapshot taken in the
 * constructor to decide whether to warn before leaving.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.model.AppWidgetCell;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

/**
 * As a ThemeDetailPage it supplies titleView as its root; getPanels returns null and loadContent
 * does nothing.
 */
public class TileSettingView2 implements ThemeDetailPage {

    private ImageView moreButton;
    private TextView confirmButton;
    private TextView cancelButton;
    private View contentView = null;
    private ScrollView scrollView = null;
    private View titleView = null;
    private ImageView iconImage = null;
    private FrameLayout iconSelect = null;
    protected LinearLayout iconBg = null;
    private SettingLinear appNameItem = null;

    private SettingLinear picPositionItem = null;
    private SettingLinear sizeItem = null;
    private SettingLinear bindingItem = null;
    private SettingLinear bgColorItem = null;
    private SettingLinear alphaItem = null;
    private SettingLinear showFuncItem = null;
    /**
     * Package-visible so the listener classes can start activities, set results and finish through
     * it.
     */
    Activity activity = null;
    Context context = null;
    /**
     * Package-visible so DeleteToggleListener can show and hide it.
     */
    TextView deleteButton = null;
    private LauncherPrefs settings = null;

    /**
     * The cell being edited. Every result is written into this object directly, and confirm saves
     * it into the result intent.
     */
    AppWidgetCell tileInfo = null;

    /**
     * Gravity last shown in the position subtitle; -1 makes the first onResume set it.
     */
    private int lastPosition = -1;
    /**
     * String snapshot taken before any edit, against which isChanged detects changes.
     */
    private String originalState = null;
    /**
     * Widget id the tile had on arrival. Case 9 deletes a widget id only when the tile already
     * holds an id other than this one.
     */
    private int originalWidgetId;

    /**
     * Theme color, filled in by initItems, that is shown when the tile's backColor is -1.
     */
    private int defaultBgColor = -1;

    /**
     * Starts at -2 rather than the -1 default marker, so a tile that uses the theme color is still
     * painted on the first onResume.
     */
    private int lastBgColor = -2;
    /**
     * Start at -1 so the first onResume builds the alpha subtitle for any nonnegative alpha
     * values.
     */
    private int lastFgAlpha = -1, lastBgAlpha = -1, lastTxAlpha = -1;

    /**
     * Order matters. The snapshot is taken before any edit, both layouts must be inflated before
     * initViews looks up children in them, and the scroll view is filled last so contentView ends
     * up inside titleView.
     */
    public TileSettingView2(Activity activity, AppWidgetCell info) {
        this.activity = activity;
        this.context = activity;
        tileInfo = info;
        originalWidgetId = info.widgetId;
        originalState = info.toString();
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_tile_setting_wp8, null);

        titleView = LayoutInflater.from(context).inflate(
                R.layout.layout_set_item_title_wp8, null);
        settings = new LauncherPrefs(context);
        initViews();
        initItems();
        scrollView = (ScrollView) titleView.findViewById(R.id.scroll_view);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        // Clears whatever the title layout put in the scroll view before the settings content is
        // inserted.
        scrollView.removeAllViews();
        scrollView.addView(contentView);
    }

    /**
     * Looks up the controls in both layouts and colors the bottom bar by theme mode: any nonzero
     * mode gets white text on dark grey, and 0 gets black text on light grey.
     */
    protected void initViews() {
        iconImage = (ImageView) contentView.findViewById(R.id.icon_img);
        iconSelect = (FrameLayout) contentView.findViewById(R.id.select_icon);
        iconBg = (LinearLayout) contentView.findViewById(R.id.icon_img_bg);
        appNameItem = (SettingLinear) contentView
                .findViewById(R.id.app_name_linear);
        picPositionItem = (SettingLinear) contentView
                .findViewById(R.id.pic_position_linear);
        sizeItem = (SettingLinear) contentView.findViewById(R.id.set_tile_size);
        bindingItem = (SettingLinear) contentView.findViewById(R.id.binding_app);
        bgColorItem = (SettingLinear) contentView.findViewById(R.id.tile_bg_color);
        alphaItem = (SettingLinear) contentView.findViewById(R.id.tile_bg_transparent);
        showFuncItem = (SettingLinear) contentView.findViewById(R.id.tile_show_func);
        deleteButton = (TextView) titleView.findViewById(R.id.delete_btn);

        confirmButton = (TextView) titleView
                .findViewById(R.id.confirm_btn_text);
        cancelButton = (TextView) titleView.findViewById(R.id.cancel_btn_text);
        moreButton = (ImageView) titleView.findViewById(R.id.show_content_linear);
        moreButton.setOnClickListener(new DeleteToggleListener(this));
        LinearLayout layout = (LinearLayout) titleView.findViewById(R.id.confirm_bottom);
        layout.setVisibility(View.VISIBLE);
        // clickListener is already set here because field initializers run before the constructor
        // body. The bar's id matches no case in TileClickListener, so its clicks fall to the
        // default branch.
        layout.setOnClickListener(clickListener);
        if(settings.getThemeMode()!=0){
            confirmButton.setTextColor(Color.WHITE);
            cancelButton.setTextColor(Color.WHITE);
            deleteButton.setTextColor(Color.WHITE);
            layout.setBackgroundColor(Color.parseColor("#313131"));
            iconSelect.setBackgroundColor(Color.parseColor("#313131"));
        }
        else{
            confirmButton.setTextColor(Color.BLACK);
            cancelButton.setTextColor(Color.BLACK);
            deleteButton.setTextColor(Color.BLACK);
            layout.setBackgroundColor(Color.parseColor("#dddddd"));
            iconSelect.setBackgroundColor(Color.parseColor("#dddddd"));
        }
        // initItems, which the constructor calls next, sets this item back to GONE.
        showFuncItem.setVisibility(View.VISIBLE);

    }

    /**
     * Fills titles and starting subtitles from tileInfo and the theme, and attaches each item's
     * listener; it relies on the views found by initViews.
     */
    protected void initItems() {
        defaultBgColor = settings.getThemeColor();
        iconSelect.setOnClickListener(clickListener);

        appNameItem.setTitle(activity.getString(R.string.apps_name), 0, 0);
        appNameItem.setSubtitle(tileInfo.appName, 0, 0);

        picPositionItem.setTitle(activity.getString(R.string.icon_position), 0, 0);
        // onResume replaces this subtitle with the text for the tile's actual gravity.
        picPositionItem.setSubtitle(activity.getString(R.string.center), 0, 0);
        picPositionItem.setOnClickListener(clickListener);

        sizeItem.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
        sizeItem.setSubtitle(tileInfo.spanX + "*" + tileInfo.spanY, 0, 0);
        sizeItem.setOnClickListener(new SizeClickListener4(this));

        bindingItem.setTitle(activity.getString(R.string.binding_widget), 0, 0);
        // A null appName is shown as empty here, while onResume later passes appName to
        // setSubtitle as it is.
        bindingItem.setSubtitle((tileInfo.appName == null) ? "" : tileInfo.appName, 0, 0);
        bindingItem.setOnClickListener(clickListener);


        bgColorItem.setTitle(activity.getString(R.string.tile_background_color), 0, 0);
        // A backColor of -1 means the tile has no color of its own, so the theme color and its
        // name are shown.
        if (tileInfo.backColor == -1) {
            bgColorItem.setBottomColorView(defaultBgColor);
            bgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(defaultBgColor), 0, 0);
        } else {
            bgColorItem.setBottomColorView(tileInfo.backColor);
            bgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(tileInfo.backColor), 0, 0);
        }
        bgColorItem.setOnClickListener(clickListener);

        alphaItem.setTitle(activity.getString(R.string.tile_alpha), 0, 0);
        // Shows 100% for all three values until onResume computes the real percentages.
        alphaItem.setSubtitle(activity.getString(R.string.bg) + "100%" + " " + activity.getString(R.string.fg) + "100%" + " " + activity.getString(R.string.tx) + "100%", 0, 0);
        alphaItem.setOnClickListener(new OpacityClickListener2(this));

        showFuncItem.setVisibility(View.GONE);

        deleteButton.setOnClickListener(new DeleteClickListener(this));
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * One instance serves every item that TileClickListener tells apart by view id.
     */
    private View.OnClickListener clickListener = new TileClickListener(this);


    @Override
    public LinearLayout[] getPanels() {
        return null;
    }

    /**
     * The root to attach is titleView, which holds contentView in its scroll view.
     */
    @Override
    public View getView2() {
        return titleView;
    }

    /**
     * Runs after each picker returns and redraws the preview and subtitles from tileInfo. The
     * background, position subtitle and alpha subtitle change only when their values differ from
     * the ones last shown.
     */
    @Override
    public void onResume() {
        updateButtonIcons();

        if (this.lastBgColor != tileInfo.backColor) {
            if (tileInfo.backColor == -1) {
                iconBg.setBackgroundColor(defaultBgColor);
            } else {
                iconBg.setBackgroundColor(tileInfo.backColor);
            }
            lastBgColor = tileInfo.backColor;
        }
        int gravity = tileInfo.getGravityNibble0();
        // The preview background fills its frame, and computeMargins then narrows it to the tile's
        // shape inside a 120 by 120 box.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

        float w = LayoutUtils.dimensionToPixels(context, 120), h = LayoutUtils.dimensionToPixels(context, 120);
        float[] paddings = computeMargins(w, h);
        layoutParams.setMargins((int) paddings[0], (int) paddings[1],(int) paddings[2],(int) paddings[3]);
        iconBg.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 17.0F);
        // Gravity 0 fits the icon centred with margins scaled down by span, 2 fits it with fixed
        // 10 px margins, and any other value stretches it to fill with no margin.
        if (gravity == 0) {
            iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Example: with r at 20.5 pixels on a 2x1 tile, the left and right margins are 10 and
            // the top and bottom margins are 20.
            float r = LayoutUtils.dimensionToPixels(context, 10) + 0.5f;
            imageParams.setMargins((int) (r / tileInfo.spanX), (int) (r / tileInfo.spanY),
                    (int) (r / tileInfo.spanX), (int) (r / tileInfo.spanY));
        } else if (gravity == 2) {
            iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageParams.setMargins(10, 10, 10, 10);
        } else {
            iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageParams.setMargins(0, 0, 0, 0);
        }
        iconImage.setLayoutParams(imageParams);

        if (lastPosition != gravity) {
            if (gravity == 0) {
                picPositionItem.setSubtitle(activity.getString(R.string.center), 0, 0);
            } else if (gravity == 2) {
                picPositionItem.setSubtitle(activity.getString(R.string.fit), 0, 0);
            } else {
                picPositionItem.setSubtitle(activity.getString(R.string.extrude), 0, 0);
            }
            lastPosition = gravity;
        }
        // A null icon leaves the image already shown in place.
        if (tileInfo.icon != null) {
            iconImage.setImageBitmap(tileInfo.icon);
        }

        int fgAlpha = tileInfo.getAlphaByte1();
        int bgAlpha = tileInfo.getAlpha();
        int txAlpha = tileInfo.getAlphaByte2();
        if (this.lastFgAlpha != fgAlpha || this.lastBgAlpha != bgAlpha
                || this.lastTxAlpha != txAlpha) {
            // Text alpha is shown as is, the other two inverted: bg 255, fg 0 and tx 128 give 0%,
            // 100% and 51%.
            int value = txAlpha * 100 / 255;
            // Values strictly between 0 and 100 get 1 added, as OpacityClickListener2 does when
            // sending text alpha, but here 100 stays 100.
            if (value > 0 && value < 100) {
                value += 1;
            }
            alphaItem.setSubtitle(activity.getString(R.string.bg) + (100 - bgAlpha * 100 / 255) + "%"
                    + " " + activity.getString(R.string.fg)
                    + (100 - fgAlpha * 100 / 255) + "%"
                    + " " + activity.getString(R.string.tx) + value + "%", 0, 0);
            lastFgAlpha = fgAlpha;
            lastBgAlpha = bgAlpha;
            lastTxAlpha = txAlpha;
        }
        // Size and binding subtitles are rewritten on every resume, with no check for change.
        sizeItem.setSubtitle(tileInfo.spanX + "*" + tileInfo.spanY, 0, 0);
        bindingItem.setSubtitle(tileInfo.appName, 0, 0);
    }

    /**
     * Writes a picker result into tileInfo. Image request codes go to handleImageResult first. It
     * returns true for image, color and size results and false for everything else, cancelled
     * results included.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = this.activity;
        if (resultCode == activity.RESULT_OK) {
            if (handleImageResult(requestCode, resultCode, data)) {
                return true;
            }
            switch (requestCode) {
                case 1://背景颜色
                    // The picker's extral_value becomes backColor. A missing extra gives -1, which
                    // means the theme color; onResume repaints the preview because backColor now
                    // differs from lastBgColor.
                    int value = -1;
                    value = data.getIntExtra("extral_value", value);
                    tileInfo.backColor = value;
                    bgColorItem.setBottomColorView(value);
                    String colorName = data.getStringExtra("extral_name");
                    bgColorItem.setSubtitle(colorName, 0, 0);
                    return true;
                case 2:
                    handleWidgetPick(data);
                    break;
                case 3:
                    // The bitmap is looked for in return-data, then through LauncherUtil; if both
                    // fail, the icon is loaded from the asset path in extral_info.
                    Bitmap bitmap = data.getParcelableExtra("return-data");
                    if (bitmap == null) {
                        bitmap = LauncherUtil.getBitmapFromIntent(data);
                    }
                    if (bitmap != null) {
                        tileInfo.icon = bitmap;
                    } else {
                        String assetURI = null;
                        assetURI = data.getStringExtra("extral_info");
                        tileInfo.icon = LauncherUtil.loadAssetBitmap(context, assetURI);
                    }
                    int value0;
                    value0 = data.getIntExtra("extral_value", -1);
                    // -1 means the result carries no gravity, so the tile keeps its current one.
                    if (value0 != -1) {
                        tileInfo.setGravityNibble0(value0);
                    }
                    break;
                case 4:
                    // The packed value goes back into tileInfo as received; 65537 is used only
                    // when the extra is missing.
                    int packedSpan = data.getIntExtra("extral_info", 65537);
                    tileInfo.setSpanPacked(packedSpan);
                    return true;
                case 5:
                    // A missing extra resets the gravity nibble to 0, whereas code 3 keeps the old
                    // one.
                    int value1 = 0;
                    value1 = data.getIntExtra("extral_value", value1);
                    tileInfo.setGravityNibble0(value1);
                    break;
                case 7://透明
                    // Reverses the OpacityClickListener2 conversion. Returned values 50, 50 and 51
                    // give background and foreground alpha 255 - 127 = 128 and text alpha 51 * 255
                    // / 100 = 130. Missing extras default to 100, which means 0 for background and
                    // foreground and 255 for text.
                    int a1 = 100;
                    int a2 = 100;
                    int a3 = 100;
                    a1 = data.getIntExtra("extral_value", a1);
                    a2 = data.getIntExtra("extral_value1", a2);
                    a3 = data.getIntExtra("extral_value2", a3);
                    a1 = 255 - (a1 * 255 / 100);
                    tileInfo.setAlpha(a1);
                    a2 = 255 - (a2 * 255 / 100);
                    tileInfo.setAlphaByte1(a2);
                    a3 = a3 * 255 / 100;
                    tileInfo.setAlphaByte2(a3);
                    break;
                // Reached from the widget configure activity or straight from handleWidgetPick.
                // Binds the returned id to the tile and takes the widget label as appName.
                case 9:
                    //获取到appWidgetId
                    int id = data.getIntExtra("appWidgetId",
                            -1);
                    if (AnallApp.getInstance().launcher != null) {
                        AppWidgetProviderInfo appInfo = AnallApp.getInstance().launcher.appWidgetManager
                                .getAppWidgetInfo(id);
                        if (id != -1) {
                            // An id bound earlier on this screen, different from the one the tile
                            // arrived with, is deleted from the host before it is replaced; the
                            // original id is never deleted here.
                            if (this.originalWidgetId != tileInfo.widgetId) {
                                if (tileInfo.widgetId != -1) {
                                    AnallApp.getInstance().launcher.appWidgetHost.deleteAppWidgetId(tileInfo.widgetId);
                                }
                            }
                            tileInfo.widgetId = id;
                            tileInfo.appName = appInfo.label;
                        }
                    }

                    break;
            }
        }
        return false;
    }

    /**
     * Handles the result of the widget picker that TileClickListener starts with code 2. If the
     * widget has a configure activity, the id is sent there and its result returns under code 9;
     * otherwise the pick result goes straight to the code 9 branch. Nothing happens if the
     * launcher or the widget info is missing.
     */
    private void handleWidgetPick(Intent data) {
        int id = data.getIntExtra("appWidgetId",
                -1);
        AppWidgetProviderInfo appInfo = null;
        if (AnallApp.getInstance().launcher != null) {
            appInfo = AnallApp.getInstance().launcher.appWidgetManager
                    .getAppWidgetInfo(id);
        }
        if (appInfo == null) {
            return;
        }
        if (appInfo.configure != null) {
            Intent intent = new Intent(
                    AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    id);
            this.activity.startActivityForResult(intent,
                    9);
        } else {

            // The same data is passed on because it already holds appWidgetId, the extra the code
            // 9 branch reads.
            onActivityResult(9, activity.RESULT_OK, data);
        }

    }

    @Override
    public void loadContent() {

    }

    /**
     * If tileInfo's string form differs from the constructor snapshot, shows a warning dialog and
     * returns true; OK goes to ConfirmFinishListener and Cancel finishes with RESULT_CANCELED
     * through CancelClickListener4. With no change it shows nothing and returns false.
     */
    @Override
    public boolean isChanged() {
        if (!originalState.equals(tileInfo.toString())) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setTitle(context.getString(R.string.warning))
                    .setMessage(context.getString(R.string.warning_msg_edit_tile))
                    .setPositiveButton(context.getString(R.string.ok),
                            new ConfirmFinishListener(this))
                    .setNegativeButton(context.getString(R.string.cancel),
                            new CancelClickListener4(this)).show();
            return true;
        }
        return false;
    }


    /**
     * Loads the 48 by 48 more, confirm and cancel icons from BitmapCache under the EditCellAct
     * key, using the _w drawables for a nonzero theme mode and the _b drawables for 0.
     */
    private void updateButtonIcons(){
        if (settings.getThemeMode() != 0) {
            this.moreButton.setImageBitmap(BitmapCache
                    .getResourceBitmap(
                            activity,
                            "EditCellAct",
                            R.drawable.more_btn_w,
                            48,
                            48, 0));
            this.confirmButton.setCompoundDrawables(null,
                    BitmapCache.getResourceDrawable(activity,
                            "EditCellAct", R.drawable.confirm_btn_w,
                            48,
                            48, 0),
                    null, null);
            this.cancelButton.setCompoundDrawables(null,
                    BitmapCache.getResourceDrawable(activity,
                            "EditCellAct",
                            R.drawable.cancel_btn_w, 48, 48, 0),
                    null, null);
        }
        else{
            this.moreButton.setImageBitmap(BitmapCache
                    .getResourceBitmap(
                            activity,
                            "EditCellAct",
                            R.drawable.more_btn_b,
                            48,
                            48, 0));


            this.confirmButton.setCompoundDrawables(null,
                    BitmapCache.getResourceDrawable(activity,
                            "EditCellAct", R.drawable.confirm_btn_b,
                            48,
                            48, 0),
                    null, null);
            this.cancelButton.setCompoundDrawables(null,
                    BitmapCache.getResourceDrawable(activity,
                            "EditCellAct",
                            R.drawable.cancel_btn_b, 48, 48, 0),
                    null, null);
        }
    }

    /**
     * Starts the gallery picker under code 12345, after which handleImageResult sends the chosen
     * image to CropImage. If starting the picker throws, it falls back to a GET_CONTENT request
     * that asks for a crop sized by computeImageSize, returned under code 22345.
     */
    final void pickImage() {
        try {
            Intent intent = null;

            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            this.activity.startActivityForResult(intent, 12345);
        } catch (Exception e) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT",
                    (Uri) null);

            intent.setType("image/*");

            intent.putExtra("crop", "true");
            int[] xy = new int[2];
            this.computeImageSize(xy);
            intent.putExtra("outputX", xy[0]);
            intent.putExtra("outputY", xy[1]);
            intent.putExtra("return-data", true);
            this.activity.startActivityForResult(intent, 22345);
        }
    }

    /**
     * Writes the crop output size into xy as a quarter of the shorter screen side per span. For
     * example, a 1080-pixel short side and a 2x1 tile give 540 by 270.
     */
    private void computeImageSize(int[] xy) {
        Resources r = activity.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        int len = Math.min(dm.widthPixels, dm.heightPixels);
        Intent intent = activity.getIntent();
        int aspectX = intent.getIntExtra("aspectX", 2);
        int aspectY = intent.getIntExtra("aspectY", 2);
        aspectX = tileInfo.spanX;
        aspectY = tileInfo.spanY;
        xy[0] = len * aspectX / 4;
        xy[1] = len * aspectY / 4;
    }

    /**
     * Handles the two image request codes and reports whether it did. 12345 forwards the picked
     * URI to CropImage for a crop at the tile's size, and 22345 takes the cropped bitmap and shows
     * it in the preview. Other codes and results that are not OK return false.
     */
    protected boolean handleImageResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        Activity activity = this.activity;
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 12345:
                    handled = true;

                    Uri uri = data.getData();

                    Intent intent = new Intent(activity, CropImage.class);

                    int[] xy = new int[2];
                    this.computeImageSize(xy);
                    intent.putExtra("outputX", xy[0]);
                    intent.putExtra("outputY", xy[1]);
                    intent.putExtra("return-data", true);
                    intent.putExtra("noFaceDetection", true);
                    intent.putExtra("mJustCrop", true);
                    intent.setData(uri);

                    activity.startActivityForResult(intent, 22345);

                    break;
                case 22345:
                    handled = true;
                    // The bitmap is tried from the intent first, then from the content URI, and if
                    // loading from the URI throws, from the data extra.
                    Bitmap bitmap = LauncherUtil.getBitmapFromIntent(data);
                    if (bitmap == null) {
                        uri = data.getData();
                        try {
                            bitmap = android.provider.MediaStore.Images.Media
                                    .getBitmap(activity.getContentResolver(), uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = (Bitmap) data.getExtras().get("data");
                        }
                    }
                    if (bitmap == null) {
                        bitmap = LauncherUtil.getBitmapFromIntent(data);
                    }

                    if (bitmap != null) {
                        tileInfo.icon = bitmap;
                        if (tileInfo.icon != null) {
                            iconImage.setImageBitmap(tileInfo.icon);
                        }
                    } else {
                        String assetURI = null;
                        assetURI = data.getStringExtra("extral_info");
                    }

                    // As in code 3, -1 keeps the current gravity.
                    int value0;
                    value0 = data.getIntExtra("extral_value", -1);
                    if (value0 != -1) {
                        tileInfo.setGravityNibble0(value0);
                    }

                    break;
            }
        }
        return handled;
    }

    // Returns left, top, right and bottom margins that give the preview the tile's aspect ratio.
    private float[] computeMargins(float w, float h) {
        float left, top, right, bottom;
        left = top = right = bottom = 0;
        float spanX = tileInfo.spanX;
        float spanY = tileInfo.spanY;
        // Float span ratios are compared exactly. Wide tiles get top and bottom margins and tall
        // tiles get side margins, so a 2x1 tile in a 120 box loses 30 at top and 30 at bottom,
        // leaving 120 by 60.
        if (spanX / spanY == 2) {
            top = h / 4;
            bottom = h / 4;
        } else if (spanX / spanY == 3) {
            top = h / 3;
            bottom = h / 3;
        } else if (spanX / spanY == 4) {
            top = h * 3 / 8;
            bottom = h * 3 / 8;
        } else if (spanX / spanY == 1 / 2f) {
            left = w / 4;
            right = w / 4;
        } else if (spanX / spanY == 1 / 3f) {
            left = w / 3;
            right = w / 3;
        } else if (spanX / spanY == 1 / 4f) {
            left = w * 3 / 8;
            right = w * 3 / 8;
        } else if (spanX / spanY == 3 / 2f) {
            top = h / 6;
            bottom = h / 6;
        } else if (spanX / spanY == 4 / 3f) {
            top = h / 8;
            bottom = h / 8;
        } else if (spanX / spanY == 2 / 3f) {
            left = w / 6;
            right = w / 6;
        } else if (spanX / spanY == 3 / 4f) {
            left = w / 8;
            right = w / 8;
        }

        // Any other ratio, 1 included, leaves all four margins at 0, so the preview stays square.
        return new float[]{left, top, right, bottom};
    }
}

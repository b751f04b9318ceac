/*
 * Lets the user pick one of six lock screen styles, each shown as a radio button with a preview
 * image, and saves the choice at once to LockScreenConfig as a number from 1 to 6. bindViews wires
 * the controls and checks the saved style; selectRadio keeps exactly one button checked by
 * unchecking all six before checking the target. Checking a radio or tapping a preview both save
 * the style. Previews are decoded on every resume through BitmapCache under this activity's tag
 * and released in onDestroy.
 */
package com.lx.launcher.setting;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

public class LockScreenStyleAct extends ViewPageAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * 第一个风格选择按钮
     */
    private RadioButton radioStyle1 = null;
    /**
     * 第二个风格选择按钮
     */
    private RadioButton radioStyle2 = null;
    /**
     * 第三个风格选择按钮
     */
    private RadioButton radioStyle3 = null;
    /**
     * 第四个风格选择按钮
     */
    private RadioButton radioStyle4 = null;

    private RadioButton radioStyle5 = null;
    private RadioButton radioStyle6 = null;
    /**
     * 第一个风格的预览图片
     */
    private ImageView stylePreview1 = null;
    /**
     * 第二个风格的预览图片
     */
    private ImageView stylePreview2 = null;
    /**
     * 第三个风格的预览图片
     */
    private ImageView stylePreview3 = null;
    /**
     * 第四个风格的预览图片
     */
    private ImageView stylePreview4 = null;

    private ImageView stylePreview5 = null;
    private ImageView stylePreview6 = null;
    /**
     * 锁屏管理器
     */
    private LockScreenConfig lockManager = null;

    /**
     * 内容View
     */
    private View contentView = null;

    /**
     * contentView is set by initViews, so it must run before addTab.
     */
    @Override
    protected void initPages() {

        initViews();
        addTab(getString(R.string.lock_screen_layout), contentView);
    }

    /**
     * 初始我View
     */
    private void initViews() {
        contentView = LayoutInflater.from(this).inflate(
                R.layout.act_lock_screen_style_choose_wp8, null);

        // Created after inflating and before bindViews, which reads the saved style from it.
        lockManager = new LockScreenConfig(this);

        bindViews();
    }

    /**
     * Listeners are attached before the saved style is checked.
     */
    private void bindViews() {
        radioStyle1 = (RadioButton) contentView.findViewById(R.id.radio1);
        radioStyle2 = (RadioButton) contentView.findViewById(R.id.radio2);
        radioStyle3 = (RadioButton) contentView.findViewById(R.id.radio3);
        radioStyle4 = (RadioButton) contentView.findViewById(R.id.radio4);
        radioStyle5 = (RadioButton) contentView.findViewById(R.id.radio5);
        radioStyle6 = (RadioButton) contentView.findViewById(R.id.radio6);
        radioStyle1.setOnCheckedChangeListener(this);
        radioStyle2.setOnCheckedChangeListener(this);
        radioStyle3.setOnCheckedChangeListener(this);
        radioStyle4.setOnCheckedChangeListener(this);
        radioStyle5.setOnCheckedChangeListener(this);
        radioStyle6.setOnCheckedChangeListener(this);
        radioStyle1.setTextColor(getTabTextColors());
        radioStyle2.setTextColor(getTabTextColors());
        radioStyle3.setTextColor(getTabTextColors());
        radioStyle4.setTextColor(getTabTextColors());
        radioStyle5.setTextColor(getTabTextColors());
        radioStyle6.setTextColor(getTabTextColors());
        stylePreview1 = (ImageView) contentView.findViewById(R.id.radio_img_01);
        stylePreview2 = (ImageView) contentView.findViewById(R.id.radio_img_02);
        stylePreview3 = (ImageView) contentView.findViewById(R.id.radio_img_03);
        stylePreview4 = (ImageView) contentView.findViewById(R.id.radio_img_04);
        stylePreview5 = (ImageView) contentView.findViewById(R.id.radio_img_05);
        stylePreview6 = (ImageView) contentView.findViewById(R.id.radio_img_06);
        // Grey backdrop behind each preview image.
        stylePreview1.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview2.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview3.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview4.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview5.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview6.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview1.setOnClickListener(this);
        stylePreview2.setOnClickListener(this);
        stylePreview3.setOnClickListener(this);
        stylePreview4.setOnClickListener(this);
        stylePreview5.setOnClickListener(this);
        stylePreview6.setOnClickListener(this);

        // Because listeners are already attached, checking here calls onCheckedChanged, which
        // writes the same style back; values outside 1–6 leave every button unchecked.
        switch (lockManager.getStyle()) {
            case 1:

                radioStyle1.setChecked(true);
                break;
            case 2:

                radioStyle2.setChecked(true);
                break;
            case 3:

                radioStyle3.setChecked(true);
                break;
            case 4:

                radioStyle4.setChecked(true);
                break;
            case 5:
                radioStyle5.setChecked(true);
                break;
            case 6:
                radioStyle6.setChecked(true);
                break;
            default:
                break;
        }
        // A non-zero theme mode gives a black background, and 0 gives white.
        contentView.findViewById(R.id.linear_bg).setBackgroundColor(settings.getThemeMode() != 0 ?
                Color.BLACK : Color.WHITE);
    }

    /**
     * 选择指定的风格
     *
     * @param radio 风格选择器
     */
    private void selectRadio(RadioButton radio) {
        radioStyle1.setChecked(false);
        radioStyle2.setChecked(false);
        radioStyle3.setChecked(false);
        radioStyle4.setChecked(false);
        radioStyle5.setChecked(false);
        radioStyle6.setChecked(false);
        radio.setChecked(true);
    }

    /**
     * Reacts only to a button becoming checked, then enforces single selection and saves the
     * matching number.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio1:
                    selectRadio(radioStyle1);
                    lockManager.setStyle(1);
                    break;
                case R.id.radio2:
                    selectRadio(radioStyle2);
                    lockManager.setStyle(2);
                    break;
                case R.id.radio3:
                    selectRadio(radioStyle3);
                    lockManager.setStyle(3);
                    break;
                case R.id.radio4:
                    selectRadio(radioStyle4);
                    lockManager.setStyle(4);
                    break;
                case R.id.radio5:
                    selectRadio(radioStyle5);
                    lockManager.setStyle(5);
                    break;
                case R.id.radio6:
                    selectRadio(radioStyle6);
                    lockManager.setStyle(6);
                default:
                    break;
            }
        }
    }

    /**
     * Tapping a preview matches checking its radio; the check inside selectRadio also reaches
     * onCheckedChanged, so the same style is saved twice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_img_01:
                selectRadio(radioStyle1);
                lockManager.setStyle(1);
                break;
            case R.id.radio_img_02:
                selectRadio(radioStyle2);
                lockManager.setStyle(2);
                break;
            case R.id.radio_img_03:
                selectRadio(radioStyle3);
                lockManager.setStyle(3);
                break;
            case R.id.radio_img_04:
                selectRadio(radioStyle4);
                lockManager.setStyle(4);
                break;
            case R.id.radio_img_05:
                selectRadio(radioStyle5);
                lockManager.setStyle(5);
                break;
            case R.id.radio_img_06:
                selectRadio(radioStyle6);
                lockManager.setStyle(6);
                break;
            default:
                break;
        }
    }

    /**
     * Previews are reloaded on each resume, so images released from the cache while the screen was
     * hidden come back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPreviews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the previews cached under the tag used in loadPreviews.
        BitmapCache.removeMatching("LockScreenStyleAct");
    }

    /**
     * Each style drawable is decoded at 150 by 244 and cached under this activity's tag.
     */
    private void loadPreviews() {
        stylePreview1.setImageBitmap(
                BitmapCache.getResourceBitmap(
                        this, "LockScreenStyleAct", R.drawable.style_01, 150, 244, 0));
        stylePreview2.setImageBitmap(
                BitmapCache.getResourceBitmap(
                        this, "LockScreenStyleAct", R.drawable.style_02, 150, 244, 0));
        stylePreview3.setImageBitmap(
                BitmapCache.getResourceBitmap(
                        this, "LockScreenStyleAct", R.drawable.style_03, 150, 244, 0));
        stylePreview4.setImageBitmap(
                BitmapCache.getResourceBitmap(
                        this, "LockScreenStyleAct", R.drawable.style_04, 150, 244, 0));
        stylePreview5.setImageBitmap(
                BitmapCache.getResourceBitmap(
                        this, "LockScreenStyleAct", R.drawable.style_05, 150, 244, 0));
        stylePreview6.setImageBitmap(
                BitmapCache.getResourceBitmap(
                        this, "LockScreenStyleAct", R.drawable.style_06, 150, 244, 0));
    }
}

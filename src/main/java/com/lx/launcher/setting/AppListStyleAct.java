/*
 * Settings page for choosing one of four app-list styles, stored as index 0 to 3 in AppPrefs.
 * bindViews pairs each radio button with a preview image, loads light or dark previews from
 * BitmapCache, and checks the radio for the stored style. Checking a radio or tapping its preview
 * goes through selectRadio, which leaves one radio checked, and then saves that index. Preview
 * bitmaps are cached under this class name and released in onDestroy.
 */
package com.lx.launcher.setting;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

public class AppListStyleAct extends ViewPageAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Radio n and preview n both stand for style index n-1.
     */
    private RadioButton radioStyle1	 = null;
    private RadioButton radioStyle2	 = null;
    private RadioButton radioStyle3	 = null;
    private RadioButton radioStyle4	 = null;
    private ImageView previewStyle1  = null;
    private ImageView previewStyle2  = null;
    private ImageView previewStyle3  = null;
    private ImageView previewStyle4  = null;

    private AppPrefs styleConfig = null;
    private View rootView2                    = null;

    @Override
    protected void initPages(){
        // initViews must run first so that rootView2 exists when the tab is added.
        initViews();
        addTab(getString(R.string.app_list_style), rootView2);
    }

    private void initViews() {
        rootView2 = LayoutInflater.from(this).inflate(R.layout.act_app_list_style_choose_wp8, null);
        styleConfig = new AppPrefs(this);
        bindViews();
    }

    private void bindViews()
    {
        radioStyle1	= (RadioButton) rootView2.findViewById(R.id.radio1);
        radioStyle2	= (RadioButton) rootView2.findViewById(R.id.radio2);
        radioStyle3	= (RadioButton) rootView2.findViewById(R.id.radio3);
        radioStyle4	= (RadioButton) rootView2.findViewById(R.id.radio4);

        // The listeners are attached before the stored style is checked further down, so that
        // initial check also runs onCheckedChanged and writes the same index back.
        radioStyle1.setOnCheckedChangeListener(this);
        radioStyle2.setOnCheckedChangeListener(this);
        radioStyle3.setOnCheckedChangeListener(this);
        radioStyle4.setOnCheckedChangeListener(this);
        radioStyle1.setTextColor(getTabTextColors());
        radioStyle2.setTextColor(getTabTextColors());
        radioStyle3.setTextColor(getTabTextColors());
        radioStyle4.setTextColor(getTabTextColors());

        previewStyle1 = (ImageView) rootView2.findViewById(R.id.radio_img_01);
        previewStyle2 = (ImageView) rootView2.findViewById(R.id.radio_img_02);
        previewStyle3 = (ImageView) rootView2.findViewById(R.id.radio_img_03);
        previewStyle4 = (ImageView) rootView2.findViewById(R.id.radio_img_04);
        // Theme mode 0 uses the light preview images and any other mode uses the dark ones. Each
        // image is requested from BitmapCache under the tag that onDestroy removes.
        if( styleConfig.getThemeMode() == 0){
            previewStyle1.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.wp8_w, 150, 244, 0));
            previewStyle2.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.win8_w, 150, 244, 0));
            previewStyle3.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.android_w, 150, 244, 0));
            previewStyle4.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.applist_style4_w, 150, 244, 0));
        }else{
            previewStyle1.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.wp8_b, 150, 244, 0));
            previewStyle2.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.win8_b, 150, 244, 0));
            previewStyle3.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.android_b, 150, 244, 0));
            previewStyle4.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.applist_style4_b, 150, 244, 0));
        }


        previewStyle1.setBackgroundColor(Color.parseColor("#959595"));
        previewStyle2.setBackgroundColor(Color.parseColor("#959595"));
        previewStyle3.setBackgroundColor(Color.parseColor("#959595"));
        previewStyle4.setBackgroundColor(Color.parseColor("#959595"));

        previewStyle1.setOnClickListener(this);
        previewStyle2.setOnClickListener(this);
        previewStyle3.setOnClickListener(this);
        previewStyle4.setOnClickListener(this);

        // A stored value outside 0 to 3 leaves every radio unchecked.
        switch (styleConfig.getAppListStyle()) {
            case 0:
                radioStyle1.setChecked(true);
                break;

            case 1:
                radioStyle2.setChecked(true);
                break;

            case 2:
                radioStyle3.setChecked(true);
                break;
            case 3:
                radioStyle4.setChecked(true);
                break;
            default:
                break;
        }
        final View root = rootView2.findViewById(R.id.linear_bg);
        // The page background follows the theme mode from settings, while the previews above
        // follow the one from styleConfig.
        if(settings.getThemeMode() != 0)
            root.setBackgroundColor(0xff000000);
        else
            root.setBackgroundColor(0xffffffff);
    }

    /**
     * Exclusivity is kept in code by clearing all four radios first and then checking the chosen
     * one. The clears reach onCheckedChanged with isChecked false, which it ignores.
     */
    private void selectRadio(RadioButton button){
        radioStyle1.setChecked(false);
        radioStyle2.setChecked(false);
        radioStyle3.setChecked(false);
        radioStyle4.setChecked(false);
        button.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        // Unchecks are ignored, so only the newly checked radio saves its index; for example,
        // radio3 saves 2.
        if(isChecked) {
            switch(buttonView.getId()){
                case(R.id.radio1):
                    selectRadio(radioStyle1);
                    styleConfig.setAppListStyle(0);
                    break;
                case(R.id.radio2):
                    selectRadio(radioStyle2);
                    styleConfig.setAppListStyle(1);
                    break;
                case(R.id.radio3):
                    selectRadio(radioStyle3);
                    styleConfig.setAppListStyle(2);
                    break;
                case(R.id.radio4):
                    selectRadio(radioStyle4);
                    styleConfig.setAppListStyle(3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case(R.id.radio_img_01):
                selectRadio(radioStyle1);
                styleConfig.setAppListStyle(0);
                break;
            case(R.id.radio_img_02):
                selectRadio(radioStyle2);
                styleConfig.setAppListStyle(1);
                break;
            case(R.id.radio_img_03):
                selectRadio(radioStyle3);
                styleConfig.setAppListStyle(2);
                break;
            case(R.id.radio_img_04):
                selectRadio(radioStyle4);
                styleConfig.setAppListStyle(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every preview bitmap loaded under this class's tag.
        BitmapCache.removeMatching("AppListStyleAct");
    }

}

/*
 * Lets the user upload a local theme under a chosen category. onCreate reads the theme name and
 * path from the intent, picks text and background colors from the theme mode, and binds and styles
 * the views. It then starts a StatusTask whose listener is built with this activity.
 * onClassesLoaded turns a ThemeClassList into a category drop-down and defaults classId to the
 * first category. uploadTheme packs classId, tKeyValue, themeName and themeValue into a query
 * string for ThemeUploadCallback while a KeyValueQueryTask runs for tKeyValue, and
 * createProgressDialog builds the upload progress dialog.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.widget.views.DropDowmLayout;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.online.ThemeClassList;
import com.lx.launcher.setting.view.ThemeMainPage;
import com.lx.launcher.task.GroupItemsTask;
import com.lx.launcher.task.KeyValueQueryTask;
import com.lx.launcher.task.StatusTask;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class ShareThemeAct extends NoSearchAct {

    private int themeStyle; // 当前主题风格
    private int textColor;
    private int backgroundColor;

    // 父布局
    LinearLayout rootLayout;

    // 标题
    private TextView titleText;

    // 提示文本
    private TextView infoText;

    private TextView confirmText;

    private TextView cancelText;

    // 主题名称编辑框
    EditText themeNameEdit;

    // 类别选择器
    private LinearLayout classLayout;

    // 确定按钮
    private Button confirmButton;

    // 取消按钮
    private Button cancelButton;

    GroupItemsTask loader;

    // 上传主题的名称
    String themeName;

    // 上传主题的路径
    String themePath;

    // 主题希望被分类的种类ID
    int classId;

    // 待上传主题对应的keyvalue值
    String tKeyValue;

    // 待上传主题对应的themevalue值
    int themeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as cancelled, so leaving the screen reports RESULT_CANCELED unless a result is
        // set later.
        setResult(RESULT_CANCELED);

        // 设置布局
        setContentView(R.layout.act_share_theme);

        // 获取传过来的主题名称
        Intent intent = getIntent();
        themeName = intent.getStringExtra("theme_name");

        // 获取传过来的主题路径
        themePath = intent.getStringExtra("theme_path");

        themeStyle = ThemeConfig.getThemeMode();
        // Modes 1 and 2 both give white text on black and mode 0 gives black text on white; any
        // other mode leaves both colors at 0.
        if (themeStyle == 1) {
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (themeStyle == 2) {
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (themeStyle == 0) {
            textColor = Color.BLACK;
            backgroundColor = Color.WHITE;
        }

        // Views must be bound before initData, which writes themeName into
        // themeNameEdit.
        initViews();

        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {

        // 父布局
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);

        // 标题
        titleText = (TextView) findViewById(R.id.tv_title);

        // 提示文本
        infoText = (TextView) findViewById(R.id.tv_info);

        // 主题名称编辑框
        themeNameEdit = (EditText) findViewById(R.id.et_theme_name);

        // 确定按钮
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // 取消按钮
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // 确定按钮文字
        confirmText = (TextView) findViewById(R.id.btn_confirm_text);

        // 取消按钮文字
        cancelText = (TextView) findViewById(R.id.btn_cancel_text);

        // 类别选择布局
        classLayout = (LinearLayout) findViewById(R.id.ll_class);

        // 底部按钮布局
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        // 其他类别按钮
        Button moreClassButton = (Button) findViewById(R.id.btn_show_more);

        // 设置根布局的Focus
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);

        // 设置窗体背景色
        rootLayout.setBackgroundColor(backgroundColor);

        // 设置文字颜色
        titleText.setTextColor(textColor);
        infoText.setTextColor(textColor);
        confirmText.setTextColor(textColor);
        cancelText.setTextColor(textColor);

        // 如果不是砖石风格
        if (themeStyle != 0) {
            // Any non-zero mode uses the dark bottom bar and the _w button drawables; only mode 0
            // uses the light bar and the _b drawables.
            bottomLayout.setBackgroundColor(Color.parseColor("#313131"));
            confirmButton.setBackgroundResource(R.drawable.confirm_btn_w);
            cancelButton.setBackgroundResource(R.drawable.cancel_btn_w);
            moreClassButton.setBackgroundResource(R.drawable.more_btn_w);
        }

        // 砖石风格
        else {
            bottomLayout.setBackgroundColor(Color.parseColor("#dddddd"));
            confirmButton.setBackgroundResource(R.drawable.confirm_btn_b);
            cancelButton.setBackgroundResource(R.drawable.cancel_btn_b);
            moreClassButton.setBackgroundResource(R.drawable.more_btn_b);
        }

        // 黑色背景
        if (backgroundColor == Color.BLACK) {
            // The edit box contrasts with the window: a white fill on black, and the
            // edit_text_bg_black drawable otherwise.
            themeNameEdit.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 白色背景
        else {
            themeNameEdit.setBackgroundResource(R.drawable.edit_text_bg_black);
        }

        // 添加确定按钮点击处理事件
        confirmButton.setOnClickListener(new ShareThemeClickListener(this));

        // 添加取消按钮点击处理事件
        cancelButton.setOnClickListener(new ShareThemeFinishListener(this));

    }

    private void initData() {
        // A null or empty name leaves the edit box as the layout defines it.
        if (!TextUtils.isEmpty(themeName)) {
            themeNameEdit.setText(themeName);
        }

        new StatusTask(this).setListener(new ShareThemeDataCallback(this)).executeOnce();
    }

    /**
     * Builds the category picker from a loaded list; willRefresh is not read here. A null or
     * failed result, or a null or empty class list, adds no drop-down and leaves classId
     * unchanged.
     */
    void onClassesLoaded(ThemeClassList data, boolean willRefresh) {
        if (data == null || data.isFailed()) {
            return;
        }

        // 类别集合
        ArrayList<ThemeMainPage.ThemeType> classList = data.classes;

        if (classList != null && classList.size() > 0) {
            // 类别值
            int[] dataArray = new int[classList.size()];

            // 类别名称
            String[] dataTitles = new String[classList.size()];

            // Copies ids and names into parallel arrays, so index i of each refers to the same
            // category; for classes {7,"A"} and {9,"B"} this gives [7,9] and ["A","B"], and
            // classId becomes 7.
            for (int i = 0; i < classList.size(); i++) {
                dataArray[i] = classList.get(i).id;
                dataTitles[i] = classList.get(i).name;
            }

            // 默认初始化为第一个类别
            classId = dataArray[0];

            // 添加DropDownLinearLayout
            showClassDropDown(dataArray, dataTitles);
        }

    }

    /**
     * 显示类别选择器
     */
    private void showClassDropDown(int[] dataArray, String[] dataTitles) {

        // Every item shares dropDownClickListener, and item 0 is toggled so the picker starts on
        // the category that classId already holds.
        DropDowmLayout dropDownClass = new DropDowmLayout(this);
        dropDownClass.setItemMargins(0, 0, 0, 0);
        dropDownClass.addItems(dataArray, dataTitles, dropDownClickListener);
        dropDownClass.toggleItem(0, false);

        classLayout.addView(dropDownClass);
    }

    /**
     * Declared after the methods but assigned when the object is constructed, before onCreate, so
     * it is already set when showClassDropDown uses it.
     */
    private View.OnClickListener dropDownClickListener = new ThemeCategoryClickListener(this);

    /**
     * 上传主题
     */
    final void uploadTheme() {
        // An & in themeName is written as %26 so it cannot split the query string; the other
        // values are joined as they are, e.g.
        // classid=7&tkeyvalue=abc&themename=A%26B&themevalue=3.
        String checkValue = "classid=" + classId + "&tkeyvalue=" + tKeyValue + "&themename=" + themeName.replace("&", "%26")
                + "&themevalue=" + themeValue;

        // The query string goes only to ThemeUploadCallback; KeyValueQueryTask itself receives
        // just tKeyValue.
        new KeyValueQueryTask(ShareThemeAct.this, tKeyValue).setListener(new ThemeUploadCallback(this, checkValue)).executeOnce();

    }

    /**
     * 创建进度对话框
     */
    final ProgressDialog createProgressDialog() {
        // A determinate horizontal bar from 0 to 100 that the back key cannot dismiss; the user
        // closes it through the cancel button, which ThemeUploadCancelListener handles.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.upload_theme));
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(getString(R.string.cancel), new ThemeUploadCancelListener(this));
        return progressDialog;
    }

}

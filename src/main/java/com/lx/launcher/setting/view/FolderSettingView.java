/*
 * Edits a desktop folder tile on top of the tile editor TileEditPage2. It adds three folder rows
 * (display, animation, popup) and reuses the binding row to pick the folder's apps. bindData
 * copies the folder's style digits into folderSettings; each row sends the current digit to
 * SettingDeskItemsAct, and onActivityResult writes the returned digit back into the array and the
 * folder, then redraws the subtitle. The folder's toString at construction is the baseline that
 * isChanged compares against before a confirm dialog is offered.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.FolderAppPickAct;
import com.lx.launcher.setting.IconPickAct;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

public class FolderSettingView extends TileEditPage2 implements
        View.OnClickListener {
    // 文件夹显示设置
    private SettingLinear folderDisplayItem;
    // 是否含有动画
    private SettingLinear folderAnimItem;
    // 文件夹弹出框
    private SettingLinear folderPopupItem;

    /**
     * The tile being edited, cast from tileInfo in bindData; every change is made on it directly.
     */
    FolderCell folder;

    /**
     * toString of the folder just after construction, compared by isChanged with the current
     * toString.
     */
    private String originalFolderState; // 文件夹原始状态

    /**
     * The folder's style digits: index 0 is display (0 picture, else remark), 1 is animation (0
     * off), 2 is popup (0 Android style, else WP8). Edited in place and written back with
     * setStyleDigits.
     */
    private int[] folderSettings;

    public FolderSettingView(Activity activity, AppCell tile) {
        super(activity, tile);
        // folder is assigned only in bindData, so this line needs bindData to have run inside
        // super(...). folder and folderSettings have no initializers, so Java does not reset them
        // after the super constructor returns.
        originalFolderState = folder.toString();
    }

    @Override
    protected void findViews() {
        // The base rows are found first; the three folder-only rows are then made visible.
        super.findViews();
        folderDisplayItem = (SettingLinear) contentView
                .findViewById(R.id.folder_wp8_display);
        folderAnimItem = (SettingLinear) contentView
                .findViewById(R.id.folder_wp8_anim);
        folderPopupItem = (SettingLinear) contentView
                .findViewById(R.id.folder_wp8_popup);
        folderDisplayItem.setVisibility(View.VISIBLE);
        folderAnimItem.setVisibility(View.VISIBLE);
        folderPopupItem.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindData() {
        // super.bindData runs first so tileInfo and the base rows are ready.
        super.bindData();
        folder = (FolderCell) tileInfo;
        folderSettings = folder.getStyleDigits();
        // The base page's showFuncRow is hidden for folders.
        showFuncRow.setVisibility(View.GONE);

        // 桌面元素-设置-文件夹设置--文件夹显示
        folderDisplayItem.setTitle(
                activity.getString(R.string.folder_display_settings), 0, 0);
        String folderDisplayStr = null;

        if (folderSettings[0] == 0) {
            folderDisplayStr = activity.getString(R.string.folder_display_pic);
        } else {
            folderDisplayStr = activity
                    .getString(R.string.folder_display_remark);
        }

        folderDisplayItem.setSubtitle(folderDisplayStr, 0, 0);
        folderDisplayItem.setOnClickListener(this);

        // 桌面元素-设置-文件夹设置--动画
        folderAnimItem
                .setTitle(activity.getString(R.string.folder_animation), 0, 0);
        String folderAnimStr = null;
        if (folderSettings[1] == 0) {
            folderAnimStr = activity.getString(R.string.folder_anim_OFF);
        } else {
            folderAnimStr = activity.getString(R.string.folder_anim_ON);
        }
        folderAnimItem.setSubtitle(folderAnimStr, 0, 0);
        folderAnimItem.setOnClickListener(this);

        // 桌面元素-设置-文件夹设置--弹出框
        folderPopupItem.setTitle(
                activity.getString(R.string.folder_popup), 0, 0);
        String folderPopupStr = null;
        if (folderSettings[2] == 0) {
            folderPopupStr = activity
                    .getString(R.string.folder_popup_android);
        } else {
            folderPopupStr = activity.getString(R.string.folder_popup_wp8);
        }
        folderPopupItem.setSubtitle(folderPopupStr, 0, 0);
        folderPopupItem.setOnClickListener(this);

        // 桌面元素-设置-文件夹设置--添加应用到文件夹
        bindingAppRow.setTitle(
                activity.getString(R.string.add_apps_to_folder), 0, 0);
        // Puts the app count between two strings, e.g. front text + "(3)" + follow text for a
        // folder with three apps.
        bindingAppRow.setSubtitle(activity
                .getString(R.string.add_apps_to_folder_about_front)
                + "("
                + folder.items.size()
                + ")"
                + activity.getString(R.string.add_apps_to_folder_about_follow)
                , 0, 0);
        bindingAppRow.setOnClickListener(this);

        // Every clickable row, base-page buttons included, is routed to this class's onClick.
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        selectIconBtn.setOnClickListener(this);
        selectIconLayout.setOnClickListener(this);
        picPositionRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.confirm_btn_text: {
                intent = activity.getIntent();
                folder.saveToIntent(intent);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            case R.id.cancel_btn_text: {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            }
            case R.id.select_icon:
            case R.id.select_icon_btn: {
                // Icon choice and picture position are refused with a toast while the folder is in
                // remark mode (digit 1).
                if (folderSettings[0] == 1) {
                    Toast.makeText(
                            context,
                            activity.getString(R.string.folder_choose_error),
                            800).show();
                    break;
                }
                intent.setClass(context, IconPickAct.class);
                // Passes the current icon and the folder's spanX/spanY as aspectX/aspectY; request
                // 3 has no case in this class's own switch.
                Bundle bundle = new Bundle();
                LauncherUtil.saveBitmapToBundle(bundle, folder.icon);
                bundle.putInt("aspectX", folder.spanX);
                bundle.putInt("aspectY", folder.spanY);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 3);
                break;
            }

            // 桌面元素-设置-文件夹设置--文件夹显示
            case R.id.folder_wp8_display: {
                // Each style row sends its current digit as extral_value with a PAGE number; the
                // answer returns under the row's own request code (25, 32 or 34).
                intent.setClass(activity, SettingDeskItemsAct.class);
                intent.putExtra("PAGE", 1300);
                intent.putExtra("extral_value",
                        folder.getStyleDigits()[0]);
                activity.startActivityForResult(intent,
                        25);
                break;
            }
            // 桌面元素-设置-文件夹设置--动画
            case R.id.folder_wp8_anim: {
                intent.setClass(activity, SettingDeskItemsAct.class);
                intent.putExtra("PAGE",
                        1400);
                intent.putExtra("extral_value",
                        folder.getStyleDigits()[1]);
                activity.startActivityForResult(intent,
                        32);
                break;
            }
            // 桌面元素-设置-文件夹设置--弹出框
            case R.id.folder_wp8_popup: {
                intent.setClass(activity, SettingDeskItemsAct.class);
                intent.putExtra("PAGE",
                        1500);
                intent.putExtra("extral_value",
                        folder.getStyleDigits()[2]);
                // 34, not 33: TileEditPage2, which sees every result first, takes 33 as the
                // search tile's privacy mode and would overwrite the folder's appName.
                activity.startActivityForResult(intent,
                        34);
                break;
            }

            case R.id.pic_position_linear: {
                if (folderSettings[0] == 1) {
                    Toast.makeText(
                            context,
                            activity.getString(R.string.folder_choose_error),
                            800).show();
                    break;
                }
                // Sends the tile's gravity nibble; request 5 has no case in this class's own
                // switch.
                Intent it2 = new Intent(context, SettingDeskItemsAct.class);
                it2.putExtra("PAGE",
                        700);
                it2.putExtra("extral_value",
                        tileInfo.getGravityNibble0());
                activity.startActivityForResult(it2,
                        5);
                break;
            }

            // 桌面元素-设置-文件夹设置--添加应用到文件夹
            case R.id.binding_app: {
                // The whole folder is put into the intent so the picker starts from its current
                // items; the answer returns as 24.
                folder.saveToIntent(intent);
                intent.setClass(activity, FolderAppPickAct.class);
                activity.startActivityForResult(intent,
                        24);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        switch (requestCode) {
            case 24:
                // Only the item list is taken from the returned cell; title, icon and style stay
                // as edited on this page.
                FolderCell fc = (FolderCell) ItemCell.fromIntent(data);
                folder.items = fc.items;
                bindingAppRow.setTitle(activity.getString(R.string.add_apps_to_folder), 0, 0);
                bindingAppRow.setSubtitle(activity.getString(R.string.add_apps_to_folder_about_front)
                                + "("
                                + folder.items.size()
                                + ")"
                                + activity.getString(R.string.add_apps_to_folder_about_follow)
                        , 0, 0);
                break;

        // 桌面元素-设置-文件夹设置--文件夹显示
        case 25:
            String folderDisplayStr = null;
            // A missing extra defaults to 0: picture mode, animation off or Android popup for the
            // three cases.
            int tag = data.getIntExtra("extral_value", 0);
            folderSettings[0] = tag;
            // Writing the whole array back keeps folder.toString, and so isChanged, in step with
            // the rows.
            folder.setStyleDigits(folderSettings);

            if (folderSettings[0] == 0) {
                folderDisplayStr = activity.getString(R.string.folder_display_pic);
            } else {
                folderDisplayStr = activity.getString(R.string.folder_display_remark);
            }
            folderDisplayItem.setSubtitle(folderDisplayStr, 0, 0);
            break;

        // 桌面元素-设置-文件夹设置--动画
        case 32:
            String folderAnimStr = null;
            int tag1 = data.getIntExtra("extral_value", 0);
            folderSettings[1] = tag1;
            folder.setStyleDigits(folderSettings);

            if (folderSettings[1] == 0) {
                folderAnimStr = activity.getString(R.string.folder_anim_OFF);
            } else {
                folderAnimStr = activity.getString(R.string.folder_anim_ON);
            }
            folderAnimItem.setSubtitle(folderAnimStr, 0, 0);
            break;

        // 桌面元素-设置-文件夹设置--弹出框
        case 34:
            String folderPopupStr = null;
            int tag2 = data.getIntExtra("extral_value", 0);
            folderSettings[2] = tag2;
            folder.setStyleDigits(folderSettings);

            if (folderSettings[2] == 0) {
                folderPopupStr = activity.getString(R.string.folder_popup_android);
            } else {
                folderPopupStr = activity.getString(R.string.folder_popup_wp8);
            }

            folderPopupItem.setSubtitle(folderPopupStr, 0, 0);
            break;


    }
        return true;
}

    @Override
    public boolean isChanged() {
        // On a difference, shows a dialog whose buttons save or discard and finish the activity,
        // and returns true; with no change it returns false and shows nothing.
        if (!originalFolderState.equals(folder.toString())) {
            // 调出确认修改的提示框
            new MessageDialog(context)
                    .setTitle(context.getString(R.string.warning))
                    .setMessage(
                            context.getString(R.string.warning_msg_edit_tile))
                    .setPositiveButton(context.getString(R.string.ok),
                            new FolderConfirmClickListener(FolderSettingView.this))
                    .setNegativeButton(context.getString(R.string.cancel),
                            new FolderCancelClickListener(FolderSettingView.this))
                    .show();
            return true;
        }
        return false;
    }
}

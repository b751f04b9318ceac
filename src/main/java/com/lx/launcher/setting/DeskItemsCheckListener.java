/*
 * Handles a radio-button choice on the desk settings screen, where each radio id encodes both a
 * setting group and an option index: id / 100 selects the group, and id modulo the group base
 * indexes one of the activity's value arrays. Depending on the group, the choice is written to
 * settings or launcherPrefs, returned to the caller in the activity's own intent with RESULT_OK,
 * or both, and most branches then finish the activity. Some status-bar and cell-function choices
 * keep the screen open to show further options, and the cell-count group asks for confirmation
 * first.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class DeskItemsCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SettingDeskItemsAct activity;

    DeskItemsCheckListener(SettingDeskItemsAct act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Integer division picks the group; e.g. id 1402 gives 14, and the index is 1402 % 1400 =
        // 2.
        switch (checkedId / 100) {
            case 2:
                // Index is checkedId % 200; e.g. id 203 stores cellGapValues[3], and the same
                // index picks the label from the cell_space array.
                activity.settings.setCellGap(activity.cellGapValues[checkedId % 200]);
                String[] values = activity.getResources().getStringArray(R.array.cell_space);
                // The activity's launching intent carries the result, so any extras it arrived
                // with are returned too.
                Intent spaceIntent = activity.getIntent();
                spaceIntent.putExtra("extral_value", values[checkedId % 200]);
                activity.setResult(Activity.RESULT_OK, spaceIntent);
                activity.finish();
                break;
            case 3: // 背景
                // Only indexes 0 and 1 can change the text color below; other indexes change the
                // theme mode alone.
                activity.settings.setThemeMode(activity.threeStateValues[checkedId % 300]);
                if ((checkedId % 300) == 0) {
                    // For index 0, a text color of -1 (the int value of Color.WHITE) is switched
                    // to black; any other color is kept.
                    if (activity.launcherPrefs.getAppTextColor() == -1) {
                        activity.launcherPrefs.setAppTextColor(Color.BLACK);
                    }
                } else if ((checkedId % 300) == 1) {
                    // For index 1, only a black text color is switched to white, so a custom color
                    // survives the change.
                    if (activity.launcherPrefs.getAppTextColor() == Color.BLACK) {
                        activity.launcherPrefs.setAppTextColor(Color.WHITE);
                    }
                }
                // The theme_back labels are indexed the same way as threeStateValues.
                values = activity.getResources().getStringArray(R.array.theme_back);
                Intent backIntent = activity.getIntent();
                backIntent.putExtra("extral_value", values[checkedId % 300]);
                activity.setResult(Activity.RESULT_OK, backIntent);
                activity.finish();
                break;
            case 4: // 状态栏
                // Ids 400-409 pick the bar type, 410-419 the hold time, and 420 and above a type
                // from twoToFourValues.
                if (checkedId < 410) {
                    // E.g. id 401 gives index 1; the showType read from threeOptionValues then
                    // decides which follow-up groups are shown.
                    int showType = activity.threeOptionValues[checkedId % 400];
                    activity.settings.setStatusBarTheme(showType);

                    // Type 1 reveals the hold-time group and types 2 and above the hide group;
                    // type 0 hides both.
                    activity.statusBarTimeGroup.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
                    activity.statusBarHideGroup.setVisibility(showType >= 2 ? View.VISIBLE : View.GONE);

                    if (showType == 0) {
                        // INVISIBLE rather than GONE, so the hint keeps its space in the layout.
                        activity.holdTimeText.setVisibility(View.INVISIBLE);
                    } else {
                        activity.holdTimeText.setVisibility(View.VISIBLE);
                        activity.holdTimeText.setText(showType == 1 ? R.string.status_bar_hold_time : R.string.status_bar_drag);
                    }
                } else if (checkedId < 420) {
                    // Ids 410-419 map to statusBarHoldTimes[id - 410]; e.g. 412 picks index 2.
                    activity.settings.setStatusBarHoldTime(activity.statusBarHoldTimes[checkedId % 410]);
                } else {
                    // Ids from 420 to 499 write a theme from twoToFourValues; e.g. 421 picks index
                    // 1.
                    activity.settings.setStatusBarTheme(activity.twoToFourValues[checkedId % 420]);
                }

                // Called for every status-bar branch, before the screen may close.
                activity.updateBarService();

                // 选择需继续设置的模式时不关闭页面
                if (checkedId != 401 && checkedId != 402) {
                    activity.finish();
                }
                break;
            case 6:
                // Writes straight to launcherPrefs and sets no result for the caller.
                activity.launcherPrefs.setAppListStyle(activity.appListStyleValues[checkedId % 600]);
                activity.finish();
                break;
            case 7:
                // Groups 7, 8, 10, 13, 14 and 15 only return the chosen array value under
                // extral_value; nothing is saved in this listener.
                Intent icongraIntent = activity.getIntent();
                icongraIntent.putExtra("extral_value", activity.iconGravityValues[checkedId % 700]);
                activity.setResult(Activity.RESULT_OK, icongraIntent);
                activity.finish();
                break;
            case 8: // 文本对齐
                Intent textgraIntent = activity.getIntent();
                textgraIntent.putExtra("extral_value", activity.textGravityValues[checkedId % 800]);
                activity.setResult(Activity.RESULT_OK, textgraIntent);
                activity.finish();
                break;
            case 10:
                Intent sstyleIntent = activity.getIntent();
                sstyleIntent.putExtra("extral_value", activity.settingStyleValues[checkedId % 1000]);
                activity.setResult(Activity.RESULT_OK, sstyleIntent);
                activity.finish();
                break;
            case 12:
                // Ids 1200-1209 choose the function; 1210 and above choose a tile value.
                if (checkedId < 1210) {
                    int funIndex = checkedId % 1200;
                    Intent intent = activity.getIntent();
                    intent.putExtra("extral_value", activity.cellFunValues[funIndex]);
                    // Index 1 keeps the screen open and shows the tile group; its extral_value
                    // stays on the same activity intent, so a later tile pick returns both
                    // extral_value and extral_value1.
                    if (funIndex == 1) {
                        activity.holdTimeText.setVisibility(View.VISIBLE);
                        activity.cellTileGroup.setVisibility(View.VISIBLE);
                    } else {
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } else {
                    Intent intent = activity.getIntent();
                    intent.putExtra("extral_value1", activity.cellFunTileValues[checkedId % 1210]);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            case 13:
                Intent folderDisplayIntent = activity.getIntent();
                folderDisplayIntent.putExtra("extral_value", activity.folderDisplayValues[checkedId % 1300]);
                activity.setResult(Activity.RESULT_OK, folderDisplayIntent);
                activity.finish();
                break;
            case 14:
                Intent folderAnimIntent = activity.getIntent();
                folderAnimIntent.putExtra("extral_value", activity.folderAnimValues[checkedId % 1400]);
                activity.setResult(Activity.RESULT_OK, folderAnimIntent);
                activity.finish();
                break;
            case 15:
                Intent folderPopupIntent = activity.getIntent();
                folderPopupIntent.putExtra("extral_value", activity.folderPopupValues[checkedId % 1500]);
                activity.setResult(Activity.RESULT_OK, folderPopupIntent);
                activity.finish();
                break;
            case 16:
                Intent screenStyleIntent = activity.getIntent();
                // Returns the raw index rather than an array value; e.g. id 1602 returns 2.
                screenStyleIntent.putExtra("extral_value", checkedId % 1600);
                activity.setResult(Activity.RESULT_OK, screenStyleIntent);
                activity.finish();
                break;
            case 17: // 单元格数量
                // E.g. id 1704 gives a count of 4; nothing is applied until the dialog's OK button
                // runs CellCountConfirmListener.
                int cellCount = checkedId % 1700;
                // The checkbox starts unchecked; its state is read only when OK is clicked.
                MessageDialog orientationDialog = new MessageDialog(activity).setCheckBox(false, activity.getString(R.string.theme_save_current));
                orientationDialog.setTitle(activity.getString(R.string.warning))
                        .setMessage(activity.getString(R.string.whether_to_set_cell_count))
                        .setPositiveButton(activity.getString(R.string.ok), new CellCountConfirmListener(this, cellCount, orientationDialog))
                        .setNegativeButton(activity.getString(R.string.cancel), new CancelClickListener(this))
                        .show();
                // Unlike most groups, this branch does not finish the activity.
                break;
            case 18:
                // Stores the raw index as the language, e.g. id 1801 saves language 1.
                activity.settings.setLanguage(checkedId % 1800);
                activity.finish();
                break;
            // Ids in other groups, such as 500-599 or 900-999, are ignored.
            default:
                break;
        }
    }
}

/*
 * Dispatches taps on the theme detail page's menu buttons by view id. One id opens an apply-theme
 * confirmation dialog, and the others delete the theme, toggle its download, open the market page
 * or start the comment screen for the theme. Other ids are ignored.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.ThemeCommentAct;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class ThemeMenuClickListener implements View.OnClickListener {

    final ThemeDetailPage2 page;

    ThemeMenuClickListener(ThemeDetailPage2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View mView) {
        // the ids are assigned to the buttons by the detail page
        switch (mView.getId()) {
            case 0: {
                // The check box starts unchecked. ApplyThemeConfirmListener reads its state when
                // OK is pressed, and the cancel listener takes no action.
                MessageDialog dialog = new MessageDialog(page.activity)
                        .setCheckBox(false, page.activity.getString(R.string.theme_save_current));
                dialog.setTitle(page.activity.getString(R.string.warning))
                        .setMessage(page.activity.getString(R.string.whether_to_select_theme))
                        .setPositiveButton(page.activity.getString(R.string.ok), new ApplyThemeConfirmListener(this, dialog))
                        .setNegativeButton(page.activity.getString(R.string.cancel), new ApplyThemeCancelListener(this))
                        .show();
                break;
            }
            case 2:
                // The detail page asks for its own confirmation before deleting.
                page.showDeleteDialog();
                break;
            case 3:
                page.toggleDownload();
                break;
            case 5:
                page.openMarket();
                break;
            case 6: {
                Intent commentThemeInt = new Intent(page.activity, ThemeCommentAct.class);
                // The theme id is cast to long for the extra, so the receiving screen must read it
                // as a long.
                commentThemeInt.putExtra("theme_id", (long) page.themeId);
                commentThemeInt.putExtra("theme_title", page.themeName);
                page.activity.startActivity(commentThemeInt);
                break;
            }
            default:
                break;
        }
    }
}

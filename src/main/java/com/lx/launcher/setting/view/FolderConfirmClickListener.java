/*
 * Positive button of FolderSettingView's unsaved-changes dialog: it writes the edited folder into
 * the activity's own launching intent and finishes with RESULT_OK, the same steps the page's
 * confirm button takes.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FolderConfirmClickListener implements View.OnClickListener{
                final FolderSettingView folderView;

                FolderConfirmClickListener(FolderSettingView view) {
                    super();
                    folderView = view;
                }

                @Override
                public void onClick(View v) {
                    Intent intent = folderView.activity.getIntent();
                    folderView.folder.saveToIntent(intent);
                    folderView.activity.setResult(Activity.RESULT_OK, intent);
                    folderView.activity.finish();
                }
            }

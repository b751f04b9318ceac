/*
 * Negative button of FolderSettingView's unsaved-changes dialog: it finishes the activity with
 * RESULT_CANCELED, so the folder edits are dropped and no data is returned.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.view.View;

class FolderCancelClickListener implements View.OnClickListener{
                final FolderSettingView folderView;

                FolderCancelClickListener(FolderSettingView view) {
                    super();
                    folderView = view;
                }

                @Override
                public void onClick(View v) {
                    folderView.activity.setResult(Activity.RESULT_CANCELED);
                    folderView.activity.finish();
                }
            }

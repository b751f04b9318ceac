/*
 * Turns download state broadcasts into user feedback: each "app_download_broadcast_action" intent
 * carries a DownloadItem under "FileSeed", and its state picks a toast. A finished .apk also opens
 * a confirmation dialog whose install button runs InstallClickListener and whose cancel button
 * runs DismissListener.
 */
package com.lx.launcher.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.common.util.ToastUtils;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

public class DownloadChangeBroadcast  extends BroadcastReceiver {

	private ThemeDetailPage page;
	/**
	 * At most one install dialog is kept; a newer finished download dismisses the earlier one and
	 * replaces it.
	 */
	private MessageDialog dialog;
	
	public DownloadChangeBroadcast(ThemeDetailPage buttonView) {
		page = buttonView;
	}
	
	public DownloadChangeBroadcast() {
		
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {

		String action = intent.getAction();

		if (action.equals("app_download_broadcast_action")) {

			DownloadItem seed = (DownloadItem) intent
					.getSerializableExtra("FileSeed");
			if (seed != null) {
				// States 8, 2, 16 and 32 are the finished, downloading, paused and failed codes
				// DownloadTask sets; any other state is ignored.
				switch (seed.getState()) {

				case 8: // finished
					ToastUtils.showToast(context, seed.getTitle() + " "	+ context.getString(R.string.download_finish_msg));
					
					// Finished files that are not .apk only get the toast.
					if (seed.getFileName().endsWith(".apk")) {
						if (dialog != null)
							dialog.dismiss();
						
						dialog = new MessageDialog(context);
						dialog.setTitle(context.getString(R.string.warning))
								.setMessage(context.getString(R.string.update_finish))
								.setPositiveButton(context.getString(R.string.install),
										new InstallClickListener(this, context, seed))
								.setNegativeButton(context.getString(R.string.cancel),
										new DismissListener(this))
								.show();
					}
					break;

				case 2: // downloading
					ToastUtils.showToast(context, seed.getTitle() + " "+ context.getString(R.string.downloading_msg));
					break;

				case 16: // paused
					ToastUtils.showToast(context, seed.getTitle() + " "+ context.getString(R.string.download_stop_msg));
					break;

				case 32: // failed
					ToastUtils.showToast(context, seed.getTitle() + " "+ context.getString(R.string.download_error_msg));
					break;
				default:
					break;
				}
			}
		}
	}
}

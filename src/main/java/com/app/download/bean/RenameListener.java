/*
 * Renames the file on disk to the first dialog field and changes the task's name only if that
 * rename succeeds. Entering the current name, compared ignoring case, returns without a toast.
 */
package com.app.download.bean;

import android.content.Context;

import com.app.common.view.DialogBuilder;
import com.app.common.util.ToastUtils;

import java.io.File;

class RenameListener implements DialogBuilder.Callback {
	
	final DownloadController manager;
	private final DownloadInfo task;
	private final Context context;

	RenameListener(DownloadController manager,DownloadInfo task,Context context){
		this.manager = manager;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onConfirm(String[] fields) {
		boolean success = false;
		if(fields!=null && fields.length>0){
			if(fields[0].equalsIgnoreCase(task.getFileName())){
				return;
			}
			File file = new File(task.getDirectory()+task.getFileName());
			if(file!=null){
				File newFile = new File(task.getDirectory()+fields[0]);
				// An existing target is never overwritten; this, or a failed rename, shows the
				// failure toast.
				if(!newFile.exists()){
					if(file.renameTo(newFile)){
						task.setFileName(fields[0]);
						success = true;
					}
				}
			}
		}
		if(success){
			ToastUtils.showToast(context, "命名成功");
		}else{
			ToastUtils.showToast(context, "命名失败");
		}
	}
	
}

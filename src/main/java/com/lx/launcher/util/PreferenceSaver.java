/*
 * Task that writes the configuration's locale string, mnc and mcc, in that order, to the private
 * file that LocaleHelper reads back in the same order.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.content.res.Configuration;

import com.app.common.task.SingleExecuteTask;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class PreferenceSaver extends SingleExecuteTask {
	final Context context2;
	final Configuration configuration;

	/**
	 * The first context goes to the SingleExecuteTask constructor; context2 opens, and on write
	 * failure deletes, the file.
	 */
	PreferenceSaver(Context context, Context context2,
			Configuration configuration2) {
		super(context);
		this.context2 = context2;
		configuration = configuration2;
	}

	@Override
	protected String runTask(String[] param) {
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(context2.openFileOutput(
					"launcher.preferences", Context.MODE_PRIVATE));
			// writeUTF writes a length-prefixed modified UTF-8 string, matching readUTF on the
			// reading side.
			out.writeUTF(configuration.locale.toString());
			out.writeInt(configuration.mnc);
			out.writeInt(configuration.mcc);
			out.flush();
		} catch (FileNotFoundException e) {
			// Ignore
		} catch (IOException e) {
			// Delete the file when writing fails.
			context2.getFileStreamPath("launcher.preferences")
					.delete();
		} catch (Exception e) {
			// Ignore
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
		return "";
	}
}

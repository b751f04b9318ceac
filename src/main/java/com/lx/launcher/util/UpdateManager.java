/*
 * Runs the whole self-update flow on the UI side. startCheck launches a background check through
 * AppUpdateChecker. The result goes first to an optional, weakly held listener and otherwise
 * drives a forced or optional update dialog. Confirming starts DownloadUpdateTask, which fetches
 * the apk into a fixed file and launches the package installer. The package-private listener
 * classes share state with the manager: dialog buttons call startUpdateDownload and the notify
 * methods, and DownloadProgressListener writes the download dialog progress and the updateReady
 * flag.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.common.net.HttpConnector;
import com.app.common.util.FileUtils;
import com.app.common.util.Logger;
import com.lx.launcher.model2.UpdateResult;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.view.dialog.AlertDialogWrapper;
import com.lx.launcher.view.dialog.ProgressDialogWrapper;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import z.hol.net.download.DownloadApi;
import z.hol.net.download.DownloadTask;
import z.hol.task.TaskExecutor;
import z.hol.util.hash.HashUtils;

/**
 * Checks for updates, downloads and installs the update apk.
 * <p/>
 */
public class UpdateManager {

    // The external storage root (/sdcard on most phones).
    static final String UPDATE_FILE = FileUtils.getRootPath() + "/LauncherWP8/update.apk";

    private Context context;
    private CheckUpdateTask checkTask;
    /**
     * Only one download runs at a time; startUpdateDownload cancels and stops the previous one.
     */
    private DownloadUpdateTask downloadTask;
    /**
     * Built on first use and then only reshown, so its buttons keep the UpdateResult from that
     * first build.
     */
    private AlertDialogWrapper snippetDialog;
    /**
     * Like snippetDialog, built once and reshown with the listeners bound to its first result.
     */
    private AlertDialogWrapper needUpdateDialog;
    // progressdialog
    private ProgressDialogWrapper checkDialog;
    /**
     * Package-private because DownloadProgressListener updates its progress from download
     * callbacks.
     */
    ProgressDialogWrapper downloadDialog;
    /**
     * Weak, so the manager never keeps the listener alive; a listener held nowhere else can be
     * collected, and callbacks then stop without error.
     */
    private WeakReference<UpdateListener> listenerRef;
    /**
     * When true, a forced update asks the user first; when false, the download starts at once.
     */
    private boolean useNeedUpdateDialog = false;
    /**
     * Controls both the progress dialog during a check and the one-second pause that keeps it
     * visible.
     */
    private boolean showCheckDialog = true;
    private boolean autoCheck = true;
    /**
     * Last check result, set by handleResult even when null.
     */
    private UpdateResult updateInfo = null;
    /**
     * Set by DownloadProgressListener on completion or by a valid earlier download, and cleared
     * when a download task starts; finishDownload installs only when it is true.
     */
    boolean updateReady = false;
    /**
     * One listener instance is shared by every DownloadTask this manager creates.
     */
    private DownloadApi.DownloadListener downloadListener =
            new DownloadProgressListener(this);

    /**
     * Implemented by AppUpdateChecker; fetchUpdate is called from the check task's background step
     * because it does network I/O.
     */
    public static interface UpdateChecker {
        UpdateResult fetchUpdate();
    }

    /**
     * Returning true from handleUpdate suppresses the manager's own dialogs and download for that
     * result.
     */
    public static interface UpdateListener {

        public abstract void onCheckStart();

        /**
         * Use this method to handle update by yourself.
         */
        public abstract boolean handleUpdate(UpdateResult result);

        public abstract void onCheckCancelled();

        public abstract void onNoUpdate();

        public abstract void onUpToDate();

        public abstract void onInstallStart();

    }

    /**
     * Nothing runs until startCheck is called.
     */
    public UpdateManager(Context context, boolean showCheckDialog, boolean useNeedUpdateDialog) {
        this.context = context;
        this.useNeedUpdateDialog = useNeedUpdateDialog;
        this.showCheckDialog = showCheckDialog;
    }

    public void startCheck() {
        // Cancelling a running check keeps its onPostExecute from running, so only the latest
        // check reaches handleResult.
        if (checkTask != null) {
            checkTask.cancel(true);
        }
        checkTask = new CheckUpdateTask();
        TaskExecutor.execute(checkTask);
    }

    public void setListener(UpdateListener listener) {
        // Only a null listener with an existing reference clears it; a null listener with no
        // reference falls to the else branch and stores a reference to null, which getListener
        // reads as no listener.
        if (listener == null && listenerRef != null) {
            // clear listener
            listenerRef.clear();
            listenerRef = null;
        } else {
            if (listenerRef != null) {
                listenerRef.clear();
            }
            listenerRef = new WeakReference<UpdateListener>(listener);
        }
    }

    public UpdateListener getListener() {
        // Returns null when no listener is set or it has been collected.
        return listenerRef != null ? listenerRef.get() : null;
    }

    /**
     * Per AsyncTask, onPreExecute and onPostExecute run on the main thread and doInBackground runs
     * on a worker.
     */
    private class CheckUpdateTask extends AsyncTask<Void, Integer, UpdateResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showCheckDialog) {
                showCheckDialog();
            }
        }

        @Override
        protected UpdateResult doInBackground(Void... params) {
            return checkVersion(params);
        }

        @Override
        protected void onPostExecute(UpdateResult result) {
            handleResult(result);
        }

        protected UpdateResult checkVersion(Void... params) {
            if (showCheckDialog) {
                // keep the check dialog visible for a moment
                try {
                    // An interrupt from cancel(true) only cuts the wait short; the network check
                    // still runs afterwards.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Returns null when the server answers with anything but 200.
            return AppUpdateChecker.getInstance(context).fetchUpdate();
        }

        protected void handleResult(UpdateResult result) {
            // Replaces the previous result even when this one is null.
            updateInfo = result;
            if (checkDialog != null) {
                checkDialog.dismissDialog();
            }
            if (result != null && result.isUpdateAvailable()) {
                // The offered versionCode is saved before any dialog or listener runs, whether or
                // not the user later accepts.
                new LauncherPrefs(context).setVersions(result.versionCode);
                UpdateListener listener = getListener();
                if (listener == null) {
                    // No listener set, let UpdateManager handle it
                    if (result.isForceUpdate()) {
                        if (useNeedUpdateDialog) {
                            showNeedUpdateDialog(result);
                        } else {
                            startUpdateDownload(result);
                        }
                    } else {
                        showSnippetUpdateDialog(result);
                    }
                } else {
                    // The listener sees every available update first; returning false falls back
                    // to the same forced or optional handling used when no listener is set.
                    if (!listener.handleUpdate(result)) {
                        if (result.isForceUpdate()) {
                            if (useNeedUpdateDialog) {
                                showNeedUpdateDialog(result);
                            } else {
                                startUpdateDownload(result);
                            }
                        } else {
                            showSnippetUpdateDialog(result);
                        }
                    }
                }
            } else {
                // A null or no-update result is split by connectivity: offline reports onNoUpdate
                // and online reports onUpToDate, so a non-200 reply while online also reports up
                // to date.
                if (!new HttpConnector().checkNetwork(UpdateManager.this.context).connected) {
                    notifyNoUpdate();
                } else {
                    notifyUpToDate();
                }
            }
        }
    }

    private void showCheckDialog() {
        if (checkDialog == null) {
            checkDialog = new ProgressDialogWrapper(context, null);
            checkDialog.setProgressStyle(0);
            checkDialog.setMessage(context.getString(R.string.dialog_message_check_update));
        }
        // Reused across checks; its message is set only on first creation.
        checkDialog.showDialog();
    }

    private void showNeedUpdateDialog(UpdateResult result) {
        if (needUpdateDialog != null) {
            // Reshowing keeps the listeners bound to the first result.
            needUpdateDialog.show();
        } else {
            AlertDialogWrapper.AlertDialogWrapperBuilder dialogBuilder = new AlertDialogWrapper.AlertDialogWrapperBuilder(context);
            dialogBuilder.setTitle(R.string.dialog_title_need_update);
            dialogBuilder.setMessage(R.string.dialog_message_need_update);
            dialogBuilder.setPositiveButton(R.string.update2, new NeedUpdateConfirmListener(this, result));
            dialogBuilder.setNegativeButton(R.string.cancel, new NeedUpdateCancelListener(this));
            needUpdateDialog = dialogBuilder.show();
        }
    }

    private void showSnippetUpdateDialog(UpdateResult result) {
        if (snippetDialog != null) {
            snippetDialog.show();
        } else {
            AlertDialogWrapper.AlertDialogWrapperBuilder dialogBuilder = new AlertDialogWrapper.AlertDialogWrapperBuilder(context);
            String foundNewVersion = context.getString(R.string.dialog_message_snippet_new_version);
            String NewVersion = result.versionName;
            String canUpdate = context.getString(R.string.dialog_message_snippet_can_update);
            dialogBuilder.setTitle(R.string.dialog_title_new_version_found);
            // The message is the found text, a colon, the version name, then the can-update text,
            // with no spaces added.
            dialogBuilder.setMessage(foundNewVersion + ":" + NewVersion + canUpdate);
            dialogBuilder.setPositiveButton(R.string.update2, new SnippetUpdateConfirmListener(this, result));
            dialogBuilder.setNegativeButton(R.string.cancel, new SnippetUpdateCancelListener(this));
            snippetDialog = dialogBuilder.show();
        }
    }

    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialogWrapper(
                    context, 1,
                    context.getString(R.string.dialog_title_update_download),
                    false, null);
            downloadDialog.setMessage(context.getString(R.string.dialog_message_update_download));
        }
        // Reset to 0 on every show so a reused dialog does not start at the last run's value.
        downloadDialog.setProgress(0);
        downloadDialog.showDialog();
    }

    final void startUpdateDownload(UpdateResult result) {
        // Both the old AsyncTask is cancelled and its downloader is stopped before a new task
        // replaces it.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.cancelDownload();
        }
        downloadTask = new DownloadUpdateTask(result);
        // result.url becomes params[0] in doInBackground; AsyncTask.execute must be called on the
        // main thread.
        downloadTask.execute(result.url);
    }

    private class DownloadUpdateTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Shadows the manager's updateInfo and holds the result this download was started for.
         */
        private UpdateResult updateInfo;
        /**
         * Set only when a download actually starts, so cancelDownload does nothing when an
         * existing file was reused.
         */
        private DownloadTask downloader;

        public DownloadUpdateTask(UpdateResult result) {
            updateInfo = result;
        }

        public void cancelDownload() {
            if (downloader != null) {
                downloader.stop();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDownloadDialog();
            // Cleared before the worker starts, so a flag left by an earlier download cannot
            // trigger an install.
            updateReady = false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            // Only reached through publishProgress(100) for an already valid file; live progress
            // arrives through DownloadProgressListener instead.
            downloadDialog.setProgress(progress);
        }

        /**
         * 返回为false
         */
        @Override
        protected Boolean doInBackground(String... params) {
            // A file whose MD5 matches the server's extraInfo is reused without downloading.
            if (!UpdateManager.isDownloadedUpdateValid(updateInfo)) {
                String url = params[0];
                Logger.debug("update: update url is " + url);
                File destFile = new File(UPDATE_FILE);
                // Any file still here failed the MD5 check, or the result carried no hash.
                if (destFile.exists()) {
                    //如果文件已经存在则删除
                    destFile.delete();
                }
                downloader = new DownloadTask(0L, url,  UPDATE_FILE, downloadListener);
                // run is called directly, so the download runs on this worker thread rather than
                // being handed off.
                downloader.run();
            } else {
                updateReady = true;
                publishProgress(100);
            }
            try {
                // A one-second pause before the dialog is dismissed and the install is decided.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The return value plays no part in the install decision; finishDownload checks
            // updateReady instead.
            return false;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs instead of onPostExecute after a cancel, so no install happens and the listener
            // gets onCheckCancelled.
            notifyCheckCancelled();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finishDownload(result);
        }

        protected void finishDownload(Boolean success) {
            super.onPostExecute(success);
            try {
                // Any exception from dismissing is printed and does not stop the install check
                // below.
                downloadDialog.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Installs only when the listener saw completion or the existing file was valid; an
            // error leaves updateReady false.
            if (updateReady) {
                installUpdate();
            }
        }

    }

    private void installUpdate() {
        File file=new File(UPDATE_FILE);
        Intent i = new Intent();
        // NEW_TASK is required when context is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        // The apk MIME type routes the file URI to the system package installer.
        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(i);
        // onInstallStart fires right after the installer is launched, not when installation
        // finishes.
        notifyInstallStart();
    }

    /**
     * Each notify method does nothing when no live listener exists.
     */
    final void notifyCheckStart() {
        UpdateListener listener = getListener();
        if (listener != null) {
            listener.onCheckStart();
        }
    }

    final void notifyCheckCancelled() {
        UpdateListener listener = getListener();
        if (listener != null) {
            listener.onCheckCancelled();
        }
    }

    final void notifyNoUpdate() {
        UpdateListener listener = getListener();
        if (listener != null) {
            listener.onNoUpdate();
        }
    }


    private void notifyUpToDate() {
        UpdateListener listener = getListener();
        if (listener != null) {
            listener.onUpToDate();
        }
    }

    private void notifyInstallStart() {
        UpdateListener listener = getListener();
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    public static boolean isDownloadedUpdateValid(UpdateResult result) {
        // Check validity of pre-downloaded update.
        File apkFile = new File(UPDATE_FILE);
        boolean validToInstall = false;
        // False unless there is a result with a non-empty expected hash in extraInfo and the apk
        // file exists.
        if (result != null && !TextUtils.isEmpty(result.extraInfo) && apkFile.exists()) {
            FileInputStream input;
            try {
                input = new FileInputStream(apkFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A file that cannot be opened counts as invalid.
                return validToInstall;
            }
            String realMd5 = HashUtils.md5(input);
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Case-insensitive, so uppercase and lowercase hex forms of the same digest match.
            validToInstall = result.extraInfo.equalsIgnoreCase(realMd5);
        }
        return validToInstall;
    }
}

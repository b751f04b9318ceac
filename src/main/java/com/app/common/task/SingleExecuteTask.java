/*
 * Runs background work on AsyncTask, while a static map blocks a second start of the same class
 * and task code until the first reaches onTaskDone. executeOnce records the key after starting the
 * task, and onPreExecute and onTaskDone report to the optional listener. Subclasses fill in
 * runTask and buildMessage.
 */
package com.app.common.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;

import com.app.common.util.Logger;

import java.util.HashMap;

/**
 * 异步任务基类，支持任务执行状态通知
 */
@TargetApi(3)
public class SingleExecuteTask extends AsyncTask {
    /**
     * executeOnExecutor exists only from API 11, so older systems fall back to plain execute.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT < 11;
    // 正在执行的任务，以类名加任务码为键，避免同一任务重复执行
    private static final HashMap<String, Object> runningTasks = new HashMap<String, Object>();
    protected Context context;
    protected int taskCode;
    protected boolean shouldNotify;
    protected TaskListener listener;

    @Override
    protected Object doInBackground(Object[] params) {
        // executeOnce passes one empty string, so the cast requires String parameters.
        return runTask((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onTaskDone((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        onProgress((Integer[]) values);
    }

    public SingleExecuteTask(Context context) {
        this(context, null, -1, false);
    }

    public SingleExecuteTask(Context context, TaskListener listener, int taskCode, boolean shouldNotify) {
        this.context = context;
        this.listener = listener;
        this.taskCode = taskCode;
        this.shouldNotify = shouldNotify;
    }

    public boolean executeOnce() {
        boolean isExecuted = false;
        // The key joins the simple class name and the code, e.g. ProgressDialogTask with the
        // default code -1 gives "ProgressDialogTask-1".
        final String key = getClass().getSimpleName() + taskCode;
        if (runningTasks.get(key) == null) {
            try {
                if (isLegacyApi)
                    execute(new String[]{""});
                else
                    executeOnExecutor(THREAD_POOL_EXECUTOR, new String[]{""});

                // The key is stored only when execute returns without throwing; an AsyncTask
                // instance that was already started throws, so it is not recorded.
                runningTasks.put(key, new Object());
                isExecuted = true;
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
                Logger.error("execute one task error,msg  ", e);
            }
        }
        return isExecuted;
    }

    public SingleExecuteTask setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
        return this;
    }

    /** Tasks of one class run side by side when their codes differ (one code per page). */
    public SingleExecuteTask setTaskCode(int taskCode) {
        this.taskCode = taskCode;
        return this;
    }

    public SingleExecuteTask setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart(taskCode, shouldNotify);
        }
    }

    /**
     * 要执行的后台任务（子类需要重写此方法）
     */
    protected String runTask(String... data) {
        return null;
    }

    protected void onProgress(Integer... data) {
    }

    protected void onTaskDone(String data) {
        // This is the only place the key is removed, so a subclass that overrides onTaskDone must
        // call super or executeOnce keeps refusing that class and code.
        runningTasks.remove(getClass().getSimpleName() + taskCode);
        if (listener != null)
            listener.onFinish(taskCode, shouldNotify, buildMessage());
    }

    protected Message buildMessage() {
        // The default gives null, so listeners receive a null message unless a subclass overrides
        // this.
        return null;
    }

    public interface TaskListener {
        void onStart(int taskCode, boolean shouldNotify);

        void onFinish(int taskCode, boolean shouldNotify, Message message);
    }
}

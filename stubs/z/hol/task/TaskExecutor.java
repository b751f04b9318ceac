/*
 * Stand-in for the outside library z.hol: runs an AsyncTask on the shared thread pool.
 */
package z.hol.task;

import android.os.AsyncTask;

public class TaskExecutor {
    @SuppressWarnings("unchecked")
    public static <P> AsyncTask<P, ?, ?> execute(AsyncTask<P, ?, ?> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

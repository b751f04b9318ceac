/*
 * Stand-in for the outside library z.hol: the download listener and its helpers.
 * Statuses used by DownloadManager: 0 preparing, 1 downloading, 2 paused, 3 complete,
 * 4 waiting, -1 error.
 */
package z.hol.net.download;

public class DownloadApi {
    public static final int STATUS_PREPARING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_WAITING = 4;
    public static final int STATUS_ERROR = -1;

    /** Error codes given to onError. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;

    public static int getPercent(long saved, long total) {
        if (total <= 0) return 0;
        return (int) Math.min(100, saved * 100 / total);
    }

    /** Callbacks of a download; each does nothing unless overridden. */
    public abstract static class DownloadListener {
        public void onAdd(long id) {
        }

        public void onPrepare(long id) {
        }

        public void onPrepared(long id, long saved, long total) {
        }

        public void onStart(long id) {
        }

        public void onWait(long id) {
        }

        public void onPause(long id) {
        }

        public void onResume(long id) {
        }

        public void onCancel(long id) {
        }

        public void onRemove(long id) {
        }

        public void onComplete(long id) {
        }

        public void onError(long id, int code) {
        }

        public void onProgress(long id, long saved, long total) {
        }

        public void onProgressChange(long id, long saved, long total) {
        }

        public void onSegmentProgress(long id, long saved, long total) {
        }

        public void onStateChanged(long id, int state) {
        }
    }
}

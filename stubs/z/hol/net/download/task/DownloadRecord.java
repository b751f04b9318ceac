/*
 * Stand-in for the outside library z.hol: one download of DownloadManager.
 */
package z.hol.net.download.task;

import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.DownloadApi;

public class DownloadRecord {
    private final long id;
    private final String url;
    private final DownloadTimeInfo info;
    volatile int status = DownloadApi.STATUS_WAITING;
    volatile long downloadedSize;
    volatile long totalSize;

    DownloadRecord(long id, String url, DownloadTimeInfo info) {
        this.id = id;
        this.url = url;
        this.info = info;
        this.totalSize = info.getFileSize();
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public DownloadTimeInfo getInfo() {
        return info;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** 0 to 100. */
    public int getProgress() {
        return DownloadApi.getPercent(downloadedSize, totalSize);
    }
}

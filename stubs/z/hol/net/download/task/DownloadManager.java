/*
 * Stand-in for the outside library z.hol: runs the downloads it is given (addTask), a few at a
 * time, and reports their progress and state to its listeners. pause() stops a download and
 * keeps its part file; resume() continues it with a Range request.
 */
package z.hol.net.download.task;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.DownloadApi;
import z.hol.net.download.DownloadTask;

public class DownloadManager {
    private static DownloadManager instance;

    private final Map<Long, DownloadRecord> records = new LinkedHashMap<Long, DownloadRecord>();
    private final Map<Long, DownloadTask> running = new LinkedHashMap<Long, DownloadTask>();
    private final List<DownloadApi.DownloadListener> listeners =
            new CopyOnWriteArrayList<DownloadApi.DownloadListener>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addListener(DownloadApi.DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DownloadApi.DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds a download of url to info's file and starts it; a download with the same id that
     * exists already is resumed instead.
     */
    public long addTask(String url, DownloadTimeInfo info) {
        long id = info.getId();
        DownloadRecord record;
        synchronized (this) {
            record = records.get(id);
            if (record == null) {
                record = new DownloadRecord(id, url, info);
                records.put(id, record);
            }
        }
        for (DownloadApi.DownloadListener l : listeners) l.onAdd(id);
        start(record);
        return id;
    }

    public synchronized List<DownloadRecord> getTasks() {
        return new ArrayList<DownloadRecord>(records.values());
    }

    public synchronized DownloadRecord getTask(long id) {
        return records.get(id);
    }

    /** The status of the download, -1 also when there is none. */
    public synchronized int getStatus(long id) {
        DownloadRecord r = records.get(id);
        return r == null ? DownloadApi.STATUS_ERROR : r.status;
    }

    public void pause(long id) {
        DownloadTask task;
        synchronized (this) {
            task = running.remove(id);
        }
        if (task != null) task.stop();
        setStatus(id, DownloadApi.STATUS_PAUSED);
        for (DownloadApi.DownloadListener l : listeners) l.onPause(id);
    }

    public void resume(long id) {
        DownloadRecord r = getTask(id);
        if (r == null || r.status == DownloadApi.STATUS_COMPLETE) return;
        for (DownloadApi.DownloadListener l : listeners) l.onResume(id);
        start(r);
    }

    /** Forgets the download (its file stays). */
    public void remove(long id) {
        DownloadTask task;
        synchronized (this) {
            task = running.remove(id);
            records.remove(id);
        }
        if (task != null) task.stop();
        for (DownloadApi.DownloadListener l : listeners) l.onRemove(id);
    }

    private void start(final DownloadRecord record) {
        final long id = record.getId();
        final DownloadTask task;
        synchronized (this) {
            if (running.containsKey(id) || record.status == DownloadApi.STATUS_COMPLETE) return;
            task = new DownloadTask(id, record.getUrl(), record.getInfo().getFilePath(), new Relay(record));
            running.put(id, task);
        }
        setStatus(id, DownloadApi.STATUS_WAITING);
        for (DownloadApi.DownloadListener l : listeners) l.onWait(id);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!task.isStopped()) task.run();
                synchronized (DownloadManager.this) {
                    if (running.get(id) == task) running.remove(id);
                }
            }
        });
    }

    private void setStatus(long id, int status) {
        DownloadRecord r;
        synchronized (this) {
            r = records.get(id);
        }
        if (r == null || r.status == status) return;
        r.status = status;
        for (DownloadApi.DownloadListener l : listeners) l.onStateChanged(id, status);
    }

    /** Keeps the record up to date and passes the task's callbacks on to the listeners. */
    private class Relay extends DownloadApi.DownloadListener {
        private final DownloadRecord record;

        Relay(DownloadRecord record) {
            this.record = record;
        }

        @Override
        public void onPrepare(long id) {
            setStatus(id, DownloadApi.STATUS_PREPARING);
            for (DownloadApi.DownloadListener l : listeners) l.onPrepare(id);
        }

        @Override
        public void onPrepared(long id, long saved, long total) {
            record.downloadedSize = saved;
            if (total > 0) record.totalSize = total;
            for (DownloadApi.DownloadListener l : listeners) l.onPrepared(id, saved, total);
        }

        @Override
        public void onStart(long id) {
            setStatus(id, DownloadApi.STATUS_DOWNLOADING);
            for (DownloadApi.DownloadListener l : listeners) l.onStart(id);
        }

        @Override
        public void onProgress(long id, long saved, long total) {
            record.downloadedSize = saved;
            for (DownloadApi.DownloadListener l : listeners) {
                l.onProgress(id, saved, total);
                l.onProgressChange(id, saved, total);
            }
        }

        @Override
        public void onComplete(long id) {
            record.totalSize = record.downloadedSize = new File(record.getInfo().getFilePath()).length();
            setStatus(id, DownloadApi.STATUS_COMPLETE);
            for (DownloadApi.DownloadListener l : listeners) l.onComplete(id);
        }

        @Override
        public void onError(long id, int code) {
            synchronized (DownloadManager.this) {
                running.remove(id);
            }
            setStatus(id, DownloadApi.STATUS_ERROR);
            for (DownloadApi.DownloadListener l : listeners) l.onError(id, code);
        }
    }
}

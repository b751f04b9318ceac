/*
 * Stand-in for the outside library z.hol: one resumable HTTP download to a file. run() blocks;
 * a file already partly there is continued with a Range request; stop() ends it as a pause.
 */
package z.hol.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
    private final long id;
    private final String url;
    private final String savePath;
    private final DownloadApi.DownloadListener listener;
    private volatile boolean stopped;
    private volatile long saved;
    private volatile long total = -1;
    private volatile boolean complete;

    public DownloadTask(long id, String url, String savePath, DownloadApi.DownloadListener listener) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
        this.listener = listener != null ? listener : new DownloadApi.DownloadListener() {
        };
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isComplete() {
        return complete;
    }

    public long getSaved() {
        return saved;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public void run() {
        File file = new File(savePath);
        listener.onPrepare(id);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        saved = file.isFile() ? file.length() : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            if (saved > 0) conn.setRequestProperty("Range", "bytes=" + saved + "-");
            int code = conn.getResponseCode();
            if (code == 416 && saved > 0) {
                total = saved;
                finish();
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append && code != HttpURLConnection.HTTP_OK) {
                listener.onError(id, DownloadApi.ERROR_HTTP);
                return;
            }
            if (!append) saved = 0;
            long length = conn.getContentLengthLong();
            total = length < 0 ? -1 : saved + length;
            listener.onPrepared(id, saved, total);
            listener.onStart(id);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    saved += n;
                    listener.onProgress(id, saved, total);
                }
            } finally {
                out.close();
                in.close();
            }
            if (stopped) {
                listener.onPause(id);
            } else {
                if (total < 0) total = saved;
                finish();
            }
        } catch (IOException e) {
            if (stopped) {
                listener.onPause(id);
            } else {
                listener.onError(id, DownloadApi.ERROR_NETWORK);
            }
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void finish() {
        complete = true;
        listener.onProgress(id, saved, total);
        listener.onComplete(id);
    }
}

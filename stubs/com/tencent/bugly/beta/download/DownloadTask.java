// Stand-in for Bugly's download task (see Beta): an HTTP download of the APK to a file on a thread
// of its own, resumed with a Range request after a pause; progress and the end go to
// Beta.downloadListener on the main thread.
package com.tencent.bugly.beta.download;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    public static final int INIT = 0, COMPLETE = 1, DOWNLOADING = 2, PAUSED = 3, DELETED = 4, FAILED = 5;
    private final String url;
    private final File saveFile;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int status = INIT;
    private volatile long savedLength;
    private volatile long totalLength;
    private volatile Thread worker;

    public DownloadTask(String url, File saveFile, long totalLength) {
        this.url = url;
        this.saveFile = saveFile;
        this.totalLength = totalLength;
    }

    public synchronized void download() {
        status = DOWNLOADING;
        worker = new Thread(this::run, "upgrade-download");
        worker.start();
    }

    private void run() {
        Thread self = Thread.currentThread();
        int code = -1;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (savedLength > 0) c.setRequestProperty("Range", "bytes=" + savedLength + "-");
            code = c.getResponseCode();
            if (code != 200 && code != 206) throw new java.io.IOException("HTTP " + code);
            if (code == 200) savedLength = 0;
            if (c.getContentLengthLong() > 0) totalLength = savedLength + c.getContentLengthLong();
            saveFile.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(saveFile, code == 206)) {
                byte[] buf = new byte[32 * 1024];
                for (int n; worker == self && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    savedLength += n;
                    report(self, null, 0, null);
                }
            }
            if (worker == self) report(self, COMPLETE, 0, null);
        } catch (Exception e) {
            if (worker == self) report(self, FAILED, code, String.valueOf(e.getMessage()));
        }
    }

    /** Posts onReceive (end null), onCompleted or onFailed, unless the download was stopped since. */
    private void report(Thread self, Integer end, int code, String msg) {
        main.post(() -> {
            if (worker != self) return;
            if (end != null) status = end;
            DownloadListener l = Beta.downloadListener;
            if (l == null) return;
            if (end == null) l.onReceive(this);
            else if (end == COMPLETE) l.onCompleted(this);
            else l.onFailed(this, code, msg);
        });
    }

    public synchronized void stop() {
        worker = null;
        status = PAUSED;
    }

    public synchronized void delete(boolean deleteFile) {
        worker = null;
        status = DELETED;
        savedLength = 0;
        if (deleteFile) saveFile.delete();
    }

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getDownloadUrl() {
        return url;
    }

    public File getSaveFile() {
        return saveFile;
    }
}

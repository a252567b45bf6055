// Stand-in for the android-networking ANRequest and its DownloadBuilder: a small working file
// download over HttpURLConnection on a background thread, with results posted to the main Looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * DownloadBuilder carries the url, folder and file name into an ANRequest. startDownload reads the
 * progress listener when it is called, so setDownloadProgressListener has to come before it. fetch
 * runs on the worker thread and reports any failure by throwing; run turns the IOException,
 * RuntimeException or ANError into one ANError. postProgress hands the running byte count after
 * each read to the main thread.
 */
public class ANRequest {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final int BUFFER_SIZE = 8192;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener progressListener;

    ANRequest(DownloadBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * Fetches the URL on a new background thread and writes the body to dirPath/fileName
     * (creating the folder). Progress (bytes so far, Content-Length) and then either
     * onDownloadComplete or onError (non-2xx status, I/O failure) are posted to the main Looper,
     * in that order. A failed download deletes the partly written file.
     */
    public void startDownload(final DownloadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final DownloadProgressListener progress = progressListener;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ANError error = null;
                try {
                    fetch(mainHandler, progress);
                } catch (ANError e) {
                    error = e;
                } catch (IOException | RuntimeException e) {
                    error = new ANError(String.valueOf(e.getMessage()), e);
                }
                final ANError result = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        }, "ANRequest-download");
        worker.setDaemon(true);
        worker.start();
    }

    private void fetch(Handler mainHandler, DownloadProgressListener progress)
            throws IOException, ANError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File target = null;
        boolean done = false;
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new ANError("HTTP " + status + " for " + url);
            }
            final long total = connection.getContentLengthLong();

            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new ANError("cannot create folder " + dir);
            }
            target = new File(dir, fileName);

            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long soFar = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        soFar += n;
                        if (progress != null) {
                            postProgress(mainHandler, progress, soFar, total);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            done = true;
        } finally {
            connection.disconnect();
            if (!done && target != null) {
                target.delete();
            }
        }
    }

    private static void postProgress(Handler mainHandler, final DownloadProgressListener progress,
                                     final long bytesDownloaded, final long totalBytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progress.onProgress(bytesDownloaded, totalBytes);
            }
        });
    }

    public static class DownloadBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Accepted for the caller's chain; this replacement has no tag-based cancelling. */
        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        /** Accepted for the caller's chain; every download gets its own thread. */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

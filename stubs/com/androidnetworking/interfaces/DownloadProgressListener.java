// Stand-in for the android-networking DownloadProgressListener (called on the main thread).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    /** totalBytes is the response's Content-Length, or -1 when the server sent none. */
    void onProgress(long bytesDownloaded, long totalBytes);
}

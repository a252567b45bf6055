// Stand-in for the android-networking ANError: the failure handed to DownloadListener.onError.
package com.androidnetworking.error;

/**
 * Holds only a message and cause; the library's ANError also gives an error code, body and detail.
 */
public class ANError extends Exception {

    private static final long serialVersionUID = 1L;

    public ANError(String message) {
        super(message);
    }

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}

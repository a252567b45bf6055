package com.velvitra.videostatus;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Minimal blocking HTTP GET helper; must not be called on the main thread.
 */
public class UrlFetcher {
    private static final String tag = UrlFetcher.class.getSimpleName();

    /**
     * Returns the body text, or null on any failure, including bad URLs and error statuses that
     * make getInputStream throw.
     */
    public String fetch(String link) {
        String response = null;

        try {
            // create connection object
            URL url = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // read the response into string
            InputStream in = new BufferedInputStream(connection.getInputStream());
            response = readStream(in);

        } catch (MalformedURLException e) {
            Log.e(tag, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(tag, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(tag, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(tag, "Exception: " + e.getMessage());
        }

        return response;
    }

    /**
     * Reads line by line, so each line ends with '\n' and original line endings are not kept; the
     * stream is closed even if reading fails, and a read that fails partway gives null.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder buffer = new StringBuilder();
        String nextLine = "";

        try {
            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buffer.toString();
    }
}

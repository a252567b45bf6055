package com.android.bigblaster.adsservices;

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
 * Downloads a URL as text for the list parsers.
 */
public class JsonFetcher {
	

    private static final String TAG = JsonFetcher.class.getSimpleName();
	
	/**
	 * Returns the body text, or null when any exception occurs, including a null or malformed URL.
	 */
	public String fetchUrl(String url) {
		String response = null;
	    try {
	        URL apiEndpoint = new URL(url);
	 
	        HttpURLConnection connection = (HttpURLConnection) apiEndpoint.openConnection();
	 
	        // The connection is never disconnected; only the stream is closed in readStream.
	        connection.setRequestMethod("GET");
	        
	        InputStream inputStream = new BufferedInputStream(connection.getInputStream());
	        response = readStream(inputStream);
	        
	    } catch (MalformedURLException exception) {
	        // handle invalid URL error
	        Log.e(TAG, "MalformedURLException: " + exception.getMessage());
	    } catch (ProtocolException exception) {
	        // handle errors from setting method to get
	    	Log.e(TAG, "ProtocolException: " + exception.getMessage());
	    } catch (IOException exception) {
	        // handle error from getting input stream
	    	Log.e(TAG, "IOException: " + exception.getMessage());
	    } catch (Exception exception) {
	    	Log.e(TAG, "Exception: " + exception.getMessage());
	    }
		
	    return response;
	}

	/**
	 * Reads the whole stream line by line and adds '\n' after each line, so the result always ends
	 * with a newline unless empty. A read that fails partway gives null, not the part read.
	 */
	private String readStream(InputStream inputStream) {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuilder out = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
			    out.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

      return out.toString();
	}
}

/*
 * Performs a blocking HTTP GET and returns the response body as a UTF-8 string, opening the
 * connection itself and disconnecting it on every path out. Because it blocks, it must run off the
 * main thread.
 */
package com.mobile.rkwallet.api;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    /**
     * The timeout is applied separately to connect and to read, so a slow reply can take longer
     * than 30 seconds in total.
     */
    private static final int TIMEOUT = 30 * 1000;

    // GET the url; returns the body ("" when there is none), whatever the status code.
    public static String executeHttpGet(String url) throws Exception {
        // Only spaces are encoded; any other character in query values is sent as given.
        HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            // A status of 400 or more is read from the error stream, so a server error's body is
            // returned instead of getInputStream throwing.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            Reader reader = new InputStreamReader(in, "UTF-8");
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            reader.close();
            return sb.toString();
        } finally {
            conn.disconnect();
        }
    }
}

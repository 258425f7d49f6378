/** Stand-in for Glide's HttpUrlFetcher: a plain HTTP GET with the given timeout. */
package com.bumptech.glide.load.data;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import model.DataFetcher;
import model.UrlModel;

public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "Glide";

    private final UrlModel url;
    private final int timeout;
    private HttpURLConnection connection;
    private InputStream stream;

    public HttpUrlFetcher(UrlModel url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** GETs the url and returns the response body; a non-2xx status throws. */
    @Override
    public InputStream loadData() throws IOException {
        Log.i(TAG, "GET " + url + " (timeout " + timeout + " ms)");
        connection = (HttpURLConnection) url.toURL().openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("GET");
        int code = connection.getResponseCode();
        // A redirect that HttpURLConnection does not follow on its own ends here as a 3xx failure,
        // whereas Glide's fetcher follows redirects itself up to a limit.
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code + " for " + url);
        }
        stream = connection.getInputStream();
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // Closing a spent stream; nothing left to release.
            }
            stream = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}

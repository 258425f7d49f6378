/**
 * Stand-in for the maker's backend SDK (not available here): fetches the server config from the URL
 * in the System property "sdk.config.url".
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkCore {
    private static final String TAG = "SdkCore";
    private static final int TIMEOUT_MS = 5000;

    public static boolean umpEnabled;

    static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void setTestMode(boolean enabled) {
        Log.i(TAG, "test mode " + enabled);
    }

    /** The stand-in has no attribution source, so the map is empty. */
    public static Map getAttributionData(Context context) {
        return new HashMap();
    }

    public static void flushEvents() {
        Log.i(TAG, "flush events");
    }

    /**
     * GETs the config JSON on a background thread and answers on the main looper: onSuccess with
     * the parsed object, onFail when the property is unset, the server unreachable, the status not
     * 200 or the body not a JSON object.
     */
    public static void requestConfig(final ResponseListener listener) {
        final String url = System.getProperty("sdk.config.url");
        final Handler main = new Handler(Looper.getMainLooper());
        if (url == null || url.isEmpty()) {
            Log.i(TAG, "config request: sdk.config.url not set");
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail("sdk.config.url not set");
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = "HTTP " + code;
                    } else {
                        json = new JSONObject(readAll(conn.getInputStream()));
                    }
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                Log.i(TAG, "config request " + url + ": " + (error == null ? "ok" : error));
                final JSONObject result = json;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFail(failure);
                        }
                    }
                });
            }
        }, "SdkCore-config").start();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

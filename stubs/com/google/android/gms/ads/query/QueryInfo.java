/**
 * Stand-in for the Google Mobile Ads SDK (not available here): the query string is computed from the
 * format, the app's package and the request (Base64 of "format|package|request id").
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;

public class QueryInfo {
    private static final String TAG = "GoogleMobileAds";

    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        Log.d(TAG, "QueryInfo.generate format=" + format + " request=" + request);
        Handler main = new Handler(Looper.getMainLooper());
        // Here failure comes only from a null argument; otherwise the callback always succeeds,
        // with a string made locally rather than the signal the SDK gathers.
        if (context == null || format == null || request == null) {
            String error = "Invalid query info request: context, format and request are required";
            main.post(() -> callback.onFailure(error));
            return;
        }
        String raw = format.name() + "|" + context.getPackageName() + "|"
                + Integer.toHexString(System.identityHashCode(request));
        QueryInfo info = new QueryInfo(Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        main.post(() -> callback.onSuccess(info));
    }
}

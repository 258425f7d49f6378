/* Stand-in for Firebase Analytics, which can't be had here. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not available here): one instance per process that logs and
 * records the events it is given.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseStandIn";
    private static FirebaseAnalytics instance;
    /** Every logged event as "name {key=value, ...}", oldest first (read by tests). */
    public static final List<String> calls = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
            Log.i(TAG, "getInstance");
        }
        return instance;
    }

    /**
     * Records any name and params as given and sends nothing, unlike Firebase, which rejects
     * invalid event names and uploads events in batches.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(name).append(" {");
        if (params != null) {
            String sep = "";
            for (String key : params.keySet()) {
                sb.append(sep).append(key).append('=').append(params.get(key));
                sep = ", ";
            }
        }
        String call = sb.append('}').toString();
        calls.add(call);
        Log.i(TAG, "logEvent " + call);
    }
}

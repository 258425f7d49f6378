/* Stand-in for the Singular SDK, which can't be had here. */
package com.singular.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Singular attribution SDK (not available here): logs and records what it is given
 * and answers the config's handlers on the main looper.
 */
public class Singular {
    private static final String TAG = "SingularStandIn";
    /** Every call this stand-in received, oldest first (read by tests). */
    public static final List<String> calls = new ArrayList<>();
    private static String customUserId;

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }

    /**
     * Answers the attribution handler with what is known here: no install referrer, so the
     * network is "Organic". The link handler is called only when the config's intent carries a
     * deep link.
     */
    public static void init(Context context, SingularConfig config) {
        // Nothing leaves the device here, unlike the real SDK, which starts a session with
        // Singular's servers and gets the attribution from them.
        record("init apiKey=" + config.apiKey + " oaid=" + config.oaidCollection);
        Handler handler = new Handler(Looper.getMainLooper());
        if (config.attributionHandler != null) {
            final SingularDeviceAttributionHandler attributionHandler = config.attributionHandler;
            final Map<String, Object> attribution = new HashMap<>();
            attribution.put("network", "Organic");
            if (customUserId != null) {
                attribution.put("custom_user_id", customUserId);
            }
            handler.post(() -> attributionHandler.onSingularDeviceAttribution(attribution));
        }
        Intent linkIntent = config.linkIntent;
        if (config.linkHandler != null && linkIntent != null && linkIntent.getData() != null) {
            final SingularLinkHandler linkHandler = config.linkHandler;
            final SingularLinkParams params = new SingularLinkParams(linkIntent.getData().toString());
            handler.post(() -> linkHandler.onResolved(params));
        }
    }

    public static void setCustomUserId(String id) {
        customUserId = id;
        record("setCustomUserId " + id);
    }

    /**
     * Only recorded; the real SDK reports the revenue to Singular.
     */
    public static void adRevenue(SingularAdData data) {
        record("adRevenue " + data);
    }

    public static void customRevenue(String eventName, String currency, double amount, Object purchase) {
        record("customRevenue " + eventName + " " + currency + " " + amount + " " + purchase);
    }
}

/** Stand-in for the AppLovin MAX SDK (not available here): shared plumbing of the stand-in (main-looper posting, logging, run settings). */
package com.applovin.impl.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class StandIn {
    public static final String TAG = "AppLovinStandIn";
    /**
     * System property: "true" makes every load answer with a no-fill error; a comma list of format
     * labels (BANNER, INTERSTITIAL, REWARDED, NATIVE) only the loads of those formats.
     */
    public static final String PROP_NO_FILL = "max.nofill";
    /** System property: the revenue (USD) of each loaded ad, default 0.001. */
    public static final String PROP_REVENUE = "max.revenue";
    /** The network name reported by the loaded ads. */
    public static final String NETWORK_NAME = "StandInNetwork";

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** System property "max.loaddelay": ms before a full-screen load answers, default 0. */
    public static void postLoadAnswer(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, Long.getLong("max.loaddelay", 0));
    }

    /** System property "max.skipreward" = "true": a rewarded ad closes without rewarding the user. */
    public static boolean isRewardSkipped() {
        return Boolean.getBoolean("max.skipreward");
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static boolean isNoFill(String format) {
        String value = System.getProperty(PROP_NO_FILL, "");
        return "true".equalsIgnoreCase(value) || java.util.Arrays.asList(value.split(",")).contains(format);
    }

    public static double revenue() {
        String value = System.getProperty(PROP_REVENUE);
        if (value == null || value.trim().isEmpty()) {
            return 0.001;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            log("bad " + PROP_REVENUE + " '" + value + "', using 0.001");
            return 0.001;
        }
    }
}

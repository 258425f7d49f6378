/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the TopOn / AnyThink SDK (not available here): records and logs what it is given. */
public class ATSDK {
    private static final String TAG = "TopOnStandIn";
    private static boolean networkLogDebug;
    private static String appId;
    private static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey + " package=" + context.getPackageName());
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking appId=" + appId + " networkLogDebug=" + networkLogDebug);
    }

    public static String getSDKVersionName() {
        // This stub returns a fixed string, while the SDK returns its own version name.
        return "standin-1.0";
    }
}

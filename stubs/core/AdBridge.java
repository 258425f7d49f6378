/** Stand-in for the maker's backend SDK (not available here): its event reporting; logs each event it gets. */
package core;

import android.util.Log;

import java.util.Map;

import request.AdRequestInfo;
import types.AdStyle;
import types.AdType;
import types.LifecycleState;

public class AdBridge {
    private static final String TAG = "AdBridge";

    public static void logEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    public static void logLevel(int level, LifecycleState state) {
        Log.i(TAG, "level " + level + " " + state);
    }

    public static void logLevelWithMessage(int level, LifecycleState state, String message) {
        Log.i(TAG, "level " + level + " " + state + " " + message);
    }

    public static void logMap(String name, Map map) {
        Log.i(TAG, "event " + name + " " + map);
    }

    public static void logParam(String name, String param) {
        Log.i(TAG, "event " + name + " " + param);
    }

    public static void logSdkMessage(String message) {
        Log.i(TAG, "message " + message);
    }

    public static void logValue(String name, int value) {
        Log.i(TAG, "event " + name + " " + value);
    }

    public static void reportDetail(AdType type, AdStyle style, AdRequestInfo info) {
        Log.i(TAG, "ad " + type + " " + style + " " + info);
    }

    public static void reportStatus(AdType type, AdStyle style) {
        Log.i(TAG, "ad " + type + " " + style);
    }
}

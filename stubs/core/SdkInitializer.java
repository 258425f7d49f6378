/** Stand-in for the maker's backend SDK (not available here): its initialisation; logs it and marks SdkCore ready. */
package core;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {

    public static void init(Context context, String appId, String channel, boolean logEnabled) {
        Log.i("SdkInitializer", "init appId=" + appId + " channel=" + channel + " log=" + logEnabled);
        SdkCore.ready = true;
    }
}

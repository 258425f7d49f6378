/** Stand-in for the maker's backend SDK (not available here): registers the application context. */
package core;

import android.content.Context;
import android.util.Log;

public class SdkRegistry {
    private static final SdkRegistry INSTANCE = new SdkRegistry();

    public static SdkRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        Log.i("SdkRegistry", "registered " + context.getPackageName());
    }
}

/* Stand-in for Firebase app initialisation, which can't be had here. */
package firebase;

import android.content.Context;
import android.util.Log;

/** Stand-in for Firebase app initialisation (the Firebase SDK is not available here): logs and records it. */
public class FirebaseHelper {
    public static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
        Log.i("FirebaseStandIn", "initialize " + (context == null ? null : context.getPackageName()));
    }
}

/* Stand-in for Firebase app initialisation, which can't be had here. */
package firebase;

import android.content.Context;
import android.util.Log;

/** Stand-in for Firebase app initialisation (the Firebase SDK is not available here): logs it. */
public class FirebaseHelper {

    public static void initialize(Context context) {
        Log.i("FirebaseStandIn", "initialize " + (context == null ? null : context.getPackageName()));
    }
}

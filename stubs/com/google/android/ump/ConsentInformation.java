/* Stand-in for the User Messaging Platform, which can't be had here. */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the User Messaging Platform's consent state (not available here): an update always
 * succeeds on the main looper, after which ads may be requested.
 */
public class ConsentInformation {
    static final String TAG = "UMPStandIn";
    private boolean updated = false;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         ConsentInfoUpdateSuccessListener onSuccess,
                                         ConsentInfoUpdateFailureListener onFailure) {
        Log.i(TAG, "requestConsentInfoUpdate " + activity.getClass().getName());
        new Handler(Looper.getMainLooper()).post(() -> {
            // In this stub canRequestAds turns true only after an update in this process, whereas
            // the UMP SDK also answers true from consent stored in an earlier session.
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return updated;
    }
}

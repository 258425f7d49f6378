/** Stand-in for the Google Mobile Ads SDK (not available here): an ad request, built empty by its Builder. */
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Builds an empty request, since this stub's builder has none of the SDK's setters for
         * keywords, extras or a content URL.
         */
        public AdRequest build() {
            AdRequest request = new AdRequest();
            Log.d("GoogleMobileAds", "AdRequest built: " + Integer.toHexString(System.identityHashCode(request)));
            return request;
        }
    }
}

/** Stand-in for the Google Mobile Ads SDK (not available here): ad formats a query info is generated for. */
package com.google.android.gms.ads;

public enum AdFormat {
    /**
     * The SDK's enum has more formats, such as NATIVE, than this stub.
     */
    BANNER,
    INTERSTITIAL,
    REWARDED
}

/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): a native ad loader. makeAdRequest
 * answers on the main looper, with no fill when System property topon.nofill is "true" at request
 * time; getNativeAd hands out the loaded ad once.
 */
public class ATNative {
    private static final String TAG = "TopOnStandIn";
    private final String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private boolean loading;
    private NativeAd loadedAd;
    private ATAdInfo loadedAdInfo;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        final boolean noFill = "true".equals(System.getProperty("topon.nofill"));
        Log.i(TAG, "ATNative.makeAdRequest placement=" + placementId + " localExtra=" + localExtra + " nofill=" + noFill);
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (noFill) {
                AdError error = new AdError("4001", "no fill", placementId);
                Log.i(TAG, "ATNative load failed " + error);
                if (listener != null) {
                    listener.onNativeAdLoadFail(error);
                }
                return;
            }
            loadedAdInfo = new ATAdInfo(placementId);
            loadedAd = new NativeAd(new ATNativeMaterial(placementId), loadedAdInfo);
            Log.i(TAG, "ATNative loaded " + loadedAdInfo);
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedAd != null, loadedAd != null ? loadedAdInfo : null);
    }

    /** Takes the loaded ad out of the cache; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        loadedAdInfo = null;
        return ad;
    }
}

/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeMaterial;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): an interstitial ad. load answers on
 * the main looper, with no fill when System property topon.nofill is "true" at load time. show
 * renders the loaded ad through the custom render over the activity's content; its close view takes
 * it away.
 */
public class ATInterstitial {
    private static final String TAG = "TopOnStandIn";
    private final String placementId;
    private ATInterstitialListener listener;
    private ATNativeAdCustomRender customRender;
    private boolean loading;
    private ATAdInfo loadedAdInfo;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setNativeAdCustomRender(ATNativeAdCustomRender customRender) {
        this.customRender = customRender;
    }

    public void load() {
        final boolean noFill = "true".equals(System.getProperty("topon.nofill"));
        Log.i(TAG, "ATInterstitial.load placement=" + placementId + " nofill=" + noFill);
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (noFill) {
                AdError error = new AdError("4001", "no fill", placementId);
                Log.i(TAG, "ATInterstitial load failed " + error);
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(error);
                }
                return;
            }
            loadedAdInfo = new ATAdInfo(placementId);
            Log.i(TAG, "ATInterstitial loaded " + loadedAdInfo);
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    /** Shows the loaded ad once: reported shown on the main looper, clicked and closed from its views. */
    public void show(Activity activity) {
        final ATAdInfo adInfo = loadedAdInfo;
        Log.i(TAG, "ATInterstitial.show placement=" + placementId + " ready=" + (adInfo != null));
        if (adInfo == null || customRender == null) {
            return;
        }
        loadedAdInfo = null;
        final View[] adView = new View[1];
        ATNativeAdInfo nativeAdInfo = new ATNativeAdInfo(new ATNativeMaterial(placementId),
                v -> {
                    Log.i(TAG, "ATInterstitial clicked " + adInfo);
                    if (listener != null) {
                        listener.onInterstitialAdClicked(adInfo);
                    }
                },
                v -> {
                    Log.i(TAG, "ATInterstitial closed " + adInfo);
                    if (adView[0] != null && adView[0].getParent() != null) {
                        ((ViewGroup) adView[0].getParent()).removeView(adView[0]);
                    }
                    if (listener != null) {
                        listener.onInterstitialAdClose(adInfo);
                    }
                });
        adView[0] = customRender.getMediationViewFromNativeAd(nativeAdInfo, adInfo);
        if (adView[0] != null) {
            activity.addContentView(adView[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This stub never calls onInterstitialAdVideoStart, onInterstitialAdVideoEnd or
        // onInterstitialAdVideoError, which the SDK calls for video interstitials.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "ATInterstitial shown " + adInfo);
            if (listener != null) {
                listener.onInterstitialAdShow(adInfo);
            }
        });
    }

    public boolean isAdReady() {
        return loadedAdInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedAdInfo != null, loadedAdInfo);
    }
}

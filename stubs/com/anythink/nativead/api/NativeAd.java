/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): one loaded native ad. prepare() keeps
 * the views, reports the impression on the main looper once and reports clicks on the click views.
 */
public class NativeAd {
    /**
     * The impression is posted as soon as prepare runs, whether or not the view is on screen,
     * unlike the SDK, which reports it only when the ad is actually shown.
     */
    private static final String TAG = "TopOnStandIn";
    private final ATNativeMaterial material;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeAdView adView;
    private ATNativePrepareInfo prepareInfo;
    private boolean impressed;

    NativeAd(ATNativeMaterial material, ATAdInfo adInfo) {
        this.material = material;
        this.adInfo = adInfo;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    /** Puts the app's ad view into the SDK container. */
    public void renderAdContainer(ATNativeAdView adView, View view) {
        this.adView = adView;
        adView.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adView.addView(view);
        }
        Log.i(TAG, "NativeAd.renderAdContainer " + adInfo);
    }

    public void prepare(final ATNativeAdView adView, ATNativePrepareInfo info) {
        this.adView = adView;
        this.prepareInfo = info;
        List<View> clickViews = info.clickViewList;
        if (clickViews == null) {
            clickViews = Collections.singletonList(info.parentView != null ? info.parentView : adView);
        }
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    Log.i(TAG, "NativeAd clicked " + adInfo);
                    if (eventListener != null) {
                        eventListener.onAdClicked(adView, adInfo);
                    }
                });
            }
        }
        Log.i(TAG, "NativeAd.prepare clickViews=" + clickViews.size() + " " + adInfo);
        if (!impressed) {
            impressed = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (eventListener != null) {
                    eventListener.onAdImpressed(adView, adInfo);
                }
            });
        }
    }
}

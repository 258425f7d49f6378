/** Stand-in for the AppLovin MAX SDK (not available here): loads native ads; a load answers on the main looper with the ad
 * rendered in the given view (or in a template view the loader builds). */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.sdk.StandIn;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Activity activity;
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;
    private String customData;
    private final Map<MaxAd, MaxNativeAdView> rendered = new HashMap<>();

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
        StandIn.log("NATIVE setCustomData unit=" + adUnitId + " " + customData);
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final MaxNativeAdView view) {
        // Whether a load fails is decided by StandIn.isNoFill rather than by any network. A filled
        // load always builds a placeholder ad from the unit id, unlike the SDK, which fetches a
        // creative from its mediated networks.
        final boolean noFill = StandIn.isNoFill("NATIVE");
        StandIn.log("NATIVE loadAd unit=" + adUnitId + (view == null ? " (template view)" : "") + (noFill ? " (no fill)" : ""));
        StandIn.post(() -> {
            if (noFill) {
                if (nativeAdListener != null) nativeAdListener.onNativeAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
                return;
            }
            MaxAdImpl ad = new MaxAdImpl(adUnitId, MaxAdFormat.NATIVE, null);
            MaxNativeAd nativeAd = new MaxNativeAd(new MaxNativeAd.Builder()
                    .setAdFormat(MaxAdFormat.NATIVE)
                    .setTitle(ad.getNetworkName() + " " + ad.getCreativeId())
                    .setAdvertiser(ad.getNetworkName())
                    .setBody("Native ad for " + adUnitId)
                    .setCallToAction("Open")
                    .setIcon(new MaxNativeAd.MaxNativeAdImage(new ColorDrawable(Color.rgb(0x33, 0x66, 0xcc)))));
            MaxNativeAdView target = view != null ? view : new MaxNativeAdView(activity);
            target.render(nativeAd, ad, this);
            rendered.put(ad, target);
            StandIn.log("loaded " + ad);
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(target, ad);
            target.payIfAttached();
        });
    }

    public void destroy(MaxAd ad) {
        StandIn.log("NATIVE destroy " + ad);
        MaxNativeAdView view = rendered.remove(ad);
        if (view != null && ad instanceof MaxAdImpl) {
            view.clear((MaxAdImpl) ad);
        }
    }

    /** Drops the listeners and the ads this loader still holds. */
    public void destroy() {
        StandIn.log("NATIVE destroy loader unit=" + adUnitId);
        nativeAdListener = null;
        revenueListener = null;
        rendered.clear();
    }

    void revenuePaid(MaxAd ad) {
        if (rendered.containsKey(ad) && revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}

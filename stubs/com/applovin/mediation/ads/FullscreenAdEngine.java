/** Stand-in for the AppLovin MAX SDK (not available here): the load/show cycle shared by the full-screen ads. */
package com.applovin.mediation.ads;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.sdk.StandIn;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;

final class FullscreenAdEngine {
    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    /** The loaded ad, ready while not yet shown. */
    private MaxAdImpl loadedAd;

    FullscreenAdEngine(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    boolean isReady() {
        return loadedAd != null;
    }

    void loadAd() {
        final boolean noFill = StandIn.isNoFill(format.getLabel());
        StandIn.log(format.getLabel() + " loadAd unit=" + adUnitId + (noFill ? " (no fill)" : ""));
        StandIn.postLoadAnswer(() -> {
            if (noFill) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
                return;
            }
            MaxAdImpl ad = new MaxAdImpl(adUnitId, format, null);
            loadedAd = ad;
            StandIn.log("loaded " + ad);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    void showAd(String placement, String customData, boolean rewarded) {
        StandIn.log(format.getLabel() + " showAd unit=" + adUnitId + " placement=" + placement + " customData=" + customData);
        final MaxAdImpl ad = loadedAd;
        if (ad == null) {
            final MaxAd failed = new MaxAdImpl(adUnitId, format, null);
            StandIn.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(failed, MaxAdapterError.AD_DISPLAY_FAILED);
            });
            return;
        }
        loadedAd = null;
        ad.setPlacement(placement);
        // Nothing is put on screen here: displayed, revenue paid, the reward and hidden are all
        // posted at once in that order, unlike MAX, which shows a full-screen ad and reports
        // hidden only when the user closes it.
        StandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        StandIn.post(() -> {
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
        if (rewarded && !StandIn.isRewardSkipped()) {
            StandIn.post(() -> {
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward("", 0));
                }
            });
        }
        StandIn.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    void destroy() {
        StandIn.log(format.getLabel() + " destroy unit=" + adUnitId);
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}

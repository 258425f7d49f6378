/** Stand-in for the AppLovin MAX SDK (not available here): a banner view; a load answers on the main looper, and a loaded
 * banner that is (or becomes) attached to a window answers displayed, then revenue paid. */
package com.applovin.mediation.ads;

import android.app.Activity;

import android.widget.FrameLayout;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.sdk.StandIn;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    /** Banner size in dp. */
    private static final int WIDTH_DP = 320, HEIGHT_DP = 50;

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String customData;
    private boolean autoRefresh = true;
    private MaxAdImpl loadedAd;
    private boolean displayed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
        StandIn.log("BANNER setCustomData unit=" + adUnitId + " " + customData);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
        StandIn.log("BANNER setExtraParameter unit=" + adUnitId + " " + key + "=" + value);
    }

    /**
     * Only the flag is set and logged here; no timer ever reloads the banner, unlike MAX, which
     * refreshes a banner periodically while auto-refresh is on.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
        StandIn.log("BANNER startAutoRefresh unit=" + adUnitId);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        StandIn.log("BANNER stopAutoRefresh unit=" + adUnitId);
    }

    public void loadAd() {
        final boolean noFill = StandIn.isNoFill("BANNER");
        StandIn.log("BANNER loadAd unit=" + adUnitId + " autoRefresh=" + autoRefresh + (noFill ? " (no fill)" : ""));
        StandIn.post(() -> {
            if (noFill) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
                return;
            }
            // No creative view is added to this layout, so the banner stays empty on screen,
            // unlike MAX, which places the loaded ad's view inside it.
            MaxAdImpl ad = new MaxAdImpl(adUnitId, MaxAdFormat.BANNER, new AppLovinSdkUtils.Size(WIDTH_DP, HEIGHT_DP));
            loadedAd = ad;
            displayed = false;
            StandIn.log("loaded " + ad);
            if (listener != null) listener.onAdLoaded(ad);
            displayIfAttached();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandIn.post(this::displayIfAttached);
    }

    /** A loaded banner counts as displayed once it is in a window: displayed, then revenue paid. */
    private void displayIfAttached() {
        final MaxAdImpl ad = loadedAd;
        if (ad == null || displayed || !isAttachedToWindow()) {
            return;
        }
        displayed = true;
        StandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        StandIn.post(() -> {
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }
}

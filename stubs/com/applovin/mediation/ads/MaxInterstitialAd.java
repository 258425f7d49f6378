/** Stand-in for the AppLovin MAX SDK (not available here): an interstitial ad; loads and shows answer on the main looper. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final FullscreenAdEngine engine;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity argument is ignored in this stub, whereas the SDK's interstitial keeps it
        // to show the ad.
        engine = new FullscreenAdEngine(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        engine.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        engine.revenueListener = listener;
    }

    public boolean isReady() {
        return engine.isReady();
    }

    public void loadAd() {
        engine.loadAd();
    }

    public void showAd(String placement, String customData, Activity activity) {
        engine.showAd(placement, customData, false);
    }
}

/** Stand-in for the AppLovin MAX SDK (not available here): a rewarded ad, one per ad unit id; loads and shows answer on the main looper. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final FullscreenAdEngine engine;

    private MaxRewardedAd(String adUnitId) {
        engine = new FullscreenAdEngine(adUnitId, MaxAdFormat.REWARDED);
    }

    /**
     * The activity argument is ignored in this stub, and a cached ad keeps the engine from its
     * first call.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        engine.showAd(placement, customData, true);
    }
}

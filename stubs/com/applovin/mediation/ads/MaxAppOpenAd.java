/** Stand-in for the AppLovin MAX SDK (not available here): an app-open ad; loads and shows answer on the main looper. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd {
    private final FullscreenAdEngine engine;

    public MaxAppOpenAd(String adUnitId, Context context) {
        engine = new FullscreenAdEngine(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        engine.listener = listener;
    }

    public boolean isReady() {
        return engine.isReady();
    }

    public void loadAd() {
        engine.loadAd();
    }

    /**
     * MAX also has showAd(placement) and showAd(placement, customData); they are absent here.
     */
    public void showAd() {
        engine.showAd(null, null, false);
    }

    public void destroy() {
        engine.destroy();
    }
}

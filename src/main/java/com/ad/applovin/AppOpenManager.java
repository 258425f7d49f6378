/*
 * Shows an app-open ad whenever the observed lifecycle reaches ON_START if one is ready, and
 * otherwise requests one so a later start can show it. The constructor builds a single
 * MaxAppOpenAd for the unit and registers this object as its listener. As a result, every load,
 * display, click and failure callback lands here and is forwarded to SdkManager as a splash-format
 * detail report plus a log message tagged with the unit id. A failed display triggers an immediate
 * reload. A successful load only reports, so showing waits for the next ON_START.
 */
package com.ad.applovin;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EventParams;
import app.sdk.SdkManager;

public class AppOpenManager implements LifecycleObserver, MaxAdListener {

    String adUnitId;
    private MaxAppOpenAd appOpenAd;
    private Context context;

    public AppOpenManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        appOpenAd = new MaxAppOpenAd(adUnitId, context);
        appOpenAd.setListener(this);
    }

    /**
     * Does nothing until the AppLovin SDK reports it is initialized, so an ON_START that arrives
     * earlier neither shows nor loads; the next start tries again.
     */
    public void showOrLoadAd() {
        if (appOpenAd != null && AppLovinSdk.getInstance(context).isInitialized()) {
            if (appOpenAd.isReady()) {
                appOpenAd.showAd();
            } else {
                // The loaded ad is not shown from onAdLoaded, so it stays cached until the next
                // showOrLoadAd call finds it ready.
                appOpenAd.loadAd();
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.splashClick);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.SHOW_FAIL, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.splashShowFail);
        // Requests a replacement so the next showOrLoadAd call can find a ready ad instead of
        // loading again.
        appOpenAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.splashShowSuccess);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String adUnit, MaxError maxError) {
        SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.REQUEST_FAIL, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.splashRequestFail);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.splashRequestSuccess);
    }
    /**
     * Fires only after this object is added as an observer to a lifecycle; each start then either
     * shows or loads.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showOrLoadAd();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }
}

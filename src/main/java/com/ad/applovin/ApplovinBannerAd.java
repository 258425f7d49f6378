/*
 * Wraps one MaxAdView banner. initialize builds the view and an empty container placed at the
 * bottom of the parent, and loadAd requests an ad with auto-refresh stopped. The load callback
 * records the ad, its size and the load time, then tells the owning ApplovinAd. showOrRefresh
 * reuses a cached ad while it is within its lifetime and otherwise loads again; showAd sizes and
 * positions the container and attaches the ad view inside it. loadTimeMillis is the shared
 * freshness state: 0 means nothing cached, and a display resets it to 0 so a shown ad is not
 * reused from cache.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import ads.applovin.DimenRes;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import util.DensityUtils;
import util.StringUtils;

public class ApplovinBannerAd implements MaxAdViewAdListener {
    private MaxAdView adView = null;
    private ApplovinAd applovinAd;
    private String adUnitId = "";
    private int adViewId = -1;
    private int loadCount = 0;
    private int lastRequestId = -1;
    public MaxAd loadedAd = null;
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    private LayoutParams layoutParams;
    Configuration configuration;
    /**
     * Size reported by the last loaded ad; while null, updateLayoutParams falls back to
     * bannerWidth and a 50 dp height.
     */
    AppLovinSdkUtils.Size adSize;
    private RelativeLayout parentLayout;
    private RelativeLayout containerLayout;
    /**
     * Time of the last successful load in epoch milliseconds. 0 means nothing is cached, either
     * because nothing has loaded yet or because the last ad was already displayed.
     */
    private long loadTimeMillis = 0L;
    private Activity activity;
    /**
     * Size bounds in dp used by updateLayoutParams. The two maxima can be overridden by remote
     * config once an ad size is known; the minima stay fixed.
     */
    int maxHeightDp = 70;
    int maxWidthDp = 420;
    int minHeightDp = 30;
    int minWidthDp = 300;

    /**
     * Compares whole seconds since the last load against a lifetime taken from remote config when
     * that key exists, and otherwise from the owner's bannerCacheSeconds. Equal counts as fresh:
     * with a lifetime of 30, a load 30.9 s ago gives 30 and is fresh, while 31.0 s gives 31 and is
     * expired.
     */
    private boolean isAdFresh() {
        long now = System.currentTimeMillis();
        long defaultTtlSeconds = applovinAd.bannerCacheSeconds;
        long ttlSeconds = SdkManager.hasConfig(StringUtils.decode(EmptyStrings.bannerCacheSecondsKey))
                ? SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.bannerCacheSecondsKey))
                : defaultTtlSeconds;
        // Integer division drops the fraction, so a partial second never counts toward expiry.
        long elapsedSeconds = (now - loadTimeMillis) / 1000;
        
        if (elapsedSeconds > ttlSeconds) {
            SdkManager.logSdkMessage(ConfigTable.bannerExpired);
            return false;
        }

        return true;
    }

    public MaxAd getLoadedAd() {
        // Returns null both when nothing is cached and when the cache has expired;
        // ApplovinRevenueRouter relies on this to decide whether this banner has revenue to
        // report.
        if (loadTimeMillis == 0 || !isAdFresh()) return null;

        return loadedAd;
    }


    /**
     * Empties the container and stops refresh on the ad view but leaves the container attached to
     * the parent and keeps the ad view object, so a later showAd can reuse both.
     */
    public void destroy() {
        if (containerLayout != null) {
            if (containerLayout.getChildCount() > 0) containerLayout.removeAllViews();
        }

        if (adView != null) {
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.stopRefreshParam), "true");
            adView.stopAutoRefresh();
        }
    }

    /**
     * Must run before showOrRefresh, showAd or updateLayoutParams, which use activity,
     * containerLayout and adView without null checks. The container starts wrap-content wide and
     * 55 dp tall, bottom-centred; updateLayoutParams later replaces these params.
     */
    public void initialize(final ApplovinAd applovinAd, Activity activity, String unitId, int viewId, RelativeLayout parent) {
        adUnitId = unitId;
        adViewId = viewId;
        adView = new MaxAdView(unitId, activity);
        adView.setCustomData(applovinAd.getCustomData());
        parentLayout = parent;
        containerLayout = new RelativeLayout(activity);
        this.activity = activity;

        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(this.activity, 55));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(containerLayout, layoutParams);

        this.applovinAd = applovinAd;
        adView.setListener(this);
        // Each paid impression is reported to the owner and also passed to the static trackRevenue
        // with its revenue value.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                double revenue = ad.getRevenue();
                applovinAd.reportRevenue(ad);
                ApplovinAd.trackRevenue(revenue, 8);
            }
        });

        int height = this.activity.getResources().getDimensionPixelSize(DimenRes.bannerHeight);
        // FrameLayout params here are what showAd's gravity branch matches, pinning the ad
        // bottom-centre inside its container.
        adView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * The load extra parameter is set before loadAd so it applies to this request. Stopping
     * auto-refresh right after keeps the view from fetching further ads on its own, so each new ad
     * comes from an explicit loadAd call. Without an ad view, meaning initialize has not run, only
     * a missing-view message is logged.
     */
    public void loadAd() {
        if (adView != null) {
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.loadParam), "true");
            adView.loadAd();
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.stopRefreshParam), "true");
            adView.stopAutoRefresh();
            SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.bannerRequest);
        } else {
            SdkManager.logSdkMessage(ConfigTable.bannerViewMissing);
        }
    }

    /**
     * Builds fresh container params from the ad's reported size, or from bannerWidth and 50 dp
     * before any load. It clamps both to the dp bounds, converts them to pixels and applies the
     * configured position and margins. With default bounds, a 320x50 ad stays 320x50 and a 728x90
     * ad becomes 420x70. Before any load with bannerWidth 0, WRAP_CONTENT, a negative constant, is
     * raised to the 300 dp minimum.
     */
    public void updateLayoutParams() {
        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;

        int width = applovinAd.bannerWidth > 0 ? applovinAd.bannerWidth : LayoutParams.WRAP_CONTENT;
        int height = 50;
        if (adSize != null) {
            height = adSize.getHeight();
            width = adSize.getWidth();

            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.bannerMaxHeightKey)))
                maxHeightDp = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.bannerMaxHeightKey));

            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.bannerMaxWidthKey)))
                maxWidthDp = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.bannerMaxWidthKey));
        }

        // Keep the banner size within the configured bounds (dp).
        height = height > maxHeightDp ? maxHeightDp : height < minHeightDp ? minHeightDp : height;
        width = width > maxWidthDp ? maxWidthDp : width < minWidthDp ? minWidthDp : width;

        layoutParams = new LayoutParams(DensityUtils.dpToPx(activity, width), DensityUtils.dpToPx(activity, height));
        // An unrecognised position adds no rule, leaving the container at the parent's top-left
        // before margins. A null bannerPosition makes the string switch throw.
        switch (applovinAd.bannerPosition) {
            case "top_left":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "top_center":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "top_right":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "bottom_left":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "bottom_center":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "bottom_right":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        layoutParams.setMargins(
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginLeft),
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginTop),
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginRight),
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginBottom)
        );

        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Layout is refreshed first, so even a cached ad picks up the current configuration. A
     * never-loaded or already displayed ad and an expired one all trigger a new request, whose
     * onAdLoaded calls onBannerLoaded. A fresh cached ad calls onBannerLoaded directly, so the
     * owner gets the same callback on both paths.
     */
    public void showOrRefresh() {
        SdkManager.logSdkMessage(ConfigTable.bannerShowCall);
        updateLayoutParams();

        if (loadTimeMillis == 0) {
            loadAd();
            return;
        }
        
        if (!isAdFresh()) {
            loadAd();
        } else {
            SdkManager.logSdkMessage(ConfigTable.bannerCached);
            applovinAd.onBannerLoaded();
        }
    }

    /**
     * Clears the parent, re-adds the container with freshly computed params, then moves the ad
     * view into the emptied container at the bottom centre. Clearing old children first keeps
     * repeated calls from adding a view that still has a parent, which Android rejects with an
     * exception.
     */
    public void showAd() {
        if (parentLayout != null) parentLayout.setVisibility(View.VISIBLE);

        if (parentLayout.getChildCount() > 0) parentLayout.removeAllViews();

        updateLayoutParams();
        parentLayout.addView(containerLayout, layoutParams);

        if (containerLayout != null) {
            if (containerLayout.getChildCount() > 0) containerLayout.removeAllViews();
        }

        if (adView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            LayoutParams adParams = ((RelativeLayout.LayoutParams) adView.getLayoutParams());
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(adParams);
        } else if (adView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams adParams = ((FrameLayout.LayoutParams) adView.getLayoutParams());
            adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            adView.setLayoutParams(adParams);
        }

        containerLayout.addView(adView);
        containerLayout.setVisibility(View.VISIBLE);

        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.bannerRequestSuccess);
    }

    /**
     * Stores the ad and starts the cache clock; the stored size drives the next updateLayoutParams
     * call.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        loadedAd = ad;
        loadTimeMillis = System.currentTimeMillis();
        adSize = ad.getSize();

        applovinAd.onBannerLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnit, MaxError error) {
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST_FAIL, new EventParams(adUnitId, error.getCode(), error.getMessage()));
        SdkManager.logSdkMessage(ConfigTable.bannerRequestFail);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Cleared again in onAdHidden, so the flag tracks whether this banner is on screen.
        applovinAd.bannerShowing = true;

        JSONObject paid = new JSONObject();
        try {
            paid.put(StringUtils.decode(EmptyStrings.countryCodeKey), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
            paid.put(StringUtils.decode(EmptyStrings.networkNameKey), ad.getNetworkName());
            paid.put(StringUtils.decode(EmptyStrings.adUnitIdKey), ad.getAdUnitId());
            paid.put(StringUtils.decode(EmptyStrings.adFormatKey), ad.getFormat().getLabel());
            paid.put(StringUtils.decode(EmptyStrings.placementKey), ad.getPlacement());
            paid.put(StringUtils.decode(EmptyStrings.creativeIdKey), ad.getCreativeId());
            paid.put(StringUtils.decode(EmptyStrings.revenueKey), ad.getRevenue());
        } catch (JSONException e) {
        }

        SdkManager.reportAdStatus(AdFormat2.BANNER, AdEvent.AD_ID_REQUEST_SUCCESS);
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.bannerShowSuccess);
        SdkManager.logSdkMessage(ConfigTable.adShowSuccess);
        applovinAd.onBannerDisplayed();
        // Marks the cache empty, so the next showOrRefresh requests a new ad instead of reusing
        // the one just displayed.
        loadTimeMillis = 0;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        SdkManager.logSdkMessage(ConfigTable.bannerShowFail);
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.SHOW_FAIL, new EventParams(adUnitId, error.getCode(), error.getMessage()));
    }
    @Override
    public void onAdHidden(MaxAd ad) {
        applovinAd.bannerShowing = false;
    }
    @Override
    public void onAdClicked(MaxAd ad) {
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.bannerClick);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override

    public void onAdCollapsed(MaxAd ad) {

    }
}

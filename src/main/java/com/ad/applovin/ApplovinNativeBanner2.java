/*
 * Loads AppLovin MAX native ads into a view built from a fixed layout binder and shows them inside
 * a RelativeLayout placed in a host container. init builds that layout and may start a request.
 * onNativeAdLoaded stores the ad and either marks it ready or shows it at once, depending on
 * requestInProgress. showAd puts the view on screen, releases the previously shown ad and wires
 * the close button. refresh and scheduleRefresh keep a timed cycle going on the main-looper
 * handler. currentAd, shownAd, adReady and requestInProgress are read and written by all these
 * paths, and destroy resets the on-screen part and may request again.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads.applovin.LayoutIds;
import ads.applovin.ViewIds;
import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EventParams;
import app.sdk.SdkManager;
import util.DensityUtils;
import util.StringUtils;
import app.config.EmptyStrings;

/**
 * Listener for both native ad loads and revenue. It holds one loaded ad in currentAd, and adReady
 * means that ad is loaded but has not yet been put on screen; shownAd is the ad on screen.
 */
public class ApplovinNativeBanner2 extends MaxNativeAdListener implements MaxAdRevenueListener {
    private int impressionCount = 0;
    private int maxImpressions = -1;
    private Activity activity;
    private MaxNativeAdLoader adLoader;
    private MaxAd shownAd;
    public MaxAd currentAd;
    private boolean adReady = false;
    private MaxNativeAdView nativeAdView = null;
    /**
     * Refresh runnables always run on the main thread, whichever thread schedules them.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the looper of the thread that constructs this object, not necessarily the main one.
     */
    Handler hideHandler = new Handler(Looper.myLooper());
    private RelativeLayout container;
    private boolean autoLoad = false;
    private boolean autoHide = false;
    RelativeLayout adLayout;
    RelativeLayout.LayoutParams adLayoutParams;
    private ApplovinAd config = null;

    Configuration configuration = null;
    int orientation = 0;

    /**
     * -2 and -1 are WRAP_CONTENT and MATCH_PARENT; they are used only for the first layout params
     * in init, which updateLayout later replaces.
     */
    private int adWidth = -2, adHeight = -1;
    private boolean showIcon = true;
    private int iconSize = -1;
    private int paddingSize = -1;
    private int marginSize = -1;
    private float iconScale = -1;
    private boolean refreshEnabled = true;
    private String adUnitId = "";
    private int maxRetries = -1;
    private boolean overlay = false;
    /**
     * Set by requestAd and cleared by refresh's reload path. It decides in onNativeAdLoaded
     * whether a new ad waits as ready or is shown immediately.
     */
    private boolean requestInProgress = false;
    public boolean showing = false;

    public double getRevenue() {
        // Revenue is reported only for a loaded ad that is not yet shown; once showAd runs through
        // refresh or scheduleHide, adReady is false and this returns 0.
        if (adReady) {
            return currentAd.getRevenue();
        }
        return 0;
    }

    public void destroy() {
        if ((container != null) && (container.getChildCount() > 0))
            container.removeAllViews();
        if (shownAd != null)
            adLoader.destroy(shownAd);
        // Clears currentAd when it is the ad just released, so onNativeAdLoaded does not pass it
        // to the loader a second time. A ready but unshown ad keeps adReady and survives destroy.
        if (currentAd == shownAd)
            currentAd = null;
        shownAd = null;
        refreshHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        showing = false;
        // requestAd returns early if an unshown ad is still ready, so this reload only happens
        // when nothing is waiting.
        if (this.autoLoad) {
            this.requestAd();
        }
    }

    public void init(ApplovinAd config, Activity activity, String adUnitId, RelativeLayout container, boolean autoLoad) {
        this.config = config;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.autoLoad = autoLoad;
        this.container = container;

        // Orientation is captured once here; updateLayout keeps using it even if the device
        // rotates later.
        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;

        adLayout = new RelativeLayout(this.activity);
        adLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adLayout.setLayoutParams(adLayoutParams);
        // This first placement is temporary, because showAd removes and re-adds adLayout with
        // params from updateLayout.
        this.container.addView(adLayout);

        if (autoLoad) {
            this.requestAd();
        }
    }

    /**
     * Each call builds a fresh view; the loader is built on the first call and kept, so every ad
     * is destroyed through the loader that loaded it.
     */
    public void loadAd() {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(LayoutIds.max_native_ad_layout)
                .setTitleTextViewId(ViewIds.title_text_view)
                .setMediaContentViewGroupId(ViewIds.media_view_container)
                .setCallToActionButtonId(ViewIds.cta_button)
                .setOptionsContentViewGroupId(ViewIds.ad_options_view)
                .setBodyTextViewId(ViewIds.body_text_view)
                .setIconImageViewId(ViewIds.icon_image_view)
                .setAdvertiserTextViewId(ViewIds.advertiser_textView)
                .build();

        nativeAdView = new MaxNativeAdView(binder, activity);
        if (adLoader == null)
            adLoader = new MaxNativeAdLoader(adUnitId, activity);
        // Custom data and both listeners are set again on every load, on the same loader instance.
        adLoader.setCustomData(config.getCustomData());
        adLoader.setRevenueListener(this);
        adLoader.setNativeAdListener(this);
        if (nativeAdView != null) {
            adLoader.loadAd(nativeAdView);
            SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.nativeBannerRequest);
        } else {
            SdkManager.logSdkMessage(ConfigTable.nativeBannerViewMissing);
        }

    }

    public void requestAd() {
        // No new load while an unshown ad is held, so a ready ad is never overwritten by
        // requestAd.
        if (adReady) {
            return;
        }
        requestInProgress = true;
        this.loadAd();
    }

    /**
     * All four limits are in dp and are converted to pixels in updateLayout.
     */
    int heightThreshold = 100, widthThreshold = 450, minHeight = 60, minLandscapeWidth = 300;
    long loadTime = 0;

    public void updateLayout() {
        int adWidth = config.nativeBannerWidth > 0 ? config.nativeBannerWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        int adHeight = config.nativeBannerHeight;

        // Height is clamped to 60..100 dp: for example, 40 becomes 60, 80 stays 80, and 150
        // becomes 100.
        if (adHeight <= heightThreshold) {
            adHeight = minHeight > adHeight ? minHeight : adHeight;
        } else {
            adHeight = heightThreshold;
        }
        // Width is capped at 450. In landscape, anything at or below it is raised to at least 300,
        // so an unset width (MATCH_PARENT, -1) becomes 300 dp.
        if (adWidth <= widthThreshold) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adWidth = minLandscapeWidth > adWidth ? minLandscapeWidth : adWidth;
            }
        } else {
            adWidth = widthThreshold;
        }

        // The clamped width only matters in landscape; in portrait the ad always spans the parent.
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(orientation == Configuration.ORIENTATION_LANDSCAPE ? DensityUtils.dpToPx(activity, adWidth) : ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(activity, adHeight));
        switch (config.nativeBannerPosition) {
            case "bottom_left":
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "bottom_right":
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "top_left":
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "top_right":
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "top_center":
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "bottom_center":
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            // An unknown position adds no rules, so RelativeLayout places the ad at the
            // container's top left.
            default:
                break;
        }
        adLayoutParams.setMargins(DensityUtils.dpToPx(activity, config.nativeBannerMarginLeft), DensityUtils.dpToPx(activity, config.nativeBannerMarginTop),
                DensityUtils.dpToPx(activity, config.nativeBannerMarginRight), DensityUtils.dpToPx(activity, config.nativeBannerMarginBottom));

        adLayout.setLayoutParams(adLayoutParams);
    }

    public void refresh() {
        // A ready ad is shown now. Otherwise a load starts with requestInProgress cleared, so the
        // loaded ad is shown on arrival unless keepCurrentAd holds it back.
        if (adReady) {
            adReady = false;
            showAd();
        } else {
            requestInProgress = false;
            loadAd();
        }
        // Each refresh reschedules itself, so one call to scheduleRefresh starts an ongoing cycle.
        scheduleRefresh();
    }

    /**
     * 定时隐藏
     */
    public void scheduleHide() {
        // Nothing happens unless an ad is ready. When one is, it is shown and destroy runs after
        // bannerHideDelay seconds; for example, 5 gives 5000 ms.
        if (adReady) {
            adReady = false;
            showAd();
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, config.bannerHideDelay * 1000L);
        }
    }

    public void showAd() {
        // Server config overrides for the close icon and click refresh are read again on every
        // show.
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showIconKey))) {
            showIcon = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showIconKey));
        }
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.iconSizeKey))) {
            iconSize = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.iconSizeKey));
        }
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.refreshEnabledKey))) {
            refreshEnabled = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.refreshEnabledKey));
        }
        // 清空
        if ((adLayout != null) && (adLayout.getChildCount() > 0)) {
            adLayout.removeAllViews();
        }
        // 重置
        if ((container.getChildCount() > 0) || (adLayout == null)) {
            container.removeAllViews();
        }
        updateLayout();
        container.addView(adLayout);
        if (nativeAdView != null)
            adLayout.addView(nativeAdView);
        showing = true;
        // The previously shown ad is released only when a different ad replaces it, so the same ad
        // is never destroyed while on screen.
        if (shownAd != null && shownAd != currentAd)
            adLoader.destroy(shownAd);
        shownAd = currentAd;

        //media_view_container没有内容时隐藏
        if (((ViewGroup) nativeAdView.findViewById(ViewIds.media_view_container)).getChildCount() == 0) {
            nativeAdView.findViewById(ViewIds.media_view_container).setVisibility(View.GONE);
        }
        //匹配的广告网络显示图标
        if (currentAd.getNetworkName().toLowerCase().contains(StringUtils.decode(EmptyStrings.iconNetworkName))) {
            nativeAdView.findViewById(ViewIds.icon_image_view).setVisibility(View.VISIBLE);
        }
            //默认跑马灯效果
        nativeAdView.findViewById(ViewIds.title_text_view).setSelected(true);

        if (showIcon) {
            // The close button comes from the binder's layout, so it exists only once nativeAdView
            // has been added to adLayout above.
            RelativeLayout btnClose = adLayout.findViewById(ViewIds.btnClose);
            // An iconSize of -1 keeps the size from the layout; any other value is applied in dp
            // to both width and height.
            if (iconSize > -1) {
                btnClose.getLayoutParams().width = DensityUtils.dpToPx(activity, iconSize);
                btnClose.getLayoutParams().height = DensityUtils.dpToPx(activity, iconSize);
            }
            // Tapping the close tab runs destroy, which also starts a new request when autoLoad is
            // set.
            adLayout.findViewById(ViewIds.closeTab).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    destroy();
                }
            });
        } else {
            adLayout.findViewById(ViewIds.btnClose).setVisibility(View.GONE);
        }
    }


    public void scheduleRefresh() {
        try {
            // The interval is in seconds and defaults to 15 (15000 ms). A JSON error is printed
            // and leaves no refresh scheduled.
            int refreshInterval = config.nativeBannerConfig.has("refresh_interval") ? config.nativeBannerConfig.getInt("refresh_interval") : 15;
            // Dropping pending callbacks first keeps at most one refresh queued.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, refreshInterval * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        config.nativeBannerPaid = true;
        config.reportRevenue(ad);
        config.onAdShown();
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
        SdkManager.reportAdStatus(AdFormat2.BANNER, AdEvent.AD_ID_REQUEST_SUCCESS);
        SdkManager.logSdkMessage(ConfigTable.nativeBannerRevenuePaid);
        SdkManager.logSdkMessage(ConfigTable.adRevenuePaid);
        // Resets the load timestamp once the shown ad has earned revenue.
        loadTime = 0;
        try {
            // Unless hide_default is false, a paid native banner hides the default banner while
            // that one is showing.
            boolean hideDefault = config.nativeBannerConfig.has("hide_default") ? config.nativeBannerConfig.getBoolean("hide_default") : true;
            if (hideDefault && config.bannerShowing) {
                config.hideDefaultBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.nativeBannerClicked);
        // A click starts a new load; whether that ad is then shown at once or held depends on the
        // current requestInProgress value.
        if (refreshEnabled) {
            SdkManager.logSdkMessage("原生Banner点击之后刷新广告");
            loadAd();
        }
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // Reports the field adUnitId rather than the callback parameter.
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST_FAIL, new EventParams(this.adUnitId, error.getCode(), error.getMessage()));
        SdkManager.logSdkMessage(ConfigTable.nativeBannerLoadFailed);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.nativeBannerLoaded);

        // The old ad is released before it is replaced, unless it is on screen (shownAd): that
        // one is released when showAd replaces it or at destroy.
        if (currentAd != null && currentAd != shownAd) {
            adLoader.destroy(currentAd);
        }
        //添加数据
        currentAd = ad;
        // Records when the ad arrived; onAdRevenuePaid sets it back to 0.
        loadTime = System.currentTimeMillis();

        if (requestInProgress) {//请求的广告加载完成,标记为就绪
            adReady = true;
        } else {//定时刷新广告,直接显示
            if (config.keepCurrentAd) {//显示旧广告
                adReady = true;
            } else {
                // 显示广告
                showAd();
            }
        }
    }
}

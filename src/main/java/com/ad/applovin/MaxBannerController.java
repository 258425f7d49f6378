/*
 * Drives one MAX banner view inside a caller-supplied RelativeLayout and shares state with an
 * ApplovinAd owner: bannerShowing, bannerClosed, bannerPending, fallbackBanner and the size,
 * position and margin values. setup builds the view and container, then loads at once with
 * auto-refresh stopped and paused set. onAdLoaded keeps the ad but shows it only after
 * updateLayout or refreshBanner has cleared paused. refreshBanner either shows the cached ad or
 * lays out and loads again, while pause detaches the view and stops refresh. Load and display
 * failures hand off to the fallback banner, paid revenue can schedule hiding that fallback, and an
 * optional clickable overlay covers the banner for a configured time after each show.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Iterator;

import org.json.JSONObject;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;
import util.DensityUtils;
import util.StringUtils;

public class MaxBannerController implements MaxAdViewAdListener {
    /**
     * Null until setup runs; showBanner and refreshBanner's cached path dereference it without a
     * check, so setup must come first.
     */
    private com.applovin.mediation.ads.MaxAdView adView=null;

    private String adUnitId="";
    private Activity activity;
    private int position=-1;
    private int retryCount=0;

    private RelativeLayout parentContainer;
    private RelativeLayout bannerContainer;
    private RelativeLayout.LayoutParams bannerLayoutParams;

    private int lastSizeCode=-1;
    /**
     * Starts true and is set again by reloadBanner; updateLayout clears it. It gates showBanner,
     * the automatic show in onAdLoaded and the fallback refresh in onAdLoadFailed.
     */
    private boolean paused=true;
    AppLovinSdkUtils.Size adSize;
    /**
     * bannerHeightDp and bannerWidthDp are defaults that setup and updateLayout replace from
     * config; setup also sets portrait defaults of 60 and -1.
     */
    int fallbackHeightDp = 70, fallbackWidthDp = 420, fallbackMarginDp = 30, fallbackMaxHeightDp = 300, bannerHeightDp = 55, bannerWidthDp = 320;

    Configuration configuration;
    boolean isLandscape = false;
    /**
     * uiHandler only runs click-guard timers, because hide() clears everything queued on it.
     * fallbackHideHandler carries the fallback-hide task, so clearing the guard never cancels that
     * task.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private Handler fallbackHideHandler = new Handler(Looper.getMainLooper());
    private long fallbackHideDelayMs = 5000;
    /**
     * Does no null check of its own; it is only posted after the revenue listener has seen a
     * non-null, showing fallbackBanner.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            applovinAd.fallbackBanner.scheduleHide();
        }
    };
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    private ApplovinAd applovinAd;

    /**
     * Created on the first guarded show and reused afterwards; hide only makes it invisible, so it
     * stays attached.
     */
    private RelativeLayout clickGuardView = null;
    /**
     * Set on every load. While it is null, showBanner does nothing and refreshBanner takes the
     * load path.
     */
    private MaxAd currentAd = null;

    private void showBanner() {
        // The banner is only attached when an ad has loaded and layout has cleared paused.
        if (currentAd == null || paused) return;
        try {
            // The parent is emptied, which also detaches bannerContainer, so the addView below
            // does not fail on a view that already has a parent.
            if (parentContainer != null) {
                parentContainer.setVisibility(View.VISIBLE);
                if (parentContainer.getChildCount() > 0) {
                    parentContainer.removeAllViews();
                }
            }
            // Rebuilds bannerLayoutParams from the current config and owner values, and clears
            // paused, before the container is re-added with them.
            updateLayout();
            parentContainer.addView(bannerContainer, bannerLayoutParams);

            // The ad view is detached from its old place for the same reason before it is added
            // again.
            if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
            }
            bannerContainer.addView(adView);

            // With no guard configured or matched, hide() makes any earlier overlay invisible and
            // drops its pending timers.
            if(!showClickGuard()){
                hide();
            }

            bannerContainer.setVisibility(View.VISIBLE);

            // bannerShowing is set only when the container really holds children.
            if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                applovinAd.bannerShowing = true;
            }
        }catch (Exception e){
            e.printStackTrace();
            SdkManager.logSdkMessage("\u9ed8\u8ba4Banner\u5c55\u793a\u65f6\u4ea7\u751f\u5f02\u5e38-"+e.getMessage());
        }
    }

    /**
     * Detaches the ad view and stops refresh. It does not change paused, which only reloadBanner
     * sets.
     */
    public void pause(){
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        if(adView!=null){
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.stopRefreshParam), "true");
            adView.stopAutoRefresh();
        }
    }

    /**
     * Used both as the guard timer's action and as the no-guard path in showBanner;
     * fallbackHideHandler is left alone.
     */
    public void hide() {
        try{
            if (clickGuardView != null) {
                clickGuardView.setVisibility(View.INVISIBLE);
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setup(ApplovinAd applovinAd,Activity activity,String id, int pos, RelativeLayout containerlayout) {
        adUnitId = id;
        position = pos;
        adView = new com.applovin.mediation.ads.MaxAdView(adUnitId,activity);
        adView.setCustomData(applovinAd.getCustomData());

        parentContainer = containerlayout;
        bannerContainer = new RelativeLayout(activity);
        this.activity = activity;

        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // A configured height wins. Without it, portrait uses 60 dp and landscape keeps 55 dp.
        if(SdkManager.hasConfig("banner_default_height")){
            bannerHeightDp = SdkManager.getIntConfig("banner_default_height");
        } else if (!isLandscape) {
            bannerHeightDp = 60;
        }

        // A configured width wins. Without it, portrait uses -1, the value of MATCH_PARENT, and
        // landscape keeps 320; updateLayout reads this width later.
        if(SdkManager.hasConfig("banner_default_width")){
            bannerWidthDp = SdkManager.getIntConfig("banner_default_width");
        } else if (!isLandscape) {
            bannerWidthDp = -1;
        }

        // The first placement is wrap-width and bottom-centred. The empty container is attached
        // now and is re-attached by showBanner.
        bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(activity, bannerHeightDp));
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerlayout.addView(bannerContainer, bannerLayoutParams);

        // Assigned before the listeners are set, because every callback dereferences applovinAd.
        this.applovinAd = applovinAd;
        adView.setListener(this);
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                double revenue = ad.getRevenue();

                // Only logs a message when the static toponRevenue is positive and the network
                // name lacks "customadapterv"; reporting goes ahead either way.
                if (ApplovinAd.toponRevenue > 0) {
                    if(!ad.getNetworkName().toLowerCase().contains("customadapterv")){
                        SdkManager.logSdkMessage("Topon-Banner\u5b58\u5728\u672a\u663e\u793a\u7684\u5e7f\u544a\uff1a#curNetwork-" + ad.getNetworkName());
                    }
                }
                applovinAd.reportRevenue(ad);
                // Sets a static flag on ApplovinAd that lasts for the process.
                if (ad.getNetworkName().toLowerCase().contains("customnetwork")) {
                    ApplovinAd.customNetworkPaid = true;
                }

                // With nb_bid 1, hiding the fallback banner is always scheduled after
                // fallbackHideDelayMs. With nb_bid 2, it is scheduled only when the fallback reports
                // more revenue than this impression. Nothing is scheduled if the banner was closed
                // or the fallback is not showing.
                if (SdkManager.hasConfig("nb_bid") && SdkManager.getIntConfig("nb_bid") > 0) {
                    // Example in mode 2: if the fallback reports 0.004 and this impression 0.002,
                    // the hide is posted; at 0.001 nothing is. Each paid impression can post
                    // hideRunnable again, and nothing here removes earlier posts.
                    if (!applovinAd.bannerClosed && applovinAd.fallbackBanner != null && applovinAd.fallbackBanner.showing) {
                        int nbBidMode = SdkManager.getIntConfig("nb_bid");
                        if (nbBidMode == 1) {
                            fallbackHideHandler.postDelayed(hideRunnable, fallbackHideDelayMs);
                        } else if (nbBidMode == 2) {
                            if (applovinAd.fallbackBanner.getRevenue() > revenue) {
                                fallbackHideHandler.postDelayed(hideRunnable, fallbackHideDelayMs);
                            }
                        }
                    }
                }
            }
        });
        // The ad view fills the container's width at the configured height on a white background.
        int heightPx = DensityUtils.dpToPx(activity, bannerHeightDp);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setBackgroundColor(Color.WHITE);
        adView.setLayoutParams(params);
        // Loads with auto-refresh off and paused set, so the first ad is held until refreshBanner
        // shows it.
        reloadBanner();
    }

    /**
     * Leaves paused as it is. Auto-refresh stays on unless the config key exists and is false.
     */
    public void loadBanner(){
        if(adView!=null){
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.loadParam), "true");
            adView.loadAd();
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.autoRefreshKey)) && !SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.autoRefreshKey))){
                adView.setExtraParameter(StringUtils.decode(EmptyStrings.stopRefreshParam), "true");
                adView.stopAutoRefresh();
            }else{
                adView.startAutoRefresh();
            }
            SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.bannerRequest);
        } else {
            SdkManager.logSdkMessage(ConfigTable.bannerViewMissing);
        }
    }
    /**
     * Unlike loadBanner, this always stops auto-refresh and marks the banner paused.
     */
    public void reloadBanner(){

        paused=true;
        if(adView!=null){
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.loadParam), "true");
            adView.loadAd();
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.stopRefreshParam), "true");
            adView.stopAutoRefresh();
            SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.bannerRequest);
        }
        else{
            SdkManager.logSdkMessage(ConfigTable.bannerViewMissing);
        }
    }
    /**
     * Also clears paused, so every call makes later loads eligible to show.
     */
    public void updateLayout(){
        paused=false;
        if(SdkManager.hasConfig("banner_default_height")){
            bannerHeightDp = SdkManager.getIntConfig("banner_default_height");
        }

        if(SdkManager.hasConfig("banner_default_width")){
            bannerWidthDp = SdkManager.getIntConfig("banner_default_width");
        }
        int finalWidthDp = bannerWidthDp;
        int finalHeightDp = bannerHeightDp;

        // -999 in the owner means not set; any other value overrides the config or default size.
        if(applovinAd.bannerWidth!=-999){
            finalWidthDp = applovinAd.bannerWidth;
        }
        if(applovinAd.bannerHeight!=-999){
            finalHeightDp = applovinAd.bannerHeight;
        }

        // The dp values are published before conversion.
        SdkManager.bannerWidth = finalWidthDp;
        SdkManager.bannerHeight = finalHeightDp;

        // Only values above 1 are converted to pixels, so -1 (MATCH_PARENT), -2 (WRAP_CONTENT) and
        // 0 keep their layout meaning, and 1 passes through unchanged.
        finalWidthDp = finalWidthDp > 1 ? DensityUtils.dpToPx(activity, finalWidthDp) : finalWidthDp;
        finalHeightDp = finalHeightDp > 1 ? DensityUtils.dpToPx(activity, finalHeightDp) : finalHeightDp;
        bannerLayoutParams = new RelativeLayout.LayoutParams(finalWidthDp, finalHeightDp);

        // A position string that matches no case adds no rules, so RelativeLayout places the
        // container at its top-left.
        switch (applovinAd.bannerPosition){
            case "top_left":
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "top_center":
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "top_right":
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "bottom_left":
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "bottom_center":
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "bottom_right":
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }

        bannerLayoutParams.setMargins(
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginLeft),
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginTop),
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginRight),
                DensityUtils.dpToPx(activity, applovinAd.bannerMarginBottom)
        );
        bannerContainer.setLayoutParams(bannerLayoutParams);
        bannerContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Two paths. A cached ad while paused is shown again without a new request; otherwise the
     * layout is applied and a new load is made.
     */
    public void refreshBanner(){
        SdkManager.logSdkMessage(ConfigTable.bannerShowCalled);
        if(paused && currentAd!=null){
            // Cleared before showBanner, which returns at once while paused.
            paused=false;
            showBanner();
            updateLayout();
            adView.setExtraParameter(StringUtils.decode(EmptyStrings.loadParam), "true");
            // Restores refresh by the same rule as loadBanner, because reloadBanner or pause had
            // stopped it.
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.autoRefreshKey)) && !SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.autoRefreshKey))){
                adView.setExtraParameter(StringUtils.decode(EmptyStrings.stopRefreshParam), "true");
                adView.stopAutoRefresh();
            }else{
                adView.startAutoRefresh();
            }
        }else{
            // updateLayout clears paused first, so the coming onAdLoaded shows the new ad.
            updateLayout();
            loadBanner();
        }
    }

    /**
     * Returns false when no config exists or no entry matches. A null currentAd throws inside the
     * try and also ends as false.
     */
    public boolean showClickGuard()  {
        try{
            if(!SdkManager.hasConfig(StringUtils.decode(EmptyStrings.clickLockKey))){
                return false;
            }
            String curNetwork = currentAd.getNetworkName();
            double timeS=3;
            boolean lockFound=false;
            JSONObject clickLockConfig = SdkManager.getObjectConfig(StringUtils.decode(EmptyStrings.clickLockKey));
            // Keys are matched as case-insensitive substrings of the network name, and the first
            // hit ends the loop.
            for (Iterator<String> it = clickLockConfig.keys(); it.hasNext(); ) {
                String key = it.next();
                if (curNetwork.toLowerCase().contains(key.toLowerCase())) {
                    timeS = clickLockConfig.getDouble(key);
                    lockFound = true;
                    break;
                }
            }
            // all_lock overrides any match. Example: with {"admob":2,"all_lock":1} and network
            // "AdMob", the match gives 2, then all_lock makes it 1, so 1000 ms.
            if (clickLockConfig.has("all_lock")) {
                timeS = clickLockConfig.getDouble("all_lock");
                lockFound = true;
            }
            if(!lockFound){
                return false;
            }
            SdkManager.logSdkMessage("Banner\u5e7f\u544a\u70b9\u51fb\u533a\u57df\u5f00\u542f\u63a7\u5236-Network-"+curNetwork+"-time-"+timeS);
            Double timems=timeS*1000;
            // The overlay is added after the ad view, so it sits on top, and being clickable it
            // takes the taps in that area.
            if (clickGuardView == null) {
                clickGuardView = new RelativeLayout(activity);
                clickGuardView.setClickable(true);
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                bannerContainer.addView(clickGuardView, coverParams);
            } else {
                // It is moved back on top of the freshly re-added ad view; addView keeps its
                // stored MATCH_PARENT params.
                if (clickGuardView.getParent() != null) {
                    ((ViewGroup) clickGuardView.getParent()).removeView(clickGuardView);
                }
                bannerContainer.addView(clickGuardView);
            }
            clickGuardView.setVisibility(View.VISIBLE);
            // longValue truncates: 1.5 s becomes 1500 ms. The timer then calls hide, which clears
            // every pending guard timer.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, timems.longValue());
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.bannerClick);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        SdkManager.logSdkMessage(ConfigTable.bannerShowFail);
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.SHOW_FAIL, new EventParams(adUnitId,error.getCode(),error.getMessage()));
        if(applovinAd.fallbackBanner!=null){
            applovinAd.fallbackBanner.refresh();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // bannerShowing is set only if the container holds the view; bannerPending is cleared in
        // every case.
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            applovinAd.bannerShowing = true;
        }

        applovinAd.bannerPending = false;
        SdkManager.reportAdStatus(AdFormat2.BANNER, AdEvent.AD_ID_REQUEST_SUCCESS);
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.bannerShowSuccess);
        SdkManager.logSdkMessage(ConfigTable.adShown);
        applovinAd.onAdShown();
        applovinAd.onBannerDisplayed();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // bannerShowing is cleared only when the container is already empty, for example after
        // pause.
        if (bannerContainer != null && bannerContainer.getChildCount() == 0) {
            applovinAd.bannerShowing = false;
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Reports this controller's unit id, not the id passed in.
        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST_FAIL, new EventParams(this.adUnitId,error.getCode(),error.getMessage()));
        SdkManager.logSdkMessage(ConfigTable.bannerLoadFail);
        // The fallback steps in only while the banner is meant to be visible and has not been
        // closed.
        if(!paused && applovinAd.fallbackBanner!=null && !applovinAd.bannerClosed){
            applovinAd.fallbackBanner.refresh();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        currentAd=ad;
        adSize = ad.getSize();

        applovinAd.onAdLoaded(ad);

        SdkManager.reportAdDetail(AdFormat2.BANNER, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.bannerLoadSuccess);
        // While paused or closed, the ad is only stored for a later refreshBanner.
        if(!paused && !applovinAd.bannerClosed){
            showBanner();
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }
}

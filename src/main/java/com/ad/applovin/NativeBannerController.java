/*
 * Loads MAX native ads into a binder-defined layout and shows them in a caller-supplied
 * RelativeLayout, with size and position taken from the shared ApplovinAd owner. initialize
 * attaches an empty inner container. setSizeAndLoad applies the layout and starts a load.
 * onNativeAdLoaded destroys the previous ad, rebuilds the containers around the new view and wires
 * an optional close button that destroys the ad. A load failure asks the owner to try the next
 * position, a click can trigger a reload, and the revenue callback is where shows are reported.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;
import util.DensityUtils;
import util.StringUtils;

public class NativeBannerController extends MaxNativeAdListener implements MaxAdRevenueListener {
    private MaxNativeAdLoader nativeLoader;
    private boolean loading=false;
    private ApplovinAd applovinAd=null;
    private Activity activity;
    Configuration configuration=null;
    int orientation=Configuration.ORIENTATION_UNDEFINED;

    private RelativeLayout container;
    private RelativeLayout nativeContainer;
    RelativeLayout.LayoutParams layoutParams;

    /**
     * currentAd is the ad whose view is on screen; it is destroyed before a replacement is stored
     * and when the ad is closed.
     */
    private MaxAd loadedAd, currentAd;
    /**
     * These start as layout constants (-2, -1). setSizeAndLoad overwrites them, but applyLayout
     * reads the owner's values instead.
     */
    private int adHeightDp=ViewGroup.LayoutParams.WRAP_CONTENT, adWidthDp=ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean showCloseButton=true;
    private int closeButtonSizeDp=-1;
    private int minWidthPx=-1, maxHeightPx=-1;
    private float aspectRatio=-1.0f;
    private boolean autoReload=true;

    private String adUnitId = "";
    private int position = -1;
    private MaxNativeAdView nativeAdView = null;
    private boolean showing = false;
    private int pendingCount = 0;
    private int lastPosition = -1;

    /**
     * Clamp bounds in dp used by applyLayout.
     */
    int maxHeightDp=100, maxWidthDp = 450, minHeightDp = 60, minLandscapeWidthDp = 300;

    /**
     * Clears the whole outer container, inner container included, and can be called twice, since
     * currentAd is nulled. The loader exists whenever currentAd does, because currentAd is only
     * set in the load callback.
     */
    public void destroyAd(){
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if(currentAd!=null){
            nativeLoader.destroy(currentAd);
            currentAd=null;
        }
    }

    //region configfun
    public void initialize(ApplovinAd applovinAd,Activity activity,String id, int pos, RelativeLayout containerlayout) {
        // Orientation is read once here, and applyLayout's landscape rule uses this value for
        // every later layout.
        position=pos;
        this.applovinAd = applovinAd;
        this.activity=activity;
        adUnitId=id;
        container=containerlayout;
        SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.nativeInitLog)+pos);
        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;
        // The inner container starts bottom-centred until applyLayout places it.
        nativeContainer = new RelativeLayout(activity);
        layoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(activity, adWidthDp),
                DensityUtils.dpToPx(activity, adHeightDp));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nativeContainer.setLayoutParams(layoutParams);
        containerlayout.addView(nativeContainer);
    }

    /**
     * Builds a new view on every call, including the reload after a click; the loader is built
     * once, so every ad is destroyed through the loader that loaded it.
     */
    public void loadNativeAd() {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(LayoutIds.nativeBanner)
                .setTitleTextViewId(ViewIds.title)
                .setMediaContentViewGroupId(ViewIds.media)
                .setCallToActionButtonId(ViewIds.callToAction)
                .setOptionsContentViewGroupId(ViewIds.options)
                .setBodyTextViewId(ViewIds.body)
                .setIconImageViewId(ViewIds.icon)
                .setAdvertiserTextViewId(ViewIds.advertiser).build();
        nativeAdView = new MaxNativeAdView(binder, activity);
        // Custom data and listeners are set only when the loader is created, so later changes to
        // the owner's custom data are not picked up.
        if(nativeLoader==null){
            nativeLoader = new MaxNativeAdLoader(adUnitId, activity);
            nativeLoader.setCustomData(applovinAd.getCustomData());
            nativeLoader.setRevenueListener(this);
            nativeLoader.setNativeAdListener(this);
        }

        if(nativeAdView!=null){
            nativeLoader.loadAd(nativeAdView);
            SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.nativeBannerRequest);
        } else {
            SdkManager.logSdkMessage(ConfigTable.nativeBannerViewMissing);
        }
    }
    /**
     * Example: owner width 500 clamps to 450; 0 or -999 becomes MATCH_PARENT, except in landscape
     * where -1 is below 300 and becomes 300 dp. An unset height of -999 clamps up to 60.
     */
    public void applyLayout(){
        int widthDpToUse = ViewGroup.LayoutParams.MATCH_PARENT;
        if(applovinAd.bannerWidth > 0){
            widthDpToUse = applovinAd.bannerWidth;
        }
        int heightDpToUse = applovinAd.bannerHeight;
        if(heightDpToUse > maxHeightDp){
            heightDpToUse = maxHeightDp;
        }else if(heightDpToUse < minHeightDp){
            heightDpToUse = minHeightDp;
        }
        if(widthDpToUse > maxWidthDp){
            widthDpToUse = maxWidthDp;
        }else if(orientation==Configuration.ORIENTATION_LANDSCAPE){
            if(widthDpToUse < minLandscapeWidthDp){
                widthDpToUse = minLandscapeWidthDp;
            }
        }

        // Only a positive width is converted, so MATCH_PARENT passes through as -1. The height is
        // always at least 60 after clamping and is always converted.
        layoutParams = new RelativeLayout.LayoutParams(widthDpToUse > 0 ? DensityUtils.dpToPx(activity, widthDpToUse) : widthDpToUse, DensityUtils.dpToPx(activity, heightDpToUse));

        // An unmatched position adds no rules, leaving the container at the top-left.
        switch (applovinAd.bannerPosition){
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
                DensityUtils.dpToPx(activity,applovinAd.bannerMarginLeft),
                DensityUtils.dpToPx(activity,applovinAd.bannerMarginTop),
                DensityUtils.dpToPx(activity,applovinAd.bannerMarginRight),
                DensityUtils.dpToPx(activity,applovinAd.bannerMarginBottom)
        );
        nativeContainer.setLayoutParams(layoutParams);
    }

    /**
     * Resets loading, makes the outer container visible, lays out and loads; the passed sizes do
     * not affect applyLayout.
     */
    public void setSizeAndLoad(int width, int height) {
        SdkManager.logSdkMessage(ConfigTable.nativeBannerShowCalled);
        adWidthDp=width;
        adHeightDp=height;
        loading=false;

        if(container!=null){
            container.setVisibility(View.VISIBLE);
        }

        applyLayout();
        loadNativeAd();
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {

        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.nativeBannerLoadSuccess);
        // The close, size and reload settings are read again on every load, so config changes take
        // effect with the next ad.
        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showCloseKey))){
            showCloseButton=SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showCloseKey));
        }

        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeSizeKey))){
            closeButtonSizeDp=SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.closeSizeKey));
        }

        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.reloadOnClickKey))){
            autoReload=SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.reloadOnClickKey));
        }

        // The previous ad is destroyed through the same loader before the new one replaces it.
        if (currentAd != null) {
            nativeLoader.destroy(currentAd);
        }
        currentAd = maxAd;

        // Both containers are emptied so that nativeContainer has no parent when it is re-added
        // below; otherwise addView would fail.
        if (nativeContainer != null && nativeContainer.getChildCount() > 0) {
            nativeContainer.removeAllViews();
        }

        if (container.getChildCount() > 0||nativeContainer==null) {
            container.removeAllViews();
        }

        applyLayout();
        container.addView(nativeContainer);

        if(maxNativeAdView!=null) {
            nativeContainer.addView(maxNativeAdView);
        }
        //广告资源为空，隐藏广告
        if(((ViewGroup) maxNativeAdView.findViewById(ViewIds.media)).getChildCount()==0){
            maxNativeAdView.findViewById(ViewIds.media).setVisibility(View.GONE);
        }

        // With the close button shown, tapping it clears the container. A closeButtonSizeDp of -1
        // keeps the layout's own size.
        if(showCloseButton){
            RelativeLayout closeContainer;
            closeContainer=nativeContainer.findViewById(ViewIds.closeContainer);
            Button button = nativeContainer.findViewById(ViewIds.closeButton);

            // A non-negative size makes the close area a square of that many dp.
            if(closeButtonSizeDp>-1){
                closeContainer.getLayoutParams().width=DensityUtils.dpToPx(activity,closeButtonSizeDp);
                closeContainer.getLayoutParams().height=DensityUtils.dpToPx(activity,closeButtonSizeDp);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing removes and destroys the ad without loading another.
                    destroyAd();
                }
            });
        } else {
            nativeContainer.findViewById(ViewIds.closeContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNativeAdLoadFailed(String adUnit, MaxError maxError) {
        //加载广告失败
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST_FAIL, new EventParams(adUnitId,maxError.getCode(),maxError.getMessage()));
        SdkManager.logSdkMessage(ConfigTable.nativeBannerLoadFail);
        // The owner is asked to load the next position; what happens past the last one is up to
        // the owner.
        applovinAd.loadNativeBannerAt(position+1);
    }
    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.nativeBannerClick);
        // The reload builds a new view; the ad being clicked is destroyed only when the new one
        // loads.
        if(autoReload){
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.nativeReloadLog));
            loadNativeAd();
        }
    }
    //endregion
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        applovinAd.reportRevenue(maxAd);
        applovinAd.onAdShown();

        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
        SdkManager.reportAdStatus(AdFormat2.BANNER, AdEvent.AD_ID_REQUEST_SUCCESS);
        SdkManager.logSdkMessage(ConfigTable.nativeBannerShowSuccess);
        SdkManager.logSdkMessage(ConfigTable.adShown);
    }
}

/*
 * Shows one AppLovin MAX native ad as a banner inside a host RelativeLayout. setup must run first:
 * it creates the inner container and records the screen orientation. show then sizes and places
 * that container from adConfig, and either starts a load or, when the cached ad is still fresh,
 * reports it loaded right away. The listener callbacks swap in currentAd and stamp loadedTime, and
 * bindAdView attaches the filled view and applies the AdChoices settings from config. loadedTime
 * is the shared cache state: release and a paid impression reset it to zero, so the next show
 * loads a new ad.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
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
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;
import util.DensityUtils;
import util.StringUtils;

public class ApplovinNativeBanner extends MaxNativeAdListener implements MaxAdRevenueListener {

    private Activity activity;
    private RelativeLayout adContainer;
    private MaxNativeAdLoader adLoader;
    private MaxAd lastAd;

    // 原生Banner的中间容器
    private RelativeLayout nativeContainer;
    private MaxNativeAdView nativeAdView = null;

    private boolean paused = false;
    private boolean loading = false;

    private ApplovinAd adConfig = null;

    /**
     * Read once in setup, so a later rotation does not change the landscape width rule in
     * updateLayout until setup runs again.
     */
    Configuration configuration = null;
    int orientation = 0;

    private int width = -1;
    private int height = -2;
    // AdChoices
    private boolean showAdChoices = true;
    /**
     * A value of -1 keeps the AdChoices size from the layout; bindAdView overrides it only when
     * config provides one.
     */
    private int adChoicesSize = -1;
    private int adChoicesMarginX = -1;
    private int adChoicesMarginY = -1;
    private int adChoicesGravity = -1;
    private float adChoicesScale = -1.0F;
    /**
     * When true, onNativeAdClicked starts a new load. bindAdView may replace it from config.
     */
    private boolean refreshAfterClick = true;

    private String adUnitId = "";
    private int pendingRequest = -1;

    /**
     * Bounds in dp for updateLayout: height is clamped to 60–100, width is capped at 450, and in
     * landscape it is raised to at least 300.
     */
    int maxHeight = 100;
    int maxWidth = 450;
    int minHeight = 60;
    int minWidthLandscape = 300;

    /**
     * Epoch millis of the last successful load. Zero means there is no reusable ad, and both
     * getCurrentAd and show treat it that way.
     */
    private long loadedTime = 0;

    /**
     * The cached ad's age is counted in whole seconds and expires only when strictly older than
     * the limit, so an ad loaded 90,500 ms ago (90 s) is still valid with a 90-second limit. A
     * config value, when present, overrides adConfig.bannerCacheSeconds.
     */
    private boolean isCacheValid(){
        long nowTime = System.currentTimeMillis();
        long cacheDuration = adConfig.bannerCacheSeconds;
        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.NATIVE_CACHE_SECONDS_KEY))){
            cacheDuration = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.NATIVE_CACHE_SECONDS_KEY));
        }

        long remainSeconds = (nowTime - loadedTime) / 1000;
        if(remainSeconds > cacheDuration){
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.NATIVE_CACHE_EXPIRED_MESSAGE));
            return false;
        }
        return true;
    }

    /**
     * Returns null when nothing has loaded, when the ad was already consumed by a paid impression
     * or release, or when it has expired. Otherwise it returns the latest loaded ad.
     */
    public MaxAd getCurrentAd(){
        if( loadedTime != 0 && isCacheValid()){
            return currentAd;
        }

        return null;
    }

    /**
     * Clearing adContainer also detaches nativeContainer, and bindAdView adds it back. Resetting
     * loadedTime makes the next show request a new ad instead of reusing the destroyed one.
     */
    public void release(){
        if(adContainer != null && adContainer.getChildCount() > 0){
            adContainer.removeAllViews();
        }


        if(currentAd != null){
            // The ad is destroyed through the loader that produced it, so adLoader must already
            // exist, which it does once loadAd has run.
            adLoader.destroy(currentAd);
            loadedTime = 0;
        }

    }

    /**
     * The ad from the most recent successful load. onNativeAdLoaded destroys and replaces it, and
     * bindAdView needs it to be non-null.
     */
    public MaxAd currentAd;

    /**
     * Must be called before show, loadAd or bindAdView, since they all use the activity, adConfig
     * and containers stored here.
     */
    public void setup(ApplovinAd adConfig, Activity activity, String adUnitId, int slotIndex, RelativeLayout adContainer) {
        this.slotIndex = slotIndex;
        this.adConfig = adConfig;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adContainer = adContainer;

        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;

        nativeContainer = new RelativeLayout(this.activity);
        // These first params keep the container bottom-centred until updateLayout replaces them
        // with the ones computed from adConfig.
        containerParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(this.activity, width),
                DensityUtils.dpToPx(this.activity, height)
        );
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


        nativeContainer.setLayoutParams(containerParams);
        adContainer.addView(nativeContainer);
    }

    public void loadAd() {
        // Create a native ad view
        // 创建原生Banner视图
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( LayoutIds.nativeBanner )
                .setTitleTextViewId( ViewIds.titleText )
                .setMediaContentViewGroupId(ViewIds.mediaContent)
                .setCallToActionButtonId(ViewIds.callToAction)
                .setOptionsContentViewGroupId(ViewIds.optionsContent)
                .setBodyTextViewId(ViewIds.bodyText)
                .setIconImageViewId(ViewIds.iconImage)
                .setAdvertiserTextViewId(ViewIds.advertiserText)
                .build();

        nativeAdView = new MaxNativeAdView( binder, this.activity );
        // Native Ad Loader
        if(adLoader == null){
            // The loader is created once and reused, so later destroy calls for earlier ads go
            // through the same loader instance.
            adLoader = new MaxNativeAdLoader( adUnitId, this.activity );
        }

        // 自定义服务端参数接口
        adLoader.setCustomData( adConfig.getCustomData() );

        // Both listeners are set again on each call. Setting them again is harmless because they
        // always point to this object.
        adLoader.setRevenueListener( ApplovinNativeBanner.this );
        adLoader.setNativeAdListener( ApplovinNativeBanner.this );

        if(nativeAdView != null){
            adLoader.loadAd(nativeAdView);
            // Report AD Request
            SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.LOG_LOAD_REQUEST);
        }else {
            // Report AD Error
            SdkManager.logSdkMessage(ConfigTable.LOG_AD_VIEW_NULL);
        }


    }

    /**
     * Holds only the initial params from setup. updateLayout sets new params on the container
     * without touching this field.
     */
    RelativeLayout.LayoutParams containerParams;



    /**
     * Computes size and placement in dp, then converts to pixels. For example, bannerHeight 150
     * gives 100 and 0 gives 60, while bannerWidth 0 in landscape goes from -1 up to 300, and 500
     * is capped to 450.
     */
    public void updateLayout(){
        int adWidth = -1;
        if(adConfig.bannerWidth > 0){
            adWidth = adConfig.bannerWidth;
        }

        int adHeight = -2;
        if(adConfig.bannerHeight > maxHeight){
            adHeight = maxHeight;
        }else if(adConfig.bannerHeight < minHeight){
            adHeight = minHeight;
        }else{
            adHeight = adConfig.bannerHeight;
        }

        if(adWidth > maxWidth){
            adWidth = maxWidth;
        }else{
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                if(adWidth < minWidthLandscape){
                    adWidth = minWidthLandscape;
                }
            }
        }

        RelativeLayout.LayoutParams nativeParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(activity, adWidth),
                DensityUtils.dpToPx(activity, adHeight)
        );

        // top_left, top_center, top_right
        // bottom_left, bottom_center, bottom_right
        String position = adConfig.bannerPosition;

        // bannerPosition must be non-null, because switching on a null String throws
        // NullPointerException. An unknown value adds no rules, so RelativeLayout places the
        // container at the top-left, with the margins below still applied.
        switch (position){
            case "bottom_left":
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "bottom_center":
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "bottom_right":
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "top_left":
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "top_center":
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                nativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "top_right":
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                nativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                break;
        }

        nativeParams.setMargins(
                DensityUtils.dpToPx(activity, adConfig.bannerMarginLeft),
                DensityUtils.dpToPx(activity, adConfig.bannerMarginTop),
                DensityUtils.dpToPx(activity, adConfig.bannerMarginRight),
                DensityUtils.dpToPx(activity, adConfig.bannerMarginBottom)
        );

        nativeContainer.setLayoutParams(nativeParams);

    }

    /**
     * The width and height arguments are stored, but the layout itself comes from adConfig in
     * updateLayout.
     */
    public void show(int width, int height) {

        // Report AD Show Intent
        SdkManager.logSdkMessage(ConfigTable.LOG_SHOW_REQUEST);

        this.width = width;
        this.height = height;

        loading = false;

        if(adContainer != null){
            adContainer.setVisibility(View.VISIBLE);
        }

        updateLayout();

        // On the cached path onBannerLoaded fires at once, the same callback that onNativeAdLoaded
        // makes after a fresh load, so callers handle both cases the same way.
        if( loadedTime == 0 ){
            loadAd();
        }else if(!isCacheValid()){
            SdkManager.logSdkMessage(ConfigTable.LOG_CACHE_EXPIRED);
            loadAd();
        }else{
            SdkManager.logSdkMessage(ConfigTable.LOG_CACHE_VALID);
            adConfig.onBannerLoaded();
        }

    }


    /**
     * Must run after a successful load, because it reads currentAd and looks up views inside
     * nativeAdView. Config values, when present, override the AdChoices and refresh fields on
     * every call.
     */
    public void bindAdView(){
        // AdChoices
        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.SHOW_AD_CHOICES_KEY))){
            showAdChoices = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.SHOW_AD_CHOICES_KEY));
        }

        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.AD_CHOICES_SIZE_KEY))){
            adChoicesSize = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.AD_CHOICES_SIZE_KEY));
        }

        if(SdkManager.hasConfig(StringUtils.decode(EmptyStrings.REFRESH_AFTER_CLICK_KEY))){
            refreshAfterClick = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.REFRESH_AFTER_CLICK_KEY));
        }

        // 判断原生容器是否存在，添加广告之前先清空
        if(nativeContainer != null && nativeContainer.getChildCount() > 0){
            nativeContainer.removeAllViews();
        }

        // 判断广告根view 如果存在就清空
        if(adContainer.getChildCount() > 0 || nativeContainer == null){
            adContainer.removeAllViews();
        }

        updateLayout();

        // 将原生容器插入到原生Banner
        adContainer.addView(nativeContainer);

        // 如果原生广告存在，插入到原生容器之中
        if(nativeAdView != null){
            nativeContainer.addView(nativeAdView);
        }

        // MediaContentView 没有内容时不显示
        if( ((ViewGroup)nativeAdView.findViewById(ViewIds.mediaContent)).getChildCount() == 0 ){
            nativeAdView.findViewById( ViewIds.mediaContent ).setVisibility( View.GONE );
        }

        // 判断是否显示独立的icon
        if( currentAd.getNetworkName().toLowerCase().contains( StringUtils.decode(EmptyStrings.ICON_NETWORK_KEYWORD)) ){
            nativeAdView.findViewById( ViewIds.iconImage ).setVisibility( View.VISIBLE );
        }

        // 标题用作跑马灯
        nativeAdView.findViewById( ViewIds.titleText ).setSelected( true );

        if( showAdChoices ) {
            RelativeLayout adChoices = nativeContainer.findViewById(ViewIds.adChoicesContainer);
            if (adChoicesSize > -1) {
                // One dp value sets both width and height, so the AdChoices area stays square.
                adChoices.getLayoutParams().width = DensityUtils.dpToPx(activity, adChoicesSize);
                adChoices.getLayoutParams().height = DensityUtils.dpToPx(activity, adChoicesSize);
            }

            // The close button only exists in the AdChoices branch. Tapping it calls release,
            // which removes the banner and destroys the current ad.
            nativeContainer.findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }else {
            nativeContainer.findViewById(ViewIds.adChoicesContainer).setVisibility( View.GONE );
        }
    }

    private int slotIndex = -1;

    private int failCount = 0;

    /**
     * A paid impression counts as the show. Zeroing loadedTime at the end stops this ad from being
     * served again from cache, so the next show loads a new one.
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        adConfig.nativeBannerPaid = true;
        maxAd.getRevenue();

        adConfig.reportRevenue( maxAd );

        adConfig.onAdShown();
        // Report AD Show
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
        // Report AD ID Valid
        SdkManager.reportAdStatus(AdFormat2.BANNER, AdEvent.AD_ID_REQUEST_SUCCESS);

        SdkManager.logSdkMessage(ConfigTable.LOG_REVENUE_PAID);
        SdkManager.logSdkMessage(ConfigTable.LOG_AD_SHOWN);

        loadedTime = 0;
    }


    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
        // Report AD Click
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.LOG_AD_CLICKED);

        // A click starts a new request with a new view, which replaces the clicked ad once it
        // loads.
        if(refreshAfterClick){
            SdkManager.logSdkMessage("原生Banner点击之后刷新广告");
            loadAd();
        }

    }

    /**
     * Only reports and logs. No retry is made here, and currentAd and loadedTime keep their
     * previous values.
     */
    @Override
    public void onNativeAdLoadFailed(String adUnit, MaxError maxError) {
        // Report AD Load Failed
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST_FAIL, new EventParams(adUnitId, maxError.getCode(), maxError.getMessage()));

        SdkManager.logSdkMessage(ConfigTable.LOG_LOAD_FAILED);

    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {

        // Report AD Load Success
        SdkManager.reportAdDetail(AdFormat2.NATIVE_BANNER, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));

        SdkManager.logSdkMessage(ConfigTable.LOG_LOAD_SUCCESS);

        // Cleanup any pre-existing native ad to prevent memory leaks.
        // 删除已经存在的广告，防止内存泄露
        if(currentAd != null){
            // The previous ad is destroyed before currentAd is overwritten. Otherwise it could no
            // longer be reached through the field.
            adLoader.destroy( currentAd );
        }

        currentAd = maxAd;

        // 记录广告加载时间
        loadedTime = System.currentTimeMillis();

        // Starts the cache clock that isCacheValid measures against bannerCacheSeconds or its
        // config override, then notifies adConfig the same way a valid cached show does.
        adConfig.onBannerLoaded();
    }



}

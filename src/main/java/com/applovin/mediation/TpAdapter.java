/*
 * Adapts AppLovin MAX mediation requests for banner, interstitial, rewarded and native ads to the
 * AnyThink (TopOn) SDK. Each load method reads a placement id and eCPM floor from the MAX custom
 * parameters and keeps one AnyThink ad object per adapter instance. A ready ad is served from
 * cache only when it is younger than ApplovinAd.cacheTimeMillis and passes checkEcpm; otherwise a
 * fresh load starts. Inner listener classes turn AnyThink callbacks into MAX listener calls and
 * stamp the static load timestamps that later load calls read. initialize must run first, since it
 * starts ATSDK once per process and fills the static native size maps; native ads then go through
 * loadNativeAd and renderNativeAd.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ad.applovin.ApplovinAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.applovin.AdPlacementInfo;
import ads.applovin.NativeAdViewBinder;

import util.DensityUtils;
import util.StringUtils;

import app.config.EmptyStrings;

import app.sdk.SdkManager;

/**
 * Serves the MAX interstitial, rewarded and ad view roles, and also offers native loading and
 * rendering through loadNativeAd and renderNativeAd.
 */
public class TpAdapter extends MediationAdapterBase implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter {
    private static final String TAG = "TpAdapter";
    /**
     * Process-wide guard so that only the first initialize call to flip it from false to true runs
     * the SDK start-up body; every other instance skips straight to the completion callback.
     */
    private static final AtomicBoolean                 initialized        = new AtomicBoolean();
    /**
     * Shared by all instances and reported by every initialize call. A caller that loses the guard
     * while the winner is still inside the body reports whatever value is current at that moment,
     * which can be INITIALIZING.
     */
    private static       MaxAdapter.InitializationStatus status;
    private static       String                        appId;
    private static       String                        appKey;
    /**
     * Load timestamps in epoch milliseconds, written by the listener classes and read through
     * checkCacheAdValidTime. The start value 0 makes the first cache check see an age equal to the
     * whole epoch time, so the cache counts as stale.
     */
    public static        Long                          lastLoadedRewardAdTime        = 0L;
    public static        Long                          lastLoadedInterstitialAdTime  = 0L;
    public static        Long                          lastLoadedNativeInterstitialAdTime  = 0L;
    public static        Long                          lastLoadedBannerAdTime = 0L;
    /**
     * Pixel sizes written once by initialize; the landscape or portrait choice is fixed by the
     * orientation at that moment and is not recomputed on rotation.
     */
    private static       Map<String, Object>           toponNativeBannerLocalMap = new HashMap<>();
    /**
     * Passed as local extra on every native request in loadNativeAd, so native ads are requested
     * at the size chosen in initialize.
     */
    private static       Map<String, Object>           toponNativeInterLocalMap  = new HashMap<>();
    /**
     * Per instance, keyed by placement id; NativeAdListener stores a CustomNativeAdInfo holding
     * the load time, and loadNativeAd reads it to decide whether a ready native ad is too old to
     * serve.
     */
    private              Map<String, Object>           toponNativeAdInfoMap      = new HashMap<>();
    private static       boolean                       isTestMode           =  false;
    // banner
    ATBannerView       mBannerView;
    // inter
    ATInterstitial     mInterstitialAd;
    //reward
    ATRewardVideoAd    mRewardVideoAd;
    // native
    ATNative           mAtNative;
    /**
     * Set by renderNativeAd from mAtNative and read later by TopOnNativeAd, so registering views
     * always uses the ad fetched by the latest renderNativeAd call.
     */
    private NativeAd   mNativeAd;

    public TpAdapter(final AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
    }

    /**
     * Banner local extra, built on the first banner load of this instance and reused afterwards;
     * its width is the screen width in pixels at that first call and its height is 50 dp in
     * pixels.
     */
    Map<String, Object> localMap = null;

    /**
     * Decides whether a ready ad may be handed to MAX. A positive level passes whatever the eCPM;
     * a floor of zero or less rejects; otherwise the top ad's eCPM must reach floor times
     * ecpmRange. Example: floor 2.0 and range 0.8 give 1.6, so 1.7 passes and 1.5 fails. A null
     * status, null top ad info, null parameter or any thrown exception all end in false.
     */
    private boolean checkEcpm(ATAdStatusInfo atAdStatusInfo,AdPlacementInfo customAdapterParameter){
        try {
            if(atAdStatusInfo!=null&&atAdStatusInfo.getATTopAdInfo()!=null){
                //判断是否配置了优先级，如果配置了优先级，直接返回true
                if(customAdapterParameter!=null){
                    // Read before the level test but only used in the final comparison.
                    double ecpm=atAdStatusInfo.getATTopAdInfo().getEcpm();
                    if(customAdapterParameter.level>0){
                        return true;
                    }
                    if(customAdapterParameter.ecpm<=0){
                        return false;
                    }
                    if(ecpm>=customAdapterParameter.ecpm*customAdapterParameter.ecpmRange){
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports the eCPM of the ready banner, or 0 when there is no view or nothing is ready;
     * checkAdStatus is queried twice, once for readiness and once for the value.
     */
    public double getCurrentBannerAdEcpm(){
        if(mBannerView!=null&&mBannerView.checkAdStatus().isReady()) {
            return mBannerView.checkAdStatus().getATTopAdInfo().getEcpm();
        }else {
            return 0;
        }
    }
    public double getCurrentInterAdEcpm(){
        if(mInterstitialAd!=null&&mInterstitialAd.checkAdStatus().isReady()) {
            return mInterstitialAd.checkAdStatus().getATTopAdInfo().getEcpm();
        }else {
            return 0;
        }
    }

    /**
     * Unlike the other three getters this one returns a boxed Double, with 0.0 standing for no
     * ready native ad.
     */
    public Double getCurrentNativeAdEcpm(){
        if(mAtNative!=null&&mAtNative.checkAdStatus().isReady()) {
            return mAtNative.checkAdStatus().getATTopAdInfo().getEcpm();
        }else {
            return 0.0d;
        }
    }
    public double getCurrentRewardAdEcpm(){
        if(mRewardVideoAd!=null&&mRewardVideoAd.checkAdStatus().isReady()) {
            return mRewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm();
        }else {
            return 0;
        }
    }

    /**
     * Builds the per-request AdPlacementInfo from the MAX custom parameters "id" and "ecpm".
     * Missing keys leave the AdPlacementInfo defaults in place; level and ecpmRange are never set
     * here. The load methods call length() on placementId, so a missing id relies on that default
     * being non-null.
     */
    public AdPlacementInfo initCustomParameter(MaxAdapterResponseParameters parameters) {
        Bundle customParameters = parameters.getCustomParameters();
        AdPlacementInfo customAdapterParameter = new AdPlacementInfo();
        try {
            // A parse failure inside the try is printed and swallowed, so the partly filled object
            // is still returned.
            if (customParameters.containsKey("id")) {
                customAdapterParameter.placementId = customParameters.getString("id");
            }
            if (customParameters.containsKey("ecpm")) {
                customAdapterParameter.ecpm = customParameters.getDouble("ecpm");
            }
            // Key joins id and floor with a dash, for example id "b123" and ecpm 1.5 give
            // "b123-1.5".
            customAdapterParameter.key = customAdapterParameter.placementId + "-" + customAdapterParameter.ecpm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customAdapterParameter;
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, final Activity activity, final MaxAdapter.OnCompletionListener onCompletionListener){
        // Initialize each network only once
        if ( initialized.compareAndSet( false, true ) )
        {
            // Marked as starting before any work so a concurrent caller that loses the guard
            // reports INITIALIZING rather than a stale value.
            status = MaxAdapter.InitializationStatus.INITIALIZING;

            // Initialize and start SDK
            Context appContext;
            // Prefer the activity's application context; when MAX passes no activity, fall back to
            // the base class application context.
            if (activity != null) {
                appContext = activity.getApplicationContext();
            } else {
                appContext = getApplicationContext();
            }
            // From Android P on, a WebView data directory may only be used by one process, so any
            // process other than the main package process gets its own suffix; this has to happen
            // before the SDK can create a WebView.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                String packageName = appContext.getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // Debug logging and the integration check are switched on before ATSDK.init so they
            // cover the start-up itself.
            if (isTestMode){
                ATSDK.setNetworkLogDebug(true);
                ATSDK.integrationChecking(getApplicationContext());
            }
            try {
                // The app id and key come from the MAX server parameters and are kept in static
                // fields shared by every instance.
                Bundle serverParameters = parameters.getServerParameters();
                appId = serverParameters.getString("app_id");
                appKey = serverParameters.getString("app_key");
                ATSDK.init( appContext, appId, appKey);
                // The native size maps are static, filled by the instance whose call wins the
                // init flag and read by every instance. Landscape uses 315x288 dp and portrait
                // 340x140 dp, both converted to pixels.
                if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    toponNativeInterLocalMap.put("key_width", DensityUtils.dpToPx(appContext, 315));
                    toponNativeInterLocalMap.put("key_height", DensityUtils.dpToPx(appContext, 288));
                } else {
                    toponNativeInterLocalMap.put("key_width", DensityUtils.dpToPx(appContext, 340));
                    toponNativeInterLocalMap.put("key_height", DensityUtils.dpToPx(appContext, 140));
                }
                toponNativeBannerLocalMap.put("key_width", DensityUtils.dpToPx(appContext, 360));
                toponNativeBannerLocalMap.put("key_height", DensityUtils.dpToPx(appContext, 75));
                // Success is only recorded after the SDK call and both size maps complete; any
                // exception sets FAILURE instead, and because the guard stays true, start-up is
                // not retried in this process.
                status = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS;
            }catch (Exception e){
                e.printStackTrace();
                status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
            }
        }
        // Runs on every call, including repeats that skipped the body, so each caller receives the
        // shared status.
        onCompletionListener.onCompletion( status, null );
    }

    @Override
    public String getSdkVersion(){
        // Delegates to the AnyThink SDK for its own version name, separate from the adapter
        // version below.
        return ATSDK.getSDKVersionName();
    }

    @Override
    public String getAdapterVersion(){
        return "2.0.0";
    }

    @Override
    public void onDestroy(){
        // Only the banner view is released here; the interstitial, rewarded and native objects are
        // kept by the instance.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    /**
     * ad view ads
     */
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, final Activity activity, final MaxAdViewAdapterListener listener){
        // Flow: reject short ids, build a new banner view, then either start a load or serve an
        // already-ready ad through the freshness and eCPM checks.
        AdPlacementInfo customAdapterParameter = initCustomParameter(parameters);
        String placementId = customAdapterParameter.placementId;
        // Ids of three characters or fewer count as not configured and fail at once with NO_FILL,
        // for example "abc" fails and "b1234" continues.
        if (placementId.length()<=3){
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        if (localMap == null) {
            localMap = new HashMap<>();
            localMap.put("key_width", activity.getResources().getDisplayMetrics().widthPixels);
            localMap.put("key_height", DensityUtils.dpToPx(activity, 50));
            localMap.put("ad_choices_placement", 3);
        }
        // A new view is made on every call and replaces mBannerView, so the status checked below
        // is that of this new view.
        mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(placementId);
        mBannerView.setLocalExtra(localMap);
        // Native ads returned for the banner placement are drawn by NativeAdViewBinder at the
        // width and height that SdkManager holds in dp, converted to pixels.
        mBannerView.setNativeAdCustomRender(new ATNativeAdCustomRender() {
            @Override
            public View getMediationViewFromNativeAd(ATNativeAdInfo nativeAd, ATAdInfo atAdInfo) {
                return NativeAdViewBinder.createAdView(activity, nativeAd, atAdInfo, DensityUtils.dpToPx(activity, SdkManager.nativeAdWidthDp), DensityUtils.dpToPx(activity, SdkManager.nativeAdHeightDp));
            }
        });
        // Request a banner ad

        ATBannerView adView = mBannerView;
        if (adView != null){
            ATAdStatusInfo atAdStatusInfo = adView.checkAdStatus();
            // Loads again when nothing is ready, or when ApplovinAd.bannerShown says a banner was
            // already handed to MAX, so a shown banner is not served twice.
            if(!atAdStatusInfo.isReady() || ApplovinAd.bannerShown) {
                // A load already in flight is not doubled; the request is answered with NO_FILL
                // instead.
                if(atAdStatusInfo.isLoading()) {
                    listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                    return;
                }
                // The listener carries this request's MAX listener and parameters, so the later
                // onBannerLoaded checks the eCPM floor of this request.
                mBannerView.setBannerAdListener(new AdViewListener(listener, customAdapterParameter));
                mBannerView.loadAd();
                return;
            }
            // Uses the shared banner timestamp from AdViewListener; an age at or above the cache
            // window forces a new load.
            if (!checkCacheAdValidTime(lastLoadedBannerAdTime, ApplovinAd.cacheTimeMillis)) {
                //满足过期条件重新请求
                mBannerView.setBannerAdListener(new AdViewListener(listener, customAdapterParameter));
                mBannerView.loadAd();
                return;
            }
            //  校验瀑布流优先级
            if(!checkEcpm(atAdStatusInfo,customAdapterParameter)){
                listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                return;
            }
            // The cached ad is refreshed into the view before MAX gets it, and bannerShown is set
            // so the next request loads a fresh banner.
            mBannerView.timeUpRefreshView();
            listener.onAdViewAdLoaded(mBannerView);
            ApplovinAd.bannerShown = true;
        }else {
            listener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
        }
    }

    /**
     * Interstitial Ads
     */
    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener){
        // Same flow as the banner path, but the interstitial object is kept across calls instead
        // of rebuilt.
        AdPlacementInfo customAdapterParameter = initCustomParameter(parameters);
        String placementId = customAdapterParameter.placementId;
        if (placementId.length()<=3){
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        // Created once per instance with the first placement id; later calls with another id keep
        // using the first object.
        if(mInterstitialAd==null&&!placementId.isEmpty()){
            mInterstitialAd=new ATInterstitial(activity,placementId);
        }

        ATInterstitial interAd = mInterstitialAd;
        if (interAd != null){
            ATAdStatusInfo atAdStatusInfo = interAd.checkAdStatus();
            // The native render is reset on every call so native interstitials are built for the
            // current activity.
            mInterstitialAd.setNativeAdCustomRender(new ATNativeAdCustomRender() {
                @Override
                public View getMediationViewFromNativeAd(ATNativeAdInfo ad, ATAdInfo atAdInfo) {
                    return NativeAdViewBinder.createOrientedView(activity, ad, atAdInfo);
                }
            });
            if (!mInterstitialAd.isAdReady()) {
                if(atAdStatusInfo.isLoading()){
                    // An in-flight load is answered with INVALID_LOAD_STATE here, where the banner
                    // and rewarded paths use NO_FILL.
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_LOAD_STATE);
                    return;
                }
                // The listener is replaced before a load, and again when a cached ad is served,
                // so display, click and close callbacks go to the MAX listener of that request.
                mInterstitialAd.setAdListener(new InterstitialAdListener(listener, customAdapterParameter));
                mInterstitialAd.load();
                return;
            }
            // A ready ad older than ApplovinAd.cacheTimeMillis, as measured from the timestamp
            // InterstitialAdListener stamps, is dropped in favour of a new load.
            if (!checkCacheAdValidTime(lastLoadedInterstitialAdTime, ApplovinAd.cacheTimeMillis)) {
                //满足过期条件重新请求
                mInterstitialAd.setAdListener(new InterstitialAdListener(listener, customAdapterParameter));
                mInterstitialAd.load();
                return;
            }
            // 校验瀑布流优先级
            if(!checkEcpm(atAdStatusInfo,customAdapterParameter)){
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                return;
            }
            // Served from cache. This request's listener is attached, see the note at the load above.
            mInterstitialAd.setAdListener(new InterstitialAdListener(listener, customAdapterParameter));
            listener.onInterstitialAdLoaded();
        }else {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.BAD_REQUEST);
        }
    }

    /**
     * Shows the interstitial that loadInterstitialAd filled; its TopOn listener reports back.
     */
    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener){
        // Relies on mInterstitialAd from an earlier load; display and close events go to the
        // listener attached during that load, not to the listener passed here.
        mInterstitialAd.show(activity);
    }

    /**
     * Rewarded Video Ads
     */
    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener){
        // Same cache flow as the interstitial path, with eCPM and freshness checked against the
        // shared rewarded timestamp.
        AdPlacementInfo customAdapterParameter = initCustomParameter(parameters);
        final String adUnitId = customAdapterParameter.placementId;
        if (adUnitId.length()<=3){
            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        // Created once per adapter instance and reused afterwards. The listener is replaced before
        // a load and when a cached ad is served, so reward callbacks reach the MAX listener of the
        // request that was served.
        if(mRewardVideoAd==null&&!adUnitId.isEmpty()){
            mRewardVideoAd=new ATRewardVideoAd(activity,adUnitId);
        }
        ATRewardVideoAd rewardVideo = mRewardVideoAd;
        if (rewardVideo != null){
            ATAdStatusInfo atAdStatusInfo = rewardVideo.checkAdStatus();
            if (!mRewardVideoAd.isAdReady()) {

                if(atAdStatusInfo.isLoading()){
                    // An in-flight rewarded load is reported as NO_FILL rather than started again.
                    listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                    return;
                }
                mRewardVideoAd.setAdListener(new RewardedAdListener(listener,customAdapterParameter));
                mRewardVideoAd.load();
                return;

            }
            // The age comes from RewardedAdListener's timestamp; an age equal to or beyond the
            // window counts as stale.
            if (!checkCacheAdValidTime(lastLoadedRewardAdTime, ApplovinAd.cacheTimeMillis)) {
                //满足过期条件重新请求
                mRewardVideoAd.setAdListener(new RewardedAdListener(listener,customAdapterParameter));
                mRewardVideoAd.load();
                return;
            }
            // 校验瀑布流优先级
            if(!checkEcpm(atAdStatusInfo,customAdapterParameter)){
                listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                return;
            }
            mRewardVideoAd.setAdListener(new RewardedAdListener(listener,customAdapterParameter));
            // Served from cache, with the new listener already attached so the reward callback
            // reaches this request's MAX listener.
            listener.onRewardedAdLoaded();
        }else {
            listener.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST);
        }
    }

    /**
     * Shows the rewarded ad that loadRewardedAd filled; its TopOn listener reports back.
     */
    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener){
        // Relies on mRewardVideoAd from an earlier load; playback, reward and close events go to
        // the listener that load attached.
        mRewardVideoAd.show(activity);
    }

    /**
     * native ads
     */
    @Override
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxNativeAdAdapterListener listener){
        // Native loading only reports readiness to MAX; the ad object itself is built later by
        // renderNativeAd.
        AdPlacementInfo customAdapterParameter = initCustomParameter(parameters);
        String placementId = customAdapterParameter.placementId;
        if (placementId.length()<=3){
            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        // A new listener is built for each call so its callbacks check this request's floor and
        // report to this request's MAX listener.
        ATNativeNetworkListener atNativeNetworkListener = new NativeAdListener(listener, customAdapterParameter, activity);
        // The native loader is created once per instance; the listener given here is replaced
        // before each request by setAdListener below.
        if(mAtNative==null&&!placementId.isEmpty()) {
            mAtNative = new ATNative(activity, placementId, atNativeNetworkListener);
        }
        // Request native ad
        ATNative atNative = mAtNative;
        if (atNative != null){

            ATAdStatusInfo atAdStatusInfo = atNative.checkAdStatus();

            if(!atAdStatusInfo.isReady()) {
                // A request already in flight is answered with INVALID_LOAD_STATE.
                if(atAdStatusInfo.isLoading()){
                    listener.onNativeAdLoadFailed(MaxAdapterError.INVALID_LOAD_STATE);
                    return;
                }
                mAtNative.setAdListener(atNativeNetworkListener);
                // The size map filled by initialize is attached before every request, new or after
                // expiry.
                mAtNative.setLocalExtra(toponNativeInterLocalMap);
                // Request One AD
                mAtNative.makeAdRequest();
                return;
            }
            // When no entry exists for this placement, the freshness test is skipped and the ready
            // ad goes straight to the eCPM check.
            CustomNativeAdInfo customNativeAdInfo = (CustomNativeAdInfo) toponNativeAdInfoMap.get(customAdapterParameter.placementId);
            if ( customNativeAdInfo!=null && !checkCacheAdValidTime(customNativeAdInfo.lastLoadedTime, ApplovinAd.cacheTimeMillis)) {
                //满足过期条件重新请求
                mAtNative.setAdListener(atNativeNetworkListener);
                mAtNative.setLocalExtra(toponNativeInterLocalMap);
                // Request One AD
                mAtNative.makeAdRequest();
                return;
            }
            //  校验瀑布流优先级
            if(!checkEcpm(atAdStatusInfo,customAdapterParameter)){
                listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                return;
            }
            // Success is signalled with no ad object; renderNativeAd later turns the ready ad into
            // a MaxNativeAd.
            listener.onNativeAdLoaded(null,null);

        }else {
            listener.onNativeAdLoadFailed(MaxAdapterError.INVALID_LOAD_STATE);
        }
    }

    /**
     * Takes one ad from mAtNative, wires its events to the given listener, fills a MaxNativeAd
     * builder, resolves images on a worker thread and delivers a TopOnNativeAd on the UI thread. A
     * null listener is tolerated throughout.
     */
    public void renderNativeAd(final MaxNativeAdAdapterListener listener){
        mNativeAd = mAtNative.getNativeAd();

        // An empty loader yields NO_FILL with "getNativeAd = null" as the extra message, so this
        // case can be told apart from other no-fill failures.
        if(mNativeAd == null){
            MaxErrorImpl maxError = MaxAdapterError.NO_FILL;
            if (listener!=null) {
                listener.onNativeAdLoadFailed(new MaxAdapterError(maxError.getErrorCode(), maxError.getErrorMessage(), 1, "getNativeAd = null"));
            }
            return;
        }

        // Impressions and clicks are forwarded to MAX with a null ad; the three video callbacks
        // are left empty.
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
                if (listener!=null) {
                    listener.onNativeAdDisplayed(null);
                }
            }

            @Override
            public void onAdClicked(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
                if (listener!=null) {
                    listener.onNativeAdClicked(null);
                }
            }

            @Override
            public void onAdVideoStart(final ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoEnd(final ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoProgress(final ATNativeAdView atNativeAdView, final int progress) {
            }
        });

        // Text fields and the material's media view are set now; the same builder is then changed
        // on the worker thread and read again on the UI thread.
        ATNativeMaterial adMaterial = mNativeAd.getAdMaterial();
        final View adMediaView = adMaterial.getAdMediaView();
        MaxNativeAd.Builder builder = new MaxNativeAd.Builder()
                .setAdFormat(MaxAdFormat.NATIVE)
                .setTitle(adMaterial.getTitle())
                .setBody(adMaterial.getDescriptionText())
                .setCallToAction(adMaterial.getCallToActionText())
                .setMediaView(adMediaView);
        final String iconUrl = adMaterial.getIconImageUrl();
        final String mainImageUrl = adMaterial.getMainImageUrl();
        // Icon, media view and options view are resolved off the main thread
        getCachingExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    MaxNativeAd.MaxNativeAdImage icon = null;
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // Waits at most 5 seconds for the icon; a timeout or any other failure is
                        // swallowed and leaves the icon unset.
                        final Drawable drawable = TpAdapter.this.createDrawableFuture(iconUrl, getApplicationContext().getResources()).get(5L, TimeUnit.SECONDS);
                        if (drawable != null) {
                            icon = new MaxNativeAd.MaxNativeAdImage(drawable);
                        }
                    }
                    builder.setIcon(icon);
                } catch (Throwable th) {
                }
                // The main image URL is used only when the material has no media view of its own.
                if (adMediaView==null && !TextUtils.isEmpty(mainImageUrl)) {
                    ATNativeImageView img = new ATNativeImageView(getApplicationContext());
                    img.setImage(mainImageUrl);
                    builder.setMediaView(img);
                }

                // Options view fallback order: the material's logo view, then its logo bitmap,
                // then an image loaded from the ad choice URL; with none of these there is no
                // options view.
                View adChoiceView = adMaterial.getAdLogoView();
                if (adChoiceView != null) {
                    builder.setOptionsView(adChoiceView);
                }else {
                    Bitmap adLogo = adMaterial.getAdLogo();
                    if (adLogo!=null) {
                        ImageView logoImg = new ImageView(getApplicationContext());
                        logoImg.setImageBitmap(adLogo);
                        builder.setOptionsView(logoImg);
                    }else {
                        String adChoiceUrl = adMaterial.getAdChoiceIconUrl();
                        if (!TextUtils.isEmpty(adChoiceUrl)) {
                            // Download from URL!
                            ATNativeImageView atNativeImageView = new ATNativeImageView(getApplicationContext());
                            atNativeImageView.setImage(adChoiceUrl);
                            builder.setOptionsView(atNativeImageView);
                        }
                    }
                }

                int width = adMaterial.getMainImageWidth();
                int height = adMaterial.getMainImageHeight();
                // Skipped when either size is zero or less, which also avoids a division by zero;
                // for example 1200 by 628 gives a ratio of about 1.91.
                if (width>0 && height>0) {
                    float mediaContentAspectRatio = (float) width / height;
                    builder.setMediaContentAspectRatio(mediaContentAspectRatio);
                }

                AppLovinSdkUtils.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        // The MaxNativeAd is built on the UI thread, after the worker has finished
                        // changing the builder.
                        TopOnNativeAd maxNativeAd = new TopOnNativeAd( builder,adMaterial );
                        if (listener != null) {
                            listener.onNativeAdLoaded(maxNativeAd, null);
                        }
                    }
                } );
            }
        });
    }

    /**
     * Native Ads
     */
    private class NativeAdListener implements ATNativeNetworkListener{
        final MaxNativeAdAdapterListener listener;
        private Context mContext;
        private final AdPlacementInfo customAdapterParameter;

        NativeAdListener(MaxNativeAdAdapterListener listener, AdPlacementInfo customAdapterParameter, Context context) {
            this.listener=listener;
            this.customAdapterParameter=customAdapterParameter;
            this.mContext = context;
        }

        @Override
        public void onNativeAdLoaded() {
            // A load callback whose ad is not ready is turned into error 204 with the message from
            // EmptyStrings.
            if (!mAtNative.checkAdStatus().isReady()){
                MaxAdapterError mError = new MaxAdapterError(204, StringUtils.getText(EmptyStrings.nativeLoadFailMessage), -1, "native ad is not ready");
                listener.onNativeAdLoadFailed(mError);
                return;
            }
            // The timestamp is stored before the eCPM check, so an ad under this floor still
            // counts as fresh when a later loadNativeAd weighs it against its own floor.
            toponNativeAdInfoMap.put(customAdapterParameter.placementId, new CustomNativeAdInfo(null, System.currentTimeMillis(), mContext));
            if(!checkEcpm(mAtNative.checkAdStatus(), customAdapterParameter)) {
                listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                return;
            }
            listener.onNativeAdLoaded(null,null);
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            // Failures use the same code 204 and message, with the SDK's full error info as the
            // extra detail.
            MaxAdapterError maxAdapterError = new MaxAdapterError(204,StringUtils.getText(EmptyStrings.nativeLoadFailMessage), -1, adError.getFullErrorInfo());
            listener.onNativeAdLoadFailed(maxAdapterError);
        }
    }

    /**
     * Banner AD
     */
    private class AdViewListener implements ATBannerListener {
        final MaxAdViewAdapterListener listener;
        private final AdPlacementInfo toponCustomParameter;

        AdViewListener(MaxAdViewAdapterListener listener, AdPlacementInfo toponCustomParameter) {
            this.listener = listener;
            this.toponCustomParameter = toponCustomParameter;
        }

        @Override
        public void onBannerLoaded() {
            // Stamped on every load callback, before readiness is checked, so even a refused load
            // restarts the cache window.
            lastLoadedBannerAdTime = System.currentTimeMillis();
            ATAdStatusInfo atAdStatusInfo = mBannerView.checkAdStatus();
            if (atAdStatusInfo.isReady()) {
                // A newly ready banner clears the shown flag, and the flag is set again only if
                // the banner is actually handed to MAX below.
                ApplovinAd.bannerShown = false;
            }
            if(atAdStatusInfo.isReady()&&checkEcpm(atAdStatusInfo,toponCustomParameter)){
                listener.onAdViewAdLoaded(mBannerView);
                ApplovinAd.bannerShown = true;
            }else {
                // Both a not-ready status and a failed floor check become NO_FILL.
                listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onBannerFailed(AdError adError) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
        }

        @Override
        public void onBannerClicked(ATAdInfo atAdInfo) {
            listener.onAdViewAdClicked();
        }

        @Override
        public void onBannerShow(ATAdInfo atAdInfo) {
            listener.onAdViewAdDisplayed();
        }

        @Override
        public void onBannerClose(ATAdInfo atAdInfo) {
            SdkManager.logSdkMessage(StringUtils.getText(EmptyStrings.bannerCloseMessage));
            // The closed banner is detached from its parent before MAX is told it collapsed.
            if (mBannerView!=null && mBannerView.getParent()!=null) {
                ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
            }
            listener.onAdViewAdCollapsed();
        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {

        }
    }

    /**
     * Inter AD listener
     */
    private class InterstitialAdListener implements ATInterstitialListener {
        private final MaxInterstitialAdapterListener listener;
        private final AdPlacementInfo toponCustomParameter;

        private InterstitialAdListener(MaxInterstitialAdapterListener listener, AdPlacementInfo toponCustomParameter) {
            this.listener = listener;
            this.toponCustomParameter = toponCustomParameter;
        }

        @Override
        public void onInterstitialAdLoaded() {
            // Stamped before the readiness and floor check, so a refused ad still starts the
            // window used by loadInterstitialAd.
            lastLoadedInterstitialAdTime = System.currentTimeMillis();
            ATAdStatusInfo atAdStatusInfo = mInterstitialAd.checkAdStatus();
            if(atAdStatusInfo.isReady()&&checkEcpm(atAdStatusInfo,toponCustomParameter)){
                // Only an accepted interstitial publishes its eCPM to ApplovinAd.preloadEcpm.
                ApplovinAd.preloadEcpm = atAdStatusInfo.getATTopAdInfo().getEcpm();
                listener.onInterstitialAdLoaded();
            }else {
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            // All SDK load errors map to NO_FILL; the AnyThink error detail is not passed on.
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            listener.onInterstitialAdClicked();
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            listener.onInterstitialAdDisplayed();
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            listener.onInterstitialAdHidden();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {

        }
    }

    /**
     * reward
     */
    private class RewardedAdListener implements ATRewardVideoListener {
        private boolean hasGrantedReward;
        private final MaxRewardedAdapterListener listener;
        private final AdPlacementInfo toponCustomParameter;
        private RewardedAdListener(MaxRewardedAdapterListener listener, AdPlacementInfo toponCustomParameter) {
            this.listener = listener;
            this.toponCustomParameter =toponCustomParameter;
        }


        @Override
        public void onRewardedVideoAdLoaded() {
            ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
            // Stamped on every load callback, before the floor check, as in the interstitial
            // listener.
            lastLoadedRewardAdTime =System.currentTimeMillis();
            if(atAdStatusInfo.isReady()&&checkEcpm(atAdStatusInfo,toponCustomParameter)){
                listener.onRewardedAdLoaded();
            }else {
                listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {

            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            // MAX is told the ad is displayed when playback starts, not when the ad view first
            // appears.
            listener.onRewardedAdDisplayed();

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            listener.onRewardedAdHidden();

        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            listener.onRewardedAdClicked();
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            // The reward amount and label come from the base class getReward, not from the
            // AnyThink ad info.
            MaxReward reward = getReward();
            listener.onUserRewarded( reward );
        }
    }

    /**
     * True while the age is strictly under the window. Example: a window of 1,800,000 ms and a
     * load 1,000,000 ms ago is valid; at exactly 1,800,000 ms it is stale.
     */
    private boolean checkCacheAdValidTime(long mLastLoadedTime, long mValidCacheTimeMills) {
        if (System.currentTimeMillis() - mLastLoadedTime < mValidCacheTimeMills) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Per-placement record stored by NativeAdListener with the load time; that path passes a null
     * NativeAd and only the time is read by loadNativeAd.
     */
    private class CustomNativeAdInfo {
        MaxNativeAd maxNativeAd;
        private long lastLoadedTime;
        private NativeAd mNativeAd;
        private Context mContext;

        CustomNativeAdInfo(NativeAd mNativeAd,long lastLoadedTime,Context context) {
            this.lastLoadedTime = lastLoadedTime;
            this.mNativeAd = mNativeAd;
            this.mContext = context;
        }

        /**
         * Builds a VideoView for the URL and starts playback at once; the prepared callback does
         * nothing.
         */
        private View initializePlayer(Context context,String videoUrl){
            VideoView videoView = new VideoView(context);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });
            videoView.start();
            return videoView;
        }

        /**
         * On the UI thread, fills a builder from the material and stores the result in
         * maxNativeAd. Media preference: the material's view, then a video player, then the main
         * image; the icon prefers the material's view over the icon URL. Any exception is printed
         * and leaves maxNativeAd as it was.
         */
        private void bindMaxNativeData() {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MaxNativeAd.Builder builder = new MaxNativeAd.Builder().setAdFormat( MaxAdFormat.NATIVE );
                        IATThirdPartyMaterial adMaterial = mNativeAd.getAdMaterial();
                        String title = adMaterial.getTitle();
                        String description = adMaterial.getDescriptionText();
                        String callToActionText = adMaterial.getCallToActionText();
                        View ad_media = adMaterial.getAdMediaView();//Ad Media View
                        String advertiser = adMaterial.getAdFrom();
                        View ad_icon = adMaterial.getAdIconView();//Ad Icon View
                        String iconImageUrl = adMaterial.getIconImageUrl();
                        if (!TextUtils.isEmpty(title)) {
                            builder.setTitle(title);
                        }
                        if (!TextUtils.isEmpty(advertiser)) {
                            builder.setAdvertiser(advertiser);
                        }
                        if (!TextUtils.isEmpty(description)) {
                            builder.setBody(description);
                        }
                        if (!TextUtils.isEmpty(callToActionText)) {
                            builder.setCallToAction(callToActionText);
                        }
                        if (ad_media != null) {//设置了广告自渲染视图以此为准
                            builder.setMediaView(ad_media);
                        } else {
                            //判断实体是否有视频数据
                            String videoUrl = adMaterial.getVideoUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                builder.setMediaView(initializePlayer(mContext,adMaterial.getVideoUrl()));
                            } else if (!StringUtils.isEmpty(adMaterial.getMainImageUrl())) {//若无视频设置mainImage;
                                ATNativeImageView view = new ATNativeImageView(mContext);
                                view.setImage(adMaterial.getMainImageUrl());
                                builder.setMediaView(view);
                                if (AppLovinSdk.VERSION_CODE >= 11040399) {
                                    builder.setMainImage(new MaxNativeAd.MaxNativeAdImage(view.getDrawable()));
                                }
                            }
                        }
                        if (ad_icon != null) {
                            builder.setIconView(ad_icon);
                        } else {
                            if (!TextUtils.isEmpty(iconImageUrl)) {
                                ATNativeImageView view = new ATNativeImageView(mContext);
                                view.setImage(iconImageUrl);
                                builder.setIconView(view);
                            }
                        }
                        maxNativeAd = new MaxCustomNativeAd(builder, mNativeAd,mContext);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * MaxNativeAd that keeps its own NativeAd and registers it against a MaxNativeAdView.
     */
    private class MaxCustomNativeAd extends MaxNativeAd {
        NativeAd nativeAd;
        Context mContext;
        public MaxCustomNativeAd(Builder builder, NativeAd mNativeAd, Context context) {
            super(builder);
            nativeAd = mNativeAd;
            mContext = context;
        }

        @Override
        public void prepareViewForInteraction(MaxNativeAdView maxNativeAdView) {
            // The MAX main view is taken out and re-hosted inside an ATNativeAdView, which
            // renderAdContainer fills; renderer errors are rethrown unchecked.
            ATNativeAdView adView = new ATNativeAdView(maxNativeAdView.getContext());
            View mainView = maxNativeAdView.getMainView();
            maxNativeAdView.removeView(mainView);
            maxNativeAdView.addView(adView);
            try {
                nativeAd.renderAdContainer(adView,mainView);
            } catch (Throwable e) {
                throw new RuntimeException( e );
            }

            // Must return all clickable views to register a click event
            final List<View> clickableViews = new ArrayList<>( 6 );
            if ( AppLovinSdkUtils.isValidString( getTitle() ) && maxNativeAdView.getTitleTextView() != null )
            {
                clickableViews.add( maxNativeAdView.getTitleTextView() );
            }
            if ( AppLovinSdkUtils.isValidString( getAdvertiser() ) && maxNativeAdView.getAdvertiserTextView() != null )
            {
                clickableViews.add( maxNativeAdView.getAdvertiserTextView() );
            }
            if ( AppLovinSdkUtils.isValidString( getBody() ) && maxNativeAdView.getBodyTextView() != null )
            {
                clickableViews.add( maxNativeAdView.getBodyTextView() );
            }
            if ( AppLovinSdkUtils.isValidString( getCallToAction() ) && maxNativeAdView.getCallToActionButton() != null)
            {
                clickableViews.add( maxNativeAdView.getCallToActionButton() );
            }
            if ( getIcon() != null && maxNativeAdView.getIconImageView() != null )
            {
                clickableViews.add( maxNativeAdView.getIconImageView() );
            }
            if ( getMediaView() != null && maxNativeAdView.getMediaContentViewGroup() != null)
            {
                clickableViews.add( maxNativeAdView.getMediaContentViewGroup() );
            }
            // Maps each MAX view slot to its AnyThink role, with the main view as parent and the
            // media group as main image.
            ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
            nativePrepareInfo.setTitleView( maxNativeAdView.getTitleTextView() );
            nativePrepareInfo.setDescView( maxNativeAdView.getBodyTextView() );
            nativePrepareInfo.setCtaView( maxNativeAdView.getCallToActionButton() );
            nativePrepareInfo.setAdLogoView( maxNativeAdView.getOptionsContentViewGroup() );
            nativePrepareInfo.setParentView( mainView );
            nativePrepareInfo.setMainImageView( maxNativeAdView.getMediaContentViewGroup() );
            nativePrepareInfo.setIconView( maxNativeAdView.getIconImageView() );
            nativePrepareInfo.setClickViewList( clickableViews );
            nativeAd.prepare( adView, nativePrepareInfo);
        }

    }

    /**
     * MaxNativeAd delivered by renderNativeAd; it keeps the material for labels but registers
     * views with the outer mNativeAd field.
     */
    private class TopOnNativeAd
            extends MaxNativeAd
    {
        ATNativeMaterial adMaterial;
        public TopOnNativeAd(MaxNativeAd.Builder builder,ATNativeMaterial adMaterial ) {
            super( builder );
            this.adMaterial = adMaterial;
        }

        @Override
        public boolean prepareForInteraction(List<View> clickableViews, ViewGroup container) {
            // Guards against a missing ad from renderNativeAd; the base class e logs the error and
            // false is returned.
            if ( mNativeAd == null )
            {
                e( "Failed to register native ad views: native ad is null." );
                return false;
            }
            // Only MaxNativeAdView containers are wired; any other container returns true without
            // registering anything.
            if (container instanceof MaxNativeAdView) {
                MaxNativeAdView maxNativeAdView = ((MaxNativeAdView) container);
                ATNativeAdView adView = new ATNativeAdView(maxNativeAdView.getContext());
                View mainView = maxNativeAdView.getMainView();
                maxNativeAdView.removeView(mainView);
                maxNativeAdView.addView(adView);
                try {
                    // The main view is moved into the new ATNativeAdView and rendered there; any
                    // renderer error is rethrown unchecked.
                    mNativeAd.renderAdContainer(adView, mainView);
                } catch (Throwable e) {
                    throw new RuntimeException( e );
                }
                // One bottom-aligned layout params object is shared by the optional source and
                // warning labels added below.
                RelativeLayout.LayoutParams adFromParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adFromParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                TextView adFromView = null;
                TextView adWarningView = null;
                String adFrom = adMaterial.getAdFrom();
                if (!TextUtils.isEmpty(adFrom)) {
                    adFromView = new TextView(container.getContext());
                    adFromView.setText(adFrom);
                    adFromView.setTextSize(8);
                    // The source label is only attached when the main view is a ViewGroup; it is
                    // still passed to the prepare info either way.
                    if (mainView instanceof ViewGroup) {
                        ((ViewGroup) mainView).addView(adFromView,adFromParams);
                    }
                }

                String adWarning = adMaterial.getWarning();
                if (!TextUtils.isEmpty(adWarning)) {
                    adWarningView = new TextView(container.getContext());
                    adWarningView.setText(adWarning);
                    if (mainView instanceof ViewGroup) {
                        ((ViewGroup) mainView).addView(adWarningView,adFromParams);
                    }
                }
                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                nativePrepareInfo.setTitleView( maxNativeAdView.getTitleTextView() );
                nativePrepareInfo.setDescView( maxNativeAdView.getBodyTextView() );
                nativePrepareInfo.setCtaView( maxNativeAdView.getCallToActionButton() );
                nativePrepareInfo.setAdLogoView( maxNativeAdView.getOptionsContentViewGroup() );
                nativePrepareInfo.setParentView( mainView );
                nativePrepareInfo.setMainImageView( maxNativeAdView.getMediaContentViewGroup() );
                nativePrepareInfo.setIconView( maxNativeAdView.getIconImageView() );
                nativePrepareInfo.setDomainView(maxNativeAdView.getAdvertiserTextView());
                nativePrepareInfo.setAdFromView(adFromView);
                nativePrepareInfo.setWarningView(adWarningView);

                // A null list leaves the prepare info's click list at its default.
                if (clickableViews!=null) {
                    nativePrepareInfo.setClickViewList(clickableViews);
                }
                mNativeAd.prepare(adView, nativePrepareInfo);
            }
            return true;
        }

        @Override
        public void prepareViewForInteraction(final MaxNativeAdView maxNativeAdView)
        {
            // Must return all clickable views to register a click event
            final List<View> clickableViews = new ArrayList<>( 5 );
            if ( maxNativeAdView.getTitleTextView() != null )
            {
                clickableViews.add( maxNativeAdView.getTitleTextView() );
            }
            if ( maxNativeAdView.getAdvertiserTextView() != null )
            {
                clickableViews.add( maxNativeAdView.getAdvertiserTextView() );
            }
            if ( maxNativeAdView.getBodyTextView() != null )
            {
                clickableViews.add( maxNativeAdView.getBodyTextView() );
            }
            if ( maxNativeAdView.getCallToActionButton() != null )
            {
                clickableViews.add( maxNativeAdView.getCallToActionButton() );
            }
            if ( maxNativeAdView.getIconImageView() != null )
            {
                clickableViews.add( maxNativeAdView.getIconImageView() );
            }
            prepareForInteraction( clickableViews, maxNativeAdView );
        }
    }

    private void printLogs(String s) {
    }


}

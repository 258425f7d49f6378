/*
 * Drives every AppLovin MAX ad for one activity in a fixed start order. initPlugin registers the
 * listener and, when UMP is on, waits for the consent form. startSdks then starts the statistics
 * plugins and the backend config fetch, and either outcome calls startMax. startMax stops if
 * consent forbids ads and otherwise initialises MAX. onSdkInitialized runs on the UI thread: it
 * sets sdkReady, builds the reward, interstitial and banner controllers, then replays any native
 * or banner requests that arrived earlier. Controllers call back into the public methods here,
 * such as onAdReady, onAdClosed and loadNativeBannerAt, and the public fields are the state they
 * share.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.applovin.BaseAdController;
import ads.applovin.InterstitialAdController;
import ads.applovin.LayoutIds;
import ads.applovin.NativeAdLayoutConfig;
import ads.applovin.NativeAdPresenter;
import ads.applovin.RewardVideoAd;
import ads.applovin.SlideInBanner;
import ads.applovin.ViewIds;
import ads.registry.AdRegistry;
import app.config.EmptyStrings;
import app.sdk.SdkManager;
import callback.AdListener;
import modules.AdInitParams;
import modules.AdPlugin;
import modules.ConfigCallback;
import util.StringUtils;

/**
 * The AppLovin MAX ad plugin: SdkManager creates it from SdkConfig.ad_class_path and drives it.
 * After consent it starts the statistics plugins, the backend SDK and MAX, then creates the
 * controllers that the config's banner, interstitial, reward and native entries name.
 */
public class ApplovinAd implements AdPlugin {
    private static final String TAG = "ApplovinAd";
    /**
     * These are the only banner alignments onAdReward accepts. Any other string leaves the
     * previous position in place.
     */
    private static final List<String> POSITIONS = Arrays.asList(
            "top_left", "top_center", "top_right", "bottom_left", "bottom_center", "bottom_right");

    /**
     * Null until startMax runs with consent. It is static, so it is shared by every instance and
     * by other classes.
     */
    public static AppLovinSdk appLovinSdk;
    /** How long TpAdapter serves a cached TopOn ad, in ms. */
    public static long cacheTimeMillis = 1800000;
    public static boolean bannerShown = false, customNetworkPaid = false;
    public static double preloadEcpm = 0, toponRevenue = 0, unshownAdValue = 0;

    /**
     * Never null after initPlugin, because a no-op listener replaces a missing one. That lets
     * showVideo call doFail without a null check.
     */
    public AdListener callback;
    private Activity activity;
    /**
     * Empty until onSdkInitialized builds it. The icon loaders read it through getCustomData and
     * are only created after that, so they get the built value.
     */
    private String customData = "";
    /**
     * sdkReady becomes true only in onSdkInitialized. The two Requested flags remember native
     * calls that came earlier, so onSdkInitialized can run them once.
     */
    private boolean sdkReady = false, nativeBannerRequested = false, nativeInterstitialRequested = false;
    /**
     * Bound to the main looper, so delayed interstitial requests run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** -999 marks a banner size as unset. */
    public int bannerWidth = -999, bannerHeight = -999;
    public String bannerPosition = "bottom_center";
    public int bannerMarginLeft = 0, bannerMarginTop = 0, bannerMarginRight = 0, bannerMarginBottom = 0;
    public long bannerCacheSeconds = 90;
    /**
     * bannerClosed starts from is_hide_banner and blocks showing. bannerPending means a show was
     * asked for but no banner has reported onBannerDisplayed yet.
     */
    public boolean bannerClosed = false, bannerPending = false, bannerShowing = false;
    public String nativeStyle = "default";
    public ApplovinNativeBanner2 fallbackBanner;
    /**
     * Holds one router per banner_configs entry of a known type, in config order. Null and unknown
     * entries are skipped, so a router's position in this list can differ from its config index.
     */
    private final List<ApplovinAdRouter> routers = new ArrayList<>();

    public JSONObject nativeBannerConfig = new JSONObject();
    public int nativeBannerWidth = 0, nativeBannerHeight = 0;
    public String nativeBannerPosition = "bottom_center";
    public int nativeBannerMarginLeft = 0, nativeBannerMarginTop = 0, nativeBannerMarginRight = 0, nativeBannerMarginBottom = 0;
    /** Seconds a native banner stays up after being swapped in. */
    public int bannerHideDelay = 10;
    public boolean keepCurrentAd = false, nativeBannerPaid = false;
    /**
     * Runs parallel to iconContainers: entry i of each belongs to the same native icon, and
     * notifyAdEvent walks both with one index.
     */
    private final List<NativeAdLayoutConfig> iconConfigs = new ArrayList<>();
    private final List<RelativeLayout> iconContainers = new ArrayList<>();

    public boolean isShowing = false;
    /**
     * Start of the last show, in ms. It is 0 at first, so before any show the elapsed time is huge
     * and the interval check passes.
     */
    public long showStartTime = 0;
    public long interExpireSec = 3600;
    public long cacheSeconds = 60;
    /**
     * Set by requestInterstitial and cleared by the first onAdReady or by onAdClosed. This flag is
     * what lets only one controller show per request.
     */
    private boolean showRequested = false;
    /**
     * One slot per interstitial_configs entry, at its config index. Default entries are filled at
     * SDK init, native and template ones in initNativeInterstitial, and the rest stay null, so
     * every loop checks for null. The array is empty before init, so loops over it then do
     * nothing.
     */
    private BaseAdController[] interstitials = new BaseAdController[0];
    private boolean nativeInterstitialsCreated = false;
    /**
     * Null when reward_video_pos_id is empty; showVideo then reports a failure to the listener.
     */
    private RewardVideoAd rewardVideo;

    @Override
    public void initPlugin(Context context, AdInitParams params) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        AdListener listener = params != null ? params.adListener : null;
        // The registry gets the caller's listener as given, possibly null, before the no-op
        // default is chosen.
        AdRegistry.register(listener);
        callback = listener != null ? listener : new AdListener() {
            @Override
            public void doComplete(String type) {
            }

            @Override
            public void doFail(String type, String message) {
            }
        };
        // When is_hide_banner is true, the init replay skips showBanner until onAdReward clears
        // the flag.
        bannerClosed = SdkManager.getBooleanConfig("is_hide_banner");
        // With UMP on, the SDKs start only after the consent form settles, whether or not it
        // reported an error. startMax then checks whether ads may be requested.
        if (SdkManager.umpEnabled) {
            Log.d(TAG, "consent requested");
            ConsentManager.getInstance(activity).requestConsent(activity, formError -> {
                Log.d(TAG, "consent settled, error: " + formError);
                startSdks();
            });
        } else {
            startSdks();
        }
    }

    private void startSdks() {
        SdkManager.initStatPlugins(activity);
        // Both outcomes go on to startMax, so MAX starts with whichever config is in force: merged
        // on success, local on failure.
        SdkManager.initSdk(activity, new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject config) {
                Log.d(TAG, "server config merged");
                startMax();
            }

            @Override
            public void onFailure(JSONObject config) {
                Log.d(TAG, "server config failed, local config kept");
                startMax();
            }
        });
    }

    /** Runs once the config is settled, so every controller is created from the merged config. */
    private void startMax() {
        // Without consent this returns for good. sdkReady stays false, so later native and banner
        // calls are only recorded and nothing loads.
        if (SdkManager.umpEnabled && !ConsentManager.getInstance(activity).canRequestAds()) {
            Log.d(TAG, "ads not allowed by consent");
            return;
        }
        appLovinSdk = AppLovinSdk.getInstance(activity);
        // Controller setup is moved onto the UI thread because it creates views and adds them to
        // the activity.
        appLovinSdk.initializeSdk(configuration -> activity.runOnUiThread(this::onSdkInitialized));
    }

    private void onSdkInitialized() {
        Log.d(TAG, "MAX initialised");
        // Set before the replays below, because initNativeInterstitial and initNativeBanner only
        // record the request while sdkReady is false.
        sdkReady = true;
        // Built before any loader is created, so every loader can attach it.
        customData = SdkManager.buildAttributionParams(activity);
        String rewardId = SdkManager.getStringConfig("reward_video_pos_id");
        if (!TextUtils.isEmpty(rewardId)) {
            rewardVideo = new RewardVideoAd();
            rewardVideo.init(activity, this, rewardId);
        }
        JSONArray inters = configArray("interstitial_configs");
        // Sized to the whole config so slot i matches entry i, even for native and template
        // entries that are filled later.
        interstitials = new BaseAdController[inters.length()];
        for (int i = 0; i < inters.length(); i++) {
            JSONObject entry = inters.optJSONObject(i);
            // Only default interstitials are built and preloaded here. Native and template types
            // wait for initNativeInterstitial.
            if (entry != null && "default".equals(entry.optString("type"))) {
                InterstitialAdController controller = new InterstitialAdController();
                controller.setup(this, activity, entry.optString("id"), i, newContainer());
                interstitials[i] = controller;
                controller.retryLoad();
            }
        }
        JSONArray banners = configArray("banner_configs");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject entry = banners.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            ApplovinAdRouter router = new ApplovinAdRouter(this);
            String id = entry.optString("id");
            // The type picks which router slot is filled: default goes to primaryAd, native to
            // secondaryAd, template to fallbackAd. Any other type continues the for loop and adds
            // no router. For example, types default, other, native give two routers, built with
            // config indexes 0 and 2.
            switch (entry.optString("type")) {
                case "default":
                    router.primaryAd = new MaxBannerController();
                    router.primaryAd.setup(this, activity, id, i, newContainer());
                    break;
                case "native":
                    router.secondaryAd = new NativeBannerController();
                    router.secondaryAd.initialize(this, activity, id, i, newContainer());
                    break;
                case "template":
                    router.fallbackAd = new ads.applovin.NativeBannerController();
                    router.fallbackAd.setup(this, activity, id, i, newContainer());
                    break;
                default:
                    continue;
            }
            routers.add(router);
        }
        // Replays requests made before init, in this order: native interstitials, native banner,
        // then the banner itself.
        if (nativeInterstitialRequested) {
            initNativeInterstitial();
        }
        if (nativeBannerRequested) {
            initNativeBanner();
        }
        if (bannerPending && !bannerClosed) {
            showBanner();
        }
    }

    /**
     * A missing key gives an empty array, so callers' loops simply run zero times.
     */
    private JSONArray configArray(String key) {
        JSONArray array = SdkManager.getArrayConfig(key);
        return array != null ? array : new JSONArray();
    }

    /** Each controller empties its parent, so each gets its own full-screen layout. */
    private RelativeLayout newContainer() {
        RelativeLayout layout = new RelativeLayout(activity);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void initNativeInterstitial() {
        // Before init only the request is recorded; onSdkInitialized calls this method again.
        if (!sdkReady) {
            nativeInterstitialRequested = true;
            return;
        }
        // Later calls build nothing new. Instead, every interstitial, default ones included, is
        // asked to load again.
        if (nativeInterstitialsCreated) {
            for (BaseAdController controller : interstitials) {
                if (controller != null) {
                    controller.retryLoad();
                }
            }
            return;
        }
        nativeInterstitialsCreated = true;
        JSONArray inters = configArray("interstitial_configs");
        // Also bounded by the array length, so a config that has grown since init cannot index
        // past the array.
        for (int i = 0; i < inters.length() && i < interstitials.length; i++) {
            JSONObject entry = inters.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            if ("native".equals(entry.optString("type"))) {
                ApplovinNativeInterstitial controller = new ApplovinNativeInterstitial();
                controller.setup(this, activity, entry.optString("id"), i, newContainer());
                // Fills the slot left null at init. Default slots are never touched here, since
                // their type differs.
                interstitials[i] = controller;
                controller.retryLoad();
            } else if ("template".equals(entry.optString("type"))) {
                // The presenter is stored without a load here. It is first asked to load when
                // requestInterstitial or onAdClosed reach it.
                NativeAdPresenter presenter = new NativeAdPresenter();
                presenter.init(this, activity, entry.optString("id"), i, newContainer());
                interstitials[i] = presenter;
            }
        }
    }

    @Override
    public void initNativeBanner() {
        if (!sdkReady) {
            nativeBannerRequested = true;
            return;
        }
        // The body runs once: after a fallback banner or any icon exists, later calls return. If
        // neither is configured, each call reads the config again and builds nothing.
        if (fallbackBanner != null || !iconConfigs.isEmpty()) {
            return;
        }
        JSONArray nativeBanners = configArray("native_banner_configs");
        if (nativeBanners.length() > 0) {
            // Only the first native_banner_configs entry is used.
            nativeBannerConfig = nativeBanners.optJSONObject(0);
            fallbackBanner = new ApplovinNativeBanner2();
            fallbackBanner.init(this, activity, nativeBannerConfig.optString("id"), newContainer(), true);
        }
        JSONArray icons = configArray("native_icon_configs");
        for (int i = 0; i < icons.length(); i++) {
            JSONObject entry = icons.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            // The binder ties each native asset to a view id in the MAX layout, so one view can
            // show any loaded ad.
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(LayoutIds.max_native_ad_layout)
                    .setTitleTextViewId(ViewIds.title_text_view)
                    .setMediaContentViewGroupId(ViewIds.media_view_container)
                    .setCallToActionButtonId(ViewIds.cta_button)
                    .setOptionsContentViewGroupId(ViewIds.ad_options_view)
                    .setBodyTextViewId(ViewIds.body_text_view)
                    .setIconImageViewId(ViewIds.icon_image_view)
                    .setAdvertiserTextViewId(ViewIds.advertiser_textView)
                    .build();
            MaxNativeAdView view = new MaxNativeAdView(binder, activity);
            MaxNativeAdLoader loader = new MaxNativeAdLoader(entry.optString("id"), activity);
            loader.setCustomData(getCustomData());
            // A revenue payment is treated as the impression: it is reported and also logged as a
            // shown ad.
            loader.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    reportRevenue(ad);
                    onAdShown();
                }
            });
            loader.setNativeAdListener(new MaxNativeAdListener());
            RelativeLayout container = new RelativeLayout(activity);
            container.addView(view);
            // Icons start hidden until notifyAdEvent or showFloatIcon reveals them.
            container.setVisibility(View.GONE);
            // Each icon sits in its own full-screen layout so that showFloatIcon can place it by
            // margins.
            newContainer().addView(container);
            NativeAdLayoutConfig config = new NativeAdLayoutConfig();
            // Screen width and height are read once, at creation time.
            config.setup(loader, container, view, activity.getResources().getDisplayMetrics().widthPixels,
                    activity.getResources().getDisplayMetrics().heightPixels);
            iconConfigs.add(config);
            iconContainers.add(container);
        }
    }

    public String getCustomData() {
        return customData;
    }

    /** Passes the revenue to the statistics plugins; Singular takes it as ad revenue. */
    public void reportRevenue(MaxAd ad) {
        Bundle bundle = new Bundle();
        // The revenue goes into a Bundle under a resolved key, the Bundle goes into a map under
        // another resolved key, and the map is reported under a resolved event name.
        bundle.putDouble(StringUtils.resolve(EmptyStrings.REVENUE_KEY), ad.getRevenue());
        Map<String, Object> params = new HashMap<>();
        params.put(StringUtils.resolve(EmptyStrings.AD_BUNDLE_KEY), bundle);
        SdkManager.reportEvent(StringUtils.resolve(EmptyStrings.AD_REVENUE_EVENT), params);
    }

    /**
     * Only logs; nothing is reported from here.
     */
    public static void trackRevenue(double revenue, int format) {
        Log.d(TAG, "revenue " + revenue + " for format " + format);
    }

    public void logRevenueEvent(String name) {
        SdkManager.logEvent(name);
    }

    public void onAdShown() {
        Log.d(TAG, "ad shown");
    }

    public void onAdLoaded(MaxAd ad) {
        // Sets the global flag for any loaded ad; the ad itself is not read.
        SdkManager.adLoaded = true;
    }

    public void onAdClicked() {
        Log.d(TAG, "ad clicked");
    }

    // region banners

    @Override
    public void onAdReward(String align) {
        // Clears any earlier close and marks a banner as wanted. An alignment outside POSITIONS
        // leaves the old position: bottom_left moves both banner kinds, while center keeps
        // bottom_center.
        bannerClosed = false;
        bannerPending = true;
        if (POSITIONS.contains(align)) {
            bannerPosition = align;
            nativeBannerPosition = align;
        }
        // Before init, bannerPending alone is enough for onSdkInitialized to show the banner.
        if (sdkReady) {
            showBanner();
        }
    }

    private void showBanner() {
        // Every router lays itself out again so the new position applies, but only the first
        // router is shown. Later routers are reached through loadNativeBannerAt.
        for (ApplovinAdRouter router : routers) {
            router.updateLayout();
        }
        if (!routers.isEmpty()) {
            routers.get(0).show();
        }
    }

    @Override
    public void onAdClosed(String adId) {
        bannerClosed = true;
        bannerPending = false;
        bannerShowing = false;
        destroyBanners();
    }

    private void destroyBanners() {
        for (ApplovinAdRouter router : routers) {
            router.destroy();
        }
        if (fallbackBanner != null) {
            fallbackBanner.destroy();
        }
    }

    public void onBannerLoaded() {
        Log.d(TAG, "banner loaded");
    }

    public void onBannerDisplayed() {
        // Clearing pending keeps doResume from showing a banner that is already up.
        bannerPending = false;
        bannerShowing = true;
    }

    /** Moves on to the banner router at index, and past the last one to the native fallback. */
    public void loadNativeBannerAt(int index) {
        // A closed banner ends the chain.
        if (bannerClosed) {
            return;
        }
        // For example, with two routers, index 1 shows the second router and index 2 refreshes the
        // fallback banner if there is one.
        if (index < routers.size()) {
            routers.get(index).show();
        } else if (fallbackBanner != null) {
            fallbackBanner.refresh();
        }
    }

    /**
     * Pauses only the default MAX banners; native and template slots are left as they are.
     */
    public void hideDefaultBanner() {
        for (ApplovinAdRouter router : routers) {
            if (router.primaryAd != null) {
                router.primaryAd.pause();
            }
        }
        bannerShowing = false;
    }

    @Override
    public void notifyAdEvent(String text) {
        // Text that is not a JSON object is ignored. The parsed object itself is dropped, because
        // each icon config takes the raw text.
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < iconConfigs.size(); i++) {
            // Every icon gets the same config and is made visible.
            iconConfigs.get(i).applyConfig(text);
            iconContainers.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFloatIcon(int x, int y) {
        for (RelativeLayout container : iconContainers) {
            // Each icon gets fresh layout params, so any earlier rules are dropped. All icons land
            // at the same x and y margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = x;
            params.topMargin = y;
            container.setLayoutParams(params);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFloatIcon() {
        for (RelativeLayout container : iconContainers) {
            container.setVisibility(View.GONE);
        }
    }

    // endregion

    // region interstitials and video

    @Override
    public void showInterstitial() {
        // The interval is in seconds. For example, an interval of 30 and a show 20000 ms ago give
        // 20 < 30, so the call is skipped.
        int interval = SdkManager.getIntConfig("interstitial_show_interval");
        if (isShowing || (System.currentTimeMillis() - showStartTime) / 1000 < interval) {
            Log.d(TAG, "interstitial skipped: showing or inside the show interval");
            return;
        }
        int delay = SdkManager.getIntConfig("interstitial_delay_show_time");
        // A negative delay counts as 0. The delay is in seconds, so 2 becomes 2000 ms.
        handler.postDelayed(this::requestInterstitial, Math.max(0, delay) * 1000L);
    }

    /**
     * Ready controllers are asked first, in config order: a fresh ad answers onAdReady at once and
     * an expired one reloads. Then the others load, and the first to answer shows.
     */
    private void requestInterstitial() {
        showRequested = true;
        for (boolean ready : new boolean[]{true, false}) {
            for (BaseAdController controller : interstitials) {
                // showRequested is checked for each controller. A ready controller that answers at
                // once through onAdReady clears it, so no later controller is asked. For example,
                // with A not ready and B ready, B is asked first; if B answers, A is never asked
                // to load.
                if (showRequested && controller != null && controller.isReady() == ready) {
                    controller.showWhenReady();
                }
            }
        }
    }

    @Override
    public void showFullScreenVideo() {
        // Full-screen video takes the interstitial path, with the same interval and delay.
        showInterstitial();
    }

    /** A controller has an ad: the first one to answer a pending request shows it. */
    public void onAdReady(BaseAdController controller) {
        // Answers after the first one, or while an ad is on screen, are ignored.
        if (!showRequested || isShowing) {
            return;
        }
        showRequested = false;
        // The show counters and lastShowTime are updated before showNow, so the interval counts
        // from this moment.
        showStartTime = System.currentTimeMillis();
        SdkManager.showCount++;
        SdkManager.sessionShowCount++;
        SdkManager.lastShowTime = showStartTime;
        controller.showNow();
    }

    public void onBeforeShow() {
        // Moves the interval start to the moment the ad is actually shown.
        showStartTime = System.currentTimeMillis();
    }

    /**
     * Handles an interstitial close; state is not read. Clearing both flags lets the next
     * showInterstitial through, and every controller reloads.
     */
    public void onAdClosed(int state) {
        Log.d(TAG, "interstitial hidden");
        isShowing = false;
        showRequested = false;
        for (BaseAdController controller : interstitials) {
            if (controller != null) {
                controller.retryLoad();
            }
        }
    }

    @Override
    public void showVideo() {
        if (rewardVideo != null) {
            rewardVideo.showAd();
        } else {
            // The failure message comes from an encoded constant through StringUtils.decode.
            callback.doFail("Video", StringUtils.decode(EmptyStrings.adFailMessage));
        }
    }

    // endregion

    @Override
    public void showPrivacyAgreement() {
        // Reopens the consent form. The result is only logged, and no SDK is started or stopped
        // here.
        ConsentManager.getInstance(activity).requestConsent(activity,
                formError -> Log.d(TAG, "privacy consent settled, error: " + formError));
    }

    @Override
    public void showNativeMoreGame() {
        SlideInBanner.getInstance(activity).showBanner(activity);
    }

    @Override
    public void gameExit() {
        // Exit releases the same things as doDestroy.
        doDestroy();
    }

    @Override
    public void doDestroy() {
        // Banners are destroyed first, then each interstitial controller is released.
        destroyBanners();
        for (BaseAdController controller : interstitials) {
            if (controller != null) {
                controller.release();
            }
        }
        // activity is null when initPlugin never ran.
        if (activity != null) {
            SlideInBanner.getInstance(activity).hideBanner();
        }
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
        // A rotation or resize lays out each router and the fallback banner again.
        for (ApplovinAdRouter router : routers) {
            router.updateLayout();
        }
        if (fallbackBanner != null) {
            fallbackBanner.updateLayout();
        }
    }

    @Override
    public void doPause() {
        for (ApplovinAdRouter router : routers) {
            // Only the routers are told about pauses.
            router.paused = true;
        }
    }

    @Override
    public void doResume() {
        for (ApplovinAdRouter router : routers) {
            router.paused = false;
        }
        // A banner that was asked for but never displayed is tried again on resume.
        if (sdkReady && bannerPending && !bannerClosed) {
            showBanner();
        }
    }

    /**
     * The remaining lifecycle hooks do nothing in this plugin.
     */
    @Override
    public void doApplication(Context context) {
    }

    @Override
    public void doAttachBaseContext(Context context) {
    }

    @Override
    public void doOnLowMemory() {
    }

    @Override
    public void doOnTerminate() {
    }

    @Override
    public void doOnTrimMemory() {
    }

    @Override
    public void doRestart() {
    }

    @Override
    public void doStart() {
    }

    @Override
    public void doStop() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void gotoMiniGameIntent() {
    }

    @Override
    public void gotoYSIntent() {
    }
}

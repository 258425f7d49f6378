/*
 * Tests TpAdapter, which serves MAX banner, interstitial, rewarded and native requests with the
 * com.anythink classes, under Robolectric. Each test gets a freshly initialised adapter. It passes
 * MAX listeners built as dynamic proxies, which record every callback into calls and its argument
 * into args. It then runs queued callbacks by advancing simulated time through GameHost.idle. SDK
 * requests are counted from log lines under the TopOnStandIn tag. Static state shared with
 * ApplovinAd (init flag, cache time, banner flag, preload eCPM, topon.ecpm) is restored after each
 * test.
 */
package com.applovin.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.applovin.ApplovinAd;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ads.applovin.AdPlacementInfo;
import ads.applovin.LayoutIds;
import ads.applovin.ViewIds;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class TpAdapterTest {
    /**
     * Callbacks in arrival order as "method arg"; tests compare the whole list, so both order and
     * count matter.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Keyed by method name only, so a later callback of the same name overwrites the earlier
     * argument.
     */
    private final Map<String, Object> args = new HashMap<>();
    private Activity activity;
    private TpAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = newAdapter();
        // Drops the onCompletion recorded by newAdapter(), so each test's list starts with its own
        // callbacks.
        calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        // The initialized flag is static and survives between adapters, which is why a second
        // newAdapter() does not init again; clearing it lets the next test's setUp run a real
        // init.
        GameHost.reset();
        System.clearProperty("topon.ecpm");
        // 1800000 ms is 30 minutes of cache time; tests lower it to force or test expiry.
        ApplovinAd.cacheTimeMillis = 1800000;
        ApplovinAd.bannerShown = false;
        ApplovinAd.preloadEcpm = 0;
        Field initialized = TpAdapter.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
    }

    /**
     * The server bundle carries app_id A1 and app_key K1, which the init log line must show.
     */
    private TpAdapter newAdapter() {
        TpAdapter tp = new TpAdapter(AppLovinSdk.getInstance(activity));
        Bundle server = new Bundle();
        server.putString("app_id", "A1");
        server.putString("app_key", "K1");
        tp.initialize(() -> server, activity, max(MaxAdapter.OnCompletionListener.class));
        return tp;
    }

    /** A MAX listener recording "method arg" (errors by code, objects by class). */
    @SuppressWarnings("unchecked")
    private <T> T max(Class<T> type) {
        // Every proxied method returns null, which suits the void callbacks of the listener types
        // used here.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // Only the first argument is kept; a is null for no-argument methods, giving bare
            // entries such as onAdViewAdDisplayed.
            Object arg = a == null ? null : a[0];
            args.put(method.getName(), arg);
            // A MaxError shows as its code (204 for no fill below), an enum or null as itself, and
            // anything else as its simple class name. So a reward prints as "onUserRewarded
            // MaxReward", and a null first argument prints as "onNativeAdLoaded null".
            Object shown = arg instanceof MaxError ? ((MaxError) arg).getCode()
                    : arg == null || arg instanceof Enum ? arg : arg.getClass().getSimpleName();
            calls.add(method.getName() + (a == null ? "" : " " + shown));
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T mute(Class<T> type) {
        // Ignores every callback; used to fill caches without adding to calls.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> null);
    }

    /**
     * The server bundle holds the placement id and the eCPM that cached ads are checked against
     * (see cachedAdServedOnlyWhileFreshAndAboveFloor).
     */
    private static MaxAdapterResponseParameters params(String id, double ecpm) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putDouble("ecpm", ecpm);
        return () -> bundle;
    }

    /**
     * Counts SDK calls of one kind, such as "ATInterstitial.load", from their log lines.
     */
    private static long requests(String prefix) {
        return ShadowLog.getLogsForTag("TopOnStandIn").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    /**
     * Advances 100 ms of simulated time so callbacks posted to the main looper run before the next
     * assertion.
     */
    private static void idle() {
        GameHost.idle(100);
    }

    @Test
    public void initializeStartsTopOnOnceAndAnswersEveryCall() {
        // The second adapter finds the static flag set, so only one init line is logged, yet its
        // completion listener is still answered.
        newAdapter();
        assertEquals(1, ShadowLog.getLogsForTag("TopOnStandIn").stream().filter(l -> l.msg.startsWith("init appId=A1 appKey=K1")).count());
        assertEquals(asList("onCompletion INITIALIZED_SUCCESS"), calls);
    }

    @Test
    public void bannerLoadsRendersAndReportsShowClickAndClose() {
        adapter.loadAdViewAd(params("b-1001", 0.5), MaxAdFormat.BANNER, activity, max(MaxAdViewAdapterListener.class));
        idle();
        ATBannerView banner = (ATBannerView) args.get("onAdViewAdLoaded");
        assertEquals("TopOn ad b-1001", ((TextView) banner.findViewById(ViewIds.title)).getText().toString());
        // The flag is already true after load, before the view is attached to anything.
        assertTrue(ApplovinAd.bannerShown);
        // Attaching the banner to the activity and idling is what yields onAdViewAdDisplayed in
        // the expected list.
        activity.addContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        banner.findViewById(ViewIds.ctaButton).performClick();
        // Close detaches the banner from its parent and reaches MAX as onAdViewAdCollapsed.
        banner.findViewById(ViewIds.closeButton).performClick();
        assertNull(banner.getParent());
        assertEquals(asList("onAdViewAdLoaded ATBannerView", "onAdViewAdDisplayed", "onAdViewAdClicked", "onAdViewAdCollapsed"), calls);
    }

    @Test
    public void interstitialLoadsShowsInOrientedViewAndCloses() {
        // The loaded ad's eCPM comes from this property, and the load must copy 1.5 into
        // ApplovinAd.preloadEcpm.
        System.setProperty("topon.ecpm", "1.5");
        adapter.loadInterstitialAd(params("i-2002", 0.5), activity, max(MaxInterstitialAdapterListener.class));
        idle();
        assertEquals(1.5, ApplovinAd.preloadEcpm, 0);
        adapter.showInterstitialAd(params("i-2002", 0.5), activity, max(MaxInterstitialAdapterListener.class));
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown interstitial is the newest child of the content view.
        View shown = content.getChildAt(content.getChildCount() - 1);
        assertEquals("TopOn ad i-2002", ((TextView) shown.findViewById(ViewIds.title)).getText().toString());
        shown.findViewById(ViewIds.ctaButton).performClick();
        shown.findViewById(ViewIds.closeButton).performClick();
        assertNull(shown.getParent());
        assertEquals(asList("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden"), calls);
    }

    @Test
    public void rewardedLoadsShowsRewardsAndMapsNoFill() {
        // One listener serves all three calls, so the no-fill failure is appended after the first
        // ad's full show sequence.
        MaxRewardedAdapterListener listener = max(MaxRewardedAdapterListener.class);
        adapter.loadRewardedAd(params("r-3003", 0.5), activity, listener);
        idle();
        adapter.showRewardedAd(params("r-3003", 0.5), activity, listener);
        idle();
        // With topon.nofill set, the load must fail with MAX code 204.
        System.setProperty("topon.nofill", "true");
        adapter.loadRewardedAd(params("r-3003", 0.5), activity, listener);
        idle();
        assertEquals(asList("onRewardedAdLoaded", "onRewardedAdDisplayed", "onUserRewarded MaxReward", "onRewardedAdHidden",
                "onRewardedAdLoadFailed 204"), calls);
    }

    @Test
    public void cachedFullScreenAdsReportToTheServedRequest() {
        // These loads use muted listeners and only fill the interstitial and rewarded caches.
        adapter.loadInterstitialAd(params("i-2002", 0.5), activity, mute(MaxInterstitialAdapterListener.class));
        adapter.loadRewardedAd(params("r-3003", 0.5), activity, mute(MaxRewardedAdapterListener.class));
        idle();
        MaxInterstitialAdapterListener inter = max(MaxInterstitialAdapterListener.class);
        MaxRewardedAdapterListener rewarded = max(MaxRewardedAdapterListener.class);
        // These loads are answered from cache, and the shows must report to these recording
        // listeners, not to the muted ones whose loads fetched the ads.
        adapter.loadInterstitialAd(params("i-2002", 0.5), activity, inter);
        adapter.loadRewardedAd(params("r-3003", 0.5), activity, rewarded);
        adapter.showInterstitialAd(params("i-2002", 0.5), activity, inter);
        adapter.showRewardedAd(params("r-3003", 0.5), activity, rewarded);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // One close click on the top view yields both hidden callbacks, rewarded first, then
        // interstitial.
        content.getChildAt(content.getChildCount() - 1).findViewById(ViewIds.closeButton).performClick();
        assertEquals(asList("onInterstitialAdLoaded", "onRewardedAdLoaded", "onInterstitialAdDisplayed", "onRewardedAdDisplayed",
                "onUserRewarded MaxReward", "onRewardedAdHidden", "onInterstitialAdHidden"), calls);
    }

    @Test
    public void nativeLoadsRendersBindsAndReportsImpressionAndClick() throws Exception {
        MaxNativeAdAdapterListener listener = max(MaxNativeAdAdapterListener.class);
        adapter.loadNativeAd(params("n-4004", 0.5), activity, listener);
        idle();
        // Served from cache without a request; the next load, with cache time 0, treats the cached
        // ad as stale and sends the second makeAdRequest.
        adapter.loadNativeAd(params("n-4004", 0.5), activity, listener);
        ApplovinAd.cacheTimeMillis = 0;
        adapter.loadNativeAd(params("n-4004", 0.5), activity, listener);
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("TopOnStandIn").stream().filter(l -> l.msg.startsWith("ATNative.makeAdRequest")).count());
        adapter.renderNativeAd(listener);
        // Rendering finishes asynchronously, so this polls up to 100 times, sleeping 10 ms of real
        // time and idling. It stops once onNativeAdLoaded carries a non-null ad; the three earlier
        // null loads don't end it because args keeps only the latest value.
        for (int i = 0; i < 100 && args.get("onNativeAdLoaded") == null; i++) {
            Thread.sleep(10);
            idle();
        }
        MaxNativeAd ad = (MaxNativeAd) args.get("onNativeAdLoaded");
        assertEquals("TopOn ad n-4004", ad.getTitle());
        MaxNativeAdView view = new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(LayoutIds.max_native_ad_layout)
                .setTitleTextViewId(ViewIds.title_text_view).build(), activity);
        // Binding plus an idle reports the impression as onNativeAdDisplayed, and clicking the
        // bound title reports onNativeAdClicked.
        ad.prepareViewForInteraction(view);
        idle();
        view.getTitleTextView().performClick();
        // A second render after the first one has been delivered must end in onNativeAdLoadFailed
        // 204.
        adapter.renderNativeAd(listener);
        assertEquals(asList("onNativeAdLoaded null", "onNativeAdLoaded null", "onNativeAdLoaded null", "onNativeAdLoaded TopOnNativeAd", "onNativeAdDisplayed null",
                "onNativeAdClicked null", "onNativeAdLoadFailed 204"), calls);
    }

    @Test
    public void shortPlacementIdIsNoFillWithoutRequest() {
        // An id this short fails every format with 204 before any request, so no log line mentions
        // placement=abc.
        adapter.loadAdViewAd(params("abc", 0.5), MaxAdFormat.BANNER, activity, max(MaxAdViewAdapterListener.class));
        adapter.loadInterstitialAd(params("abc", 0.5), activity, max(MaxInterstitialAdapterListener.class));
        adapter.loadRewardedAd(params("abc", 0.5), activity, max(MaxRewardedAdapterListener.class));
        adapter.loadNativeAd(params("abc", 0.5), activity, max(MaxNativeAdAdapterListener.class));
        idle();
        assertEquals(asList("onAdViewAdLoadFailed 204", "onInterstitialAdLoadFailed 204", "onRewardedAdLoadFailed 204",
                "onNativeAdLoadFailed 204"), calls);
        assertTrue(ShadowLog.getLogsForTag("TopOnStandIn").stream().noneMatch(l -> l.msg.contains("placement=abc")));
    }

    @Test
    public void checkEcpmPassesLevelOrFloorTimesRange() throws Exception {
        // checkEcpm is private, so it is called by reflection and its Boolean result is unboxed.
        Method check = TpAdapter.class.getDeclaredMethod("checkEcpm", ATAdStatusInfo.class, AdPlacementInfo.class);
        check.setAccessible(true);
        AdPlacementInfo slot = new AdPlacementInfo();
        slot.ecpm = 2.0;
        slot.ecpmRange = 0.8;
        // Each status takes its eCPM from topon.ecpm when built. With floor 2.0 and range 0.8 the
        // bar is 2.0 × 0.8 = 1.6, so atBar (1.6) passes and below (1.5) fails.
        System.setProperty("topon.ecpm", "1.6");
        ATAdStatusInfo atBar = new ATAdStatusInfo(false, true, new ATAdInfo("p"));
        System.setProperty("topon.ecpm", "1.5");
        ATAdStatusInfo below = new ATAdStatusInfo(false, true, new ATAdInfo("p"));
        assertTrue((Boolean) check.invoke(adapter, atBar, slot));
        assertFalse((Boolean) check.invoke(adapter, below, slot));
        // A non-zero level lets the 1.5 ad pass despite being under the bar.
        slot.level = 1;
        assertTrue((Boolean) check.invoke(adapter, below, slot));
        slot.level = 0;
        // Back at level 0 with a zero floor, even the 1.6 ad fails. A status built with false,
        // false and no ad info, a null status, and a null slot all return false rather than
        // throwing.
        slot.ecpm = 0;
        assertFalse((Boolean) check.invoke(adapter, atBar, slot));
        assertFalse((Boolean) check.invoke(adapter, new ATAdStatusInfo(false, false, null), slot));
        assertFalse((Boolean) check.invoke(adapter, null, slot));
        assertFalse((Boolean) check.invoke(adapter, atBar, null));
    }

    @Test
    public void cachedAdServedOnlyWhileFreshAndAboveFloor() {
        MaxInterstitialAdapterListener listener = max(MaxInterstitialAdapterListener.class);
        // A 60 s cache window, so freshness can be tested just inside and exactly at the edge.
        ApplovinAd.cacheTimeMillis = 60_000;
        adapter.loadInterstitialAd(params("i-2002", 0.5), activity, listener);
        idle();
        // At 59 s old the cached ad is fresh: the 0.5 request is served from it and the 5.0
        // request fails with 204. Neither reaches the SDK, so only one load call is logged.
        TpAdapter.lastLoadedInterstitialAdTime = System.currentTimeMillis() - 59_000;
        adapter.loadInterstitialAd(params("i-2002", 0.5), activity, listener);
        adapter.loadInterstitialAd(params("i-2002", 5.0), activity, listener);
        assertEquals(1, requests("ATInterstitial.load"));
        // At exactly 60 s the cache counts as expired, so an age equal to cacheTimeMillis is
        // already stale and a second SDK load is made.
        TpAdapter.lastLoadedInterstitialAdTime = System.currentTimeMillis() - 60_000;
        adapter.loadInterstitialAd(params("i-2002", 0.5), activity, listener);
        idle();
        assertEquals(2, requests("ATInterstitial.load"));
        assertEquals(asList("onInterstitialAdLoaded", "onInterstitialAdLoaded", "onInterstitialAdLoadFailed 204",
                "onInterstitialAdLoaded"), calls);
    }
}

/*
 * Runs the interstitial flow end to end under Robolectric. GameHost starts the game, SdkFacade
 * asks for shows, GameHost.idle advances the looper and the clock, and the outcome is read from
 * logged lines counted with count and from SdkManager's static show counters. Every test starts
 * after moveClock has pushed the clock forward. Each one ends with GameHost.reset, because tests
 * write static fields and system properties directly.
 */
package ads.applovin;

import static org.junit.Assert.assertEquals;
import static testing.GameHost.count;

import android.widget.RelativeLayout;

import com.ad.applovin.ApplovinAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.sdk.SdkManager;
import sdk.facade.SdkFacade;
import testing.GameHost;

/**
 * The ad code reads System.currentTimeMillis: instrumented, it follows the idled main looper. That
 * clock starts near 0, so it is first moved past the load throttles and the show interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.sdk", "ads.applovin", "com.ad.applovin"})
public class InterstitialTest {
    @Before
    public void moveClock() {
        // Runs before GameHost.start in every test, so the app always starts at 60000 ms.
        GameHost.idle(60000);
    }

    @After
    public void reset() throws Exception {
        GameHost.reset();
    }

    @Test
    public void firstReadyInterstitialShowsClosesReloadsAndTheIntervalHoldsTheNext() {
        GameHost host = GameHost.start();
        // Gives the first loads 6 s to finish before the first show request.
        GameHost.idle(6000);
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        // The first show is expected to be the native interstitial, not the default one.
        assertEquals(1, count("AdBridge", "ad NATIVE_INTERSTITIAL SHOW_SUCCESS"));
        assertEquals(1, SdkManager.showCount);
        // Closing the shown ad is expected to start a reload, which appears as a second
        // REQUEST_SUCCESS line.
        host.activity.findViewById(ViewIds.closeButton).performClick();
        GameHost.idle(500);
        assertEquals(2, count("AdBridge", "ad NATIVE_INTERSTITIAL REQUEST_SUCCESS"));
        // About 1 s after the first show, this request is expected to be held back by the show
        // interval, so showCount stays 1.
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        assertEquals(1, SdkManager.showCount);
        // After 25 s more, about 26 s after the first show, the interval has passed and this
        // request shows.
        GameHost.idle(25000);
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        assertEquals(2, SdkManager.showCount);
    }

    @Test
    public void anExpiredNativeAdReloadsWhileTheFreshDefaultOneShows() {
        GameHost.start();
        // After 61 s without a show, the loaded native ad is older than its expiry window.
        GameHost.idle(61000);
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        // The default interstitial shows instead, and the stale native ad is requested again,
        // giving the second REQUEST_SUCCESS.
        assertEquals(1, count("AdBridge", "ad INTERSTITIAL SHOW_SUCCESS"));
        assertEquals(0, count("AdBridge", "ad NATIVE_INTERSTITIAL SHOW_SUCCESS"));
        assertEquals(2, count("AdBridge", "ad NATIVE_INTERSTITIAL REQUEST_SUCCESS"));
    }

    @Test
    public void noFillRetriesWithBackoffUpToTheMaximumAndShowsNothing() {
        // Both listed formats get no fill for the whole test.
        System.setProperty("max.nofill", "INTERSTITIAL,NATIVE");
        GameHost.start();
        // Waits 2 + 4 + 8 + 16 = 30 s. The first load plus four retries with doubling delays gives
        // 5 loadAd calls.
        GameHost.idle(2000 + 4000 + 8000 + 16000);
        assertEquals(5, count("AppLovinStandIn", "INTERSTITIAL loadAd"));
        // The next retry comes 32 s later, which makes the sixth load.
        GameHost.idle(32000);
        assertEquals(6, count("AppLovinStandIn", "INTERSTITIAL loadAd"));
        // Another 120 s adds no load, so six is the maximum.
        GameHost.idle(120000);
        assertEquals(6, count("AppLovinStandIn", "INTERSTITIAL loadAd"));
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        // With nothing loaded, the show request shows nothing.
        assertEquals(0, SdkManager.showCount);
    }

    @Test
    public void sessionCapLetsOnlyEveryCycleThCallThrough() {
        GameHost.start();
        // Sets the cap state by hand. The session limit is already reached, at 2 of 2, and every
        // 3rd call past it is let through.
        SdkManager.showCycle = 3;
        SdkManager.sessionShowLimit = 2;
        SdkManager.sessionShowCount = 2;
        SdkFacade.showInterstitial();
        SdkFacade.showInterstitial();
        // The first two calls are dropped and neither counter moves.
        GameHost.idle(500);
        assertEquals(2, SdkManager.sessionShowCount);
        assertEquals(0, SdkManager.showCount);
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        // The third call shows, and the session count restarts at 1 instead of rising to 3.
        assertEquals(1, SdkManager.sessionShowCount);
        assertEquals(1, SdkManager.showCount);
    }

    @Test
    public void anExpiredDefaultAdReloadsWhenTheRetryIntervalIsZero() throws Exception {
        // Only the native unit gets no fill, so the default interstitial is the ad that loads and
        // later expires.
        System.setProperty("max.nofill", "NATIVE");
        GameHost.start();
        GameHost.idle(6000);
        // The hidden keys are all "", so 0 is both the expiry window and the retry interval.
        SdkManager.mergeConfig(new JSONObject("{\"\":0}"));
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        // Expects two INTERSTITIAL loads: the one from start and the reload of the expired ad at
        // show time.
        assertEquals(2, count("AppLovinStandIn", "INTERSTITIAL loadAd"));
    }

    @Test
    public void aTemplateAdLoadedInTheBackgroundIsOfferedOnlyOnAShow() {
        GameHost host = GameHost.start();
        // Records each controller that the presenter hands to its owner.
        List<BaseAdController> offered = new ArrayList<>();
        ApplovinAd owner = new ApplovinAd() {
            @Override
            public void onAdReady(BaseAdController controller) {
                offered.add(controller);
            }
        };
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.init(owner, host.activity, "T", 0, new RelativeLayout(host.activity));
        // retryLoad loads in the background, and after 100 ms of idling nothing has been offered
        // yet.
        presenter.retryLoad();
        GameHost.idle(100);
        assertEquals(0, offered.size());
        // showWhenReady offers the already loaded ad at once, without any more idling.
        presenter.showWhenReady();
        assertEquals(1, offered.size());
    }
}

/*
 * Runs the statistics plugins and checks the SDK calls they make. Singular and FirebaseAnalytics
 * record each call as a string in a static calls list. Simulated time is advanced with GameHost,
 * and each delay is checked on both sides: nothing at 8 s but init by 10 s for Singular, nothing
 * at 13 s but logging at 15 s for Firebase. tearDown clears both lists and sets umpEnabled back to
 * true, because tests change it.
 */
package com.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Singular;
import com.yg.singular.statistics.MySingular;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.sdk.SdkManager;
import core.SdkInitializer;
import sdk.facade.SdkFacade;
import storage.PrefsHelper;
import testing.GameHost;

/** MySingular's start and attribution, MyFireBase's gate, and ad revenue reaching Singular. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPluginsTest {

    @After
    public void tearDown() throws Exception {
        GameHost.reset();
        SdkManager.umpEnabled = true;
        Singular.calls.clear();
        FirebaseAnalytics.calls.clear();
    }

    /**
     * Prefix match lets callers count one call kind, or one kind with its value, such as
     * "adRevenue   0.001".
     */
    static long count(String prefix) {
        return Singular.calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Test
    public void singularStartsTenSecondsAfterInitOnGooglePlay() {
        GameHost.start();
        // start() alone makes exactly one Singular call, the custom user id, whose text must
        // include googleplay.
        assertEquals(1, Singular.calls.size());
        assertTrue(Singular.calls.get(0).startsWith("setCustomUserId ") && Singular.calls.get(0).contains("googleplay"));
        GameHost.idle(8_000);
        assertEquals(0, count("init"));
        GameHost.idle(2_000);
        assertEquals(List.of("init apiKey=R_SINGULAR_API_ oaid=false"), Singular.calls.subList(1, 2));
    }

    @Test
    public void singularStartRulesByChannel() {
        Context app = RuntimeEnvironment.getApplication();
        // Under Oppo_cn, neither doApplication, init nor a full minute of time may produce any
        // Singular call.
        SdkManager.getSdkConfig().channel = "Oppo_cn";
        MySingular never = new MySingular();
        never.doApplication(app);
        never.init(app);
        GameHost.idle(60_000);
        assertEquals(List.of(), Singular.calls);

        SdkInitializer.init(app, "id", "xiaomi_cn", false); // the backend reports ready
        SdkManager.getSdkConfig().channel = "xiaomi_cn";
        MySingular xiaomi = new MySingular();
        xiaomi.doApplication(app);
        xiaomi.init(app);
        GameHost.idle(60_000);
        // Even with the backend ready, xiaomi_cn yields no init within a minute.
        assertEquals(0, count("init"));

        SdkManager.getSdkConfig().channel = ""; // the default channel (hidden) starts at once
        // With umpEnabled false, doApplication inits at once with oaid=true. The later init plus 1
        // s must not add a second init.
        SdkManager.umpEnabled = false;
        MySingular now = new MySingular();
        now.doApplication(app);
        assertEquals(1, count("init"));
        assertTrue(Singular.calls.get(Singular.calls.size() - 1).endsWith("oaid=true"));
        now.init(app);
        GameHost.idle(1_000);
        assertEquals(1, count("init"));
    }

    @Test
    public void singularAttributionStoresTheNetwork() throws Exception {
        GameHost host = GameHost.start();
        MySingular singular = new MySingular();
        // Clears earlier logs so only the attribution messages below are collected.
        ShadowLog.clear();
        singular.handleAttribution(Map.of("", "Organic")); // the network key is hidden ("")
        assertEquals("Organic", PrefsHelper.getString("SingularAttNetwork"));
        singular.handleAttribution(Map.of("", "Facebook"));
        // Null data must leave the stored network as Facebook and log no message.
        singular.handleAttribution(null);
        assertEquals("Facebook", PrefsHelper.getString("SingularAttNetwork"));
        List<String> messages = ShadowLog.getLogsForTag("AdBridge").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("message")).collect(Collectors.toList());
        // organic logs "-network" (ORGANIC_NETWORK_LOG), paid logs the network again; no data logs nothing
        assertEquals(List.of("message Organic", "message -Organic", "message Facebook", "message Facebook"), messages);
        // buildAttributionParams returns URL-encoded text; decoded, it must carry the stored
        // network as JSON.
        assertTrue(URLDecoder.decode(SdkManager.buildAttributionParams(host.activity), StandardCharsets.UTF_8)
                .contains("\"network\":\"Facebook\""));
    }

    @Test
    public void fireBaseInitialisesFifteenSecondsAfterInitAtState0() {
        GameHost.start();
        Bundle bundle = new Bundle();
        bundle.putInt("", 1);
        // At 13 s the event is dropped, not queued: "early" never appears, even after logging
        // opens at 15 s.
        GameHost.idle(13_000);
        SdkManager.logEventWithMap("early", Map.of("", bundle));
        assertEquals(List.of(), FirebaseAnalytics.calls);
        GameHost.idle(2_000);
        SdkManager.logEventWithMap("late", Map.of("", bundle));
        // This map lacks the key the "late" event used, so nothing is logged for it.
        SdkManager.logEventWithMap("no_bundle", Map.of("k", bundle));
        assertEquals(List.of("late {=1}"), FirebaseAnalytics.calls);
    }

    @Test
    public void revenueOfAShownAdReachesSingularOnceItStarted() {
        GameHost host = GameHost.start();
        SdkFacade.showVideo();
        // At 5 s Singular has not started (it starts 10 s after init), so the first video's
        // revenue is lost.
        GameHost.idle(5_000);
        assertEquals(0, count("adRevenue"));
        // Now at 15 s, past Singular's start, so the second video's revenue must be reported
        // exactly once.
        GameHost.idle(10_000);
        SdkFacade.showVideo();
        GameHost.idle(5_000);
        assertEquals(List.of("complete Video", "complete Video"), host.results);
        assertEquals(1, count("adRevenue   0.001"));
        assertEquals(List.of(), FirebaseAnalytics.calls); // the revenue event name is hidden (""), which Firebase excludes
    }
}

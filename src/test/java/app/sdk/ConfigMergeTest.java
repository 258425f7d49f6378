/*
 * Checks how SdkManager builds the config the game reads through SdkFacade.getLocalConfig:
 * embedded defaults, pending and set values, and a config fetched from the URL in the
 * sdk.config.url system property. A local HttpServer on a free port answers /config and /units
 * with fixed JSON, and /missing has no handler. Tests wait on SdkManager.sdkInitDone. tearDown
 * restores userUid, adDisabled and the host, because these SdkManager fields are static and would
 * carry over into later tests.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.GameHost.count;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sdk.facade.SdkFacade;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ConfigMergeTest {
    /**
     * Created before each test and stopped after it.
     */
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which useUrl reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The top level serves an interval of 40 and a new key. The nested object adds nested_only
        // and a second interval of 50, and it is merged only when a userUid is set.
        serve("/config", "{\"interstitial_show_interval\":40,\"served\":\"yes\","
                + "\"\":{\"nested_only\":\"n\",\"interstitial_show_interval\":50}}");
        serve("/units", "{\"banner_configs\":[{\"id\":\"BANNER_B\",\"type\":\"default\"}],"
                + "\"interstitial_configs\":[{\"id\":\"INTER_B\",\"type\":\"default\"}],\"reward_video_pos_id\":\"REWARD_B\"}");
        server.start();
    }

    private void serve(String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count, so the client reads a fixed-length
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        SdkManager.userUid = "";
        SdkManager.adDisabled = true;
        GameHost.reset();
    }

    private void useUrl(String path) {
        System.setProperty("sdk.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private static JSONObject awaitConfig() throws Exception {
        // Polls up to 500 times, about five seconds. Each pass sleeps 10 ms of real time so the
        // HTTP thread can answer, and idles 10 ms of looper time so posted callbacks run; the
        // assert then fails if init never finished.
        for (int i = 0; i < 500 && !SdkManager.sdkInitDone; i++) {
            Thread.sleep(10);
            GameHost.idle(10);
        }
        assertTrue(SdkManager.sdkInitDone);
        return new JSONObject(SdkFacade.getLocalConfig());
    }

    @Test
    public void embeddedKeysStrippedAndEmptyValuesSkipped() throws Exception {
        // No start or request has happened yet, so this is the embedded config alone.
        JSONObject local = new JSONObject(SdkFacade.getLocalConfig());
        assertEquals("googleplay", local.getString("channel"));
        assertEquals("YOUR_AD_UNIT_ID", local.getJSONArray("banner_configs").getJSONObject(0).getString("id"));
        assertEquals("com.yg.singular.statistics.MySingular",
                local.getJSONArray("statisticsConfig").getJSONObject(0).getString("path"));
        assertFalse(local.has("NGrchannelkgf"));

        // pendingConfig is merged on read, but an empty channel does not replace the local one:
        // "googleplay" stays while pending 7 appears.
        SdkManager.pendingConfig = new JSONObject("{\"channel\":\"\",\"pending\":7}");
        local = new JSONObject(SdkFacade.getLocalConfig());
        assertEquals("googleplay", local.getString("channel"));
        assertEquals(7, local.getInt("pending"));

        GameHost.start();
        // Until adDisabled is set to false, setLocalConfig leaves the config unchanged. Afterwards
        // it merges "set", and the empty channel is skipped as before.
        SdkFacade.setLocalConfig("{\"set\":1}");
        assertFalse(new JSONObject(SdkFacade.getLocalConfig()).has("set"));
        SdkManager.adDisabled = false;
        SdkFacade.setLocalConfig("{\"set\":1,\"channel\":\"\"}");
        local = new JSONObject(SdkFacade.getLocalConfig());
        assertEquals(1, local.getInt("set"));
        assertEquals("googleplay", local.getString("channel"));
    }

    @Test
    public void servedKeyOverridesLocalAndNestedMergesOnlyWithUserUid() throws Exception {
        // The nested config's key is hidden (""): served, it would also answer the plugin's hidden
        // lookups, so the plugin starts on the local config and the requests are made afterwards.
        GameHost host = GameHost.start();
        useUrl("/config");
        // initSdk is only awaited correctly once sdkInitDone is back to false; otherwise
        // awaitConfig would return at once with the old config.
        SdkManager.sdkInitDone = false;
        SdkManager.initSdk(host.activity, null);
        JSONObject merged = awaitConfig();
        // The served 40 replaces the local interval of 25, channel keeps its local value, and
        // without a userUid the nested object is not merged.
        assertEquals(40, merged.getInt("interstitial_show_interval"));
        assertEquals("yes", merged.getString("served"));
        assertEquals("googleplay", merged.getString("channel"));
        assertFalse(merged.has("nested_only"));

        // With a userUid set, the nested object is merged as well and wins over the top-level
        // value: 50 instead of 40.
        SdkManager.userUid = "u1";
        SdkManager.sdkInitDone = false;
        SdkManager.initSdk(host.activity, null);
        merged = awaitConfig();
        assertEquals("n", merged.getString("nested_only"));
        assertEquals(50, merged.getInt("interstitial_show_interval"));
    }

    /** The show interval and load throttles read the instrumented clock, which starts near 0. */
    @Test
    @Config(instrumentedPackages = {"app.sdk", "ads.applovin", "com.ad.applovin"})
    public void servedAdUnitsAreTheOnesLoadedAndShown() throws Exception {
        // Moves the clock a minute forward first, so throttles measured from near 0 do not block
        // the shows below.
        GameHost.idle(60000);
        useUrl("/units");
        GameHost host = GameHost.start();
        awaitConfig();
        // Gives the loads for the served units time to run before anything is shown.
        GameHost.idle(6000);
        SdkFacade.showBanner("top_center");
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        SdkFacade.showVideo();
        GameHost.idle(500);
        // No load uses the embedded unit id. The served BANNER_B, INTER_B and REWARD_B are loaded
        // and shown, and the rewarded show completes once.
        assertEquals(0, count("AppLovinStandIn", "BANNER loadAd unit=YOUR_AD_UNIT_ID"));
        assertEquals(0, count("AppLovinStandIn", "INTERSTITIAL loadAd unit=YOUR_AD_UNIT_ID"));
        assertEquals(0, count("AppLovinStandIn", "REWARDED loadAd unit=YOUR_AD_UNIT_ID"));
        assertTrue(count("AppLovinStandIn", "BANNER loadAd unit=BANNER_B") > 0);
        assertEquals(1, count("AdBridge", "ad BANNER SHOW_SUCCESS"));
        assertEquals(1, count("AppLovinStandIn", "INTERSTITIAL showAd unit=INTER_B"));
        assertEquals(1, count("AppLovinStandIn", "REWARDED showAd unit=REWARD_B"));
        assertEquals(Arrays.asList("complete Video"), host.results);
    }

    @Test
    public void failedRequestKeepsLocalConfig() throws Exception {
        // /missing has no handler, so the request fails. Init still completes, serverConfigLoaded
        // stays false and the embedded interval of 25 remains.
        useUrl("/missing");
        GameHost.start();
        JSONObject kept = awaitConfig();
        assertFalse(SdkManager.serverConfigLoaded);
        assertEquals(25, kept.getInt("interstitial_show_interval"));
        assertFalse(kept.has("served"));
    }
}

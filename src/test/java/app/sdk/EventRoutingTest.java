/*
 * Sends the game's events through SdkFacade and SdkManager and checks three outputs: the AdBridge
 * log lines, and the calls recorded by the Singular and FirebaseAnalytics classes. Log lines are
 * read back from ShadowLog. tearDown resets the host and clears both call lists, so each test
 * starts with empty records.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Singular;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sdk.facade.SdkFacade;
import testing.GameHost;

/** The game's events through SdkFacade/SdkManager: what reaches the AdBridge and the stat plugins. */
@RunWith(RobolectricTestRunner.class)
public class EventRoutingTest {

    @After
    public void tearDown() throws Exception {
        GameHost.reset();
        Singular.calls.clear();
        FirebaseAnalytics.calls.clear();
    }

    /**
     * Returns AdBridge messages that start with prefix, in log order; an empty prefix returns all
     * of them.
     */
    static List<String> bridge(String prefix) {
        return ShadowLog.getLogsForTag("AdBridge").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void gameEventsReachTheBridgeAsRouted() {
        // Cleared first so that only this test's lines are compared.
        ShadowLog.clear();
        SdkFacade.eventWithName("level_up");
        // The expected list shows the routing rules. An empty name produces no line, and the int
        // value 7.9 becomes 7. A JSON value prints as map text {item=sword}, while "not json"
        // produces nothing. Level status start maps to START, complete to SUCCESS, and fail to
        // FAIL with its extra text appended; skip produces nothing.
        SdkFacade.eventWithName("");
        SdkFacade.eventWithNameAndStringValue("coins", "100");
        SdkFacade.eventWithNameAndIntValue("gems", 5);
        SdkFacade.eventWithNameAndIntValue("gems", 7.9);
        SdkFacade.eventWithNameAndJsonValue("shop", "{\"item\":\"sword\"}");
        SdkFacade.eventWithNameAndJsonValue("shop", "not json");
        SdkFacade.eventLevel(3, "start");
        SdkFacade.eventLevel(4.0, "complete");
        SdkFacade.eventLevel(5, "fail", "boss");
        SdkFacade.eventLevel(6, "skip");
        // the three stat-only names are hidden (""): they stop before the bridge
        SdkFacade.eventWithNameAndStringValue("", "x");
        SdkFacade.eventWithNameAndIntValue("", 1);
        SdkFacade.eventWithNameAndJsonValue("", "{\"k\":1}");
        // no-ops as written
        SdkFacade.reportLevel("complete", 1);
        SdkFacade.reportLevel(1, "lv", "start");
        SdkFacade.umaTrackEvent("a", "b", "c");
        assertEquals(List.of("event level_up", "event coins 100", "event gems 5", "event gems 7",
                "event shop {item=sword}", "level 3 START", "level 4 SUCCESS", "level 5 FAIL boss"), bridge(""));
    }

    @Test
    public void mapEventsReachBothPluginsButStatOnlyOnesSkipTheBridge() {
        GameHost.start();
        // Idles 15 s after start, then clears Singular calls and logs, so only the two map events
        // below are counted.
        GameHost.idle(15_000);
        Singular.calls.clear();
        ShadowLog.clear();
        Bundle bundle = new Bundle();
        bundle.putDouble("", 0.5); // hidden bundle/revenue keys are ""
        SdkManager.logEventWithMap("shop", Map.of("", bundle));
        SdkManager.logEventWithMap("", Map.of("", bundle));
        // Across both calls, Firebase sees only "shop" with the bundle, Singular records one
        // revenue of 0.5, and the bridge gets one "event shop" line.
        assertEquals(List.of("shop {=0.5}"), FirebaseAnalytics.calls);
        assertEquals(List.of("adRevenue   0.5"), Singular.calls);
        assertEquals(1, bridge("event").size());
        assertTrue(bridge("event").get(0).startsWith("event shop "));
    }

    @Test
    public void reviewDialogShowsOnTheConfiguredLevelStartOncePerInstall() throws Exception {
        GameHost host = GameHost.start();
        // An interval of 2 makes the dialog appear at the second level start, not the first; a
        // complete does not count as a start.
        SdkManager.mergeConfig(new JSONObject("{\"show_gp_alert_interval\":2}"));
        SdkFacade.eventLevel(1, "start");
        SdkFacade.eventLevel(1, "complete");
        assertNull(ShadowDialog.getLatestDialog());
        SdkFacade.eventLevel(2, "start", "x");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts an activity whose data is the store details page of this
        // app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.idle(0);
        assertEquals("market://details?id=" + host.activity.getPackageName(),
                shadowOf(host.activity).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        // Resetting the count so the next start is again the second shows no dialog, so after one
        // show it stays off.
        SdkManager.startLevelCount = 1;
        SdkFacade.eventLevel(3, "start");
        assertNull(ShadowDialog.getLatestDialog());
    }
}

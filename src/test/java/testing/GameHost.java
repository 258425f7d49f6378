/*
 * Drives Robolectric tests of the SDK the way a Unity game would. start() builds a
 * UnityPlayerActivity and passes it to SdkFacade.init together with an AdListener that appends
 * each callback to results. It then runs one simulated second of main-looper tasks. Tests advance
 * time with idle() and check what happened through results and the ShadowLog helpers logs() and
 * count(). reset() restores SdkManager's static collections, counters and flags by reflection and
 * clears the nofill and config-URL System properties.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import app.sdk.SdkManager;
import callback.AdListener;
import modules.AdInitParams;
import modules.PayInitParams;
import sdk.facade.SdkFacade;

/**
 * Test host: plays the game's part (its activity, its init call, its listener) and runs the main
 * looper. SdkManager keeps plugins and counters in static fields that outlive one Robolectric
 * test, so reset() puts them back after each test.
 */
public final class GameHost {
    /** What the game's AdListener was told, e.g. "complete Video" or "fail Video". */
    public final List<String> results = new ArrayList<>();
    /**
     * Set by start() to the activity that SdkFacade.init receives.
     */
    public Activity activity;

    /** The messages logged under tag so far, e.g. "ad BANNER SHOW_SUCCESS ..." for "AdBridge". */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only each entry's message text, in the order it was logged; the entry's type and
        // throwable are dropped.
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    /** How many messages under tag start with prefix. */
    public static long count(String tag, String prefix) {
        // For example, count("AdBridge", "ad BANNER SHOW_SUCCESS") gives the number of banner show
        // logs so far.
        return logs(tag).stream().filter(message -> message.startsWith(prefix)).count();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the game's activity, calls SdkFacade.init and waits until the ad plugin is ready. */
    public static GameHost start() {
        GameHost host = new GameHost();
        // setup() takes the activity through create, start, resume and visible before SdkFacade
        // sees it.
        host.activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SdkFacade.init(host.activity, new AdInitParams(new AdListener() {
            @Override
            public void doComplete(String type) {
                host.results.add("complete " + type);
            }

            @Override
            public void doFail(String type, String message) {
                host.results.add("fail " + type);
            }
        }), new PayInitParams());
        // Runs one simulated second so that callbacks posted during init have run before the host
        // is returned.
        idle(1000);
        return host;
    }

    public static void reset() throws Exception {
        // Each name must be a static field declared on SdkManager that holds a Map or a List; any
        // other type fails the List cast with ClassCastException. Clearing in place keeps the same
        // collection objects.
        for (String name : new String[]{"adPlugins", "statPlugins", "payPlugins", "statConfigs", "payConfigs"}) {
            Object value = field(name).get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((List<?>) value).clear();
            }
        }
        for (String name : new String[]{"startCount", "eventCounter", "startCountLimit", "adLimit"}) {
            // set(null, 0) passes a boxed Integer, which reflection unboxes or widens, so each of
            // these fields must accept an int.
            field(name).set(null, 0);
        }
        field("firstRun").set(null, true);
        field("configUnchanged").set(null, false);
        field("preloadFlag").set(null, true);
        SdkManager.showCount = SdkManager.sessionShowCount = SdkManager.sessionShowLimit = 0;
        SdkManager.showLimit = SdkManager.showCycle = SdkManager.startLevelCount = 0;
        SdkManager.lastShowTime = 0;
        SdkManager.pendingConfig = null;
        SdkManager.serverConfigLoaded = SdkManager.sdkInitDone = false;
        SdkManager.bannerHidden = true;
        System.clearProperty("max.nofill");
        System.clearProperty("topon.nofill");
        System.clearProperty("sdk.config.url");
    }

    private static Field field(String name) throws Exception {
        // Finds only fields declared on SdkManager itself, private ones included; setAccessible
        // lets get and set reach the private ones.
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

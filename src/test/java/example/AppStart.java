/*
 * Runs the app's start end to end in Robolectric and prints each step rather than asserting. It
 * covers the manifest's application class, the splash activity, and the game activity built from
 * the intent the splash started. It then makes a sequence of SdkFacade calls for events,
 * interstitial, rewarded video and banner. A loopback HTTP server answers at the URL placed in the
 * sdk.config.url system property. Time moves by idling the main looper, and results are read from
 * views, dialogs and started intents. main runs the class outside a test runner and exits 0 on
 * success, 1 on failure.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ad.applovin.SplashAdShowActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import ads.applovin.ViewIds;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import callback.AdListener;
import modules.AdInitParams;
import modules.PayInitParams;
import sdk.facade.SdkFacade;

/**
 * The start: Robolectric creates the app from the manifest, the splash runs, then the game's
 * activity starts and does the game's part through SdkFacade. A loopback server plays the config
 * server. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.sdk", "ads.applovin", "com.ad.applovin", "com.yg"})
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // Runs every main-looper task due within that span of looper time, so delayed posts fire
    // without real waiting. It does not wait for work on other threads.
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void say(String text) {
        System.out.println("=== " + text);
    }

    /** Which banner shows in the activity's content (MAX's, or the native fallback) and where, or "none". */
    static String describeBanner(View view) {
        // Depth-first search from the given view; the first visible MAX banner or native banner
        // found wins. Its parent's RelativeLayout rules tell top alignment and horizontal
        // centring, so the parent's layout params must be RelativeLayout.LayoutParams for the cast
        // to hold.
        if ((view instanceof MaxAdView || view instanceof MaxNativeAdView) && view.isShown()) {
            int[] rules = ((RelativeLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getRules();
            return view.getClass().getSimpleName() + ", top " + (rules[RelativeLayout.ALIGN_PARENT_TOP] != 0)
                    + ", centred " + (rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = describeBanner(((ViewGroup) view).getChildAt(i));
                if (!found.equals("none")) {
                    return found;
                }
            }
        }
        return "none";
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Port 0 lets the system pick a free port; the real port is read back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            // The body sets interstitial_show_interval to 25, show_gp_alert_interval to 1 and one
            // native banner unit; the later steps print how the app acts on these values.
            byte[] body = "{\"interstitial_show_interval\":25,\"show_gp_alert_interval\":1,\"native_banner_configs\":[{\"id\":\"NATIVE_BANNER_UNIT\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points sdk.config.url at the loopback server; the local config printed after init shows
        // what the app took from it.
        System.setProperty("sdk.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        try {
            say("app created: " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
            say("splash showing: " + splash.getClass().getSimpleName());
            // Five seconds of looper time lets the splash run its course. The intent it started is
            // then taken from the shadow and reused to build the game activity, so the game gets
            // the same extras.
            idle(5);
            Intent next = shadowOf(splash).getNextStartedActivity();
            say("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
            Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();

            AdListener listener = new AdListener() {
                @Override
                public void doComplete(String type) {
                    say("game callback: complete " + type);
                }

                @Override
                public void doFail(String type, String message) {
                    say("game callback: fail " + type + " '" + message + "'");
                }
            };
            SdkFacade.init(game, new AdInitParams(listener), new PayInitParams());
            // Real sleeps give background work time to finish, and each idle then runs what it
            // posted to the main looper. Twenty rounds give about one second of real time and
            // twenty seconds of looper time.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                idle(1);
            }
            say("local config: " + SdkFacade.getLocalConfig());

            SdkFacade.eventWithName("level_up");
            SdkFacade.eventWithNameAndStringValue("coins", "100");
            // A level 1 start is where the review dialog is expected with show_gp_alert_interval
            // at 1. The dialog is dismissed right after, so the run expects one to exist at this
            // point.
            SdkFacade.eventLevel(1, "start");
            say("review dialog after the configured level start: " + (ShadowDialog.getLatestDialog() != null));
            ShadowDialog.getLatestDialog().dismiss();
            idle(1);

            say("showInterstitial");
            SdkFacade.showInterstitial();
            idle(2);
            // The close button's presence tells whether an interstitial view is on screen, and
            // clicking it acts as the player closing it.
            View close = game.findViewById(ViewIds.closeButton);
            say(close == null ? "no interstitial showing" : "the player closes the interstitial");
            if (close != null) {
                close.performClick();
            }
            // Six seconds after the close is still below the 25 set for
            // interstitial_show_interval, so the second request is expected to be held back.
            idle(6);
            say("showInterstitial again (inside interstitial_show_interval after a show)");
            SdkFacade.showInterstitial();
            idle(1);

            say("showVideo");
            SdkFacade.showVideo();
            idle(5);

            say("showBanner top_center");
            SdkFacade.showBanner("top_center");
            idle(2);
            say("banner: " + describeBanner(game.getWindow().getDecorView()));
            say("hideBanner");
            // Called with an empty position; the describeBanner that follows should then find no
            // visible banner.
            SdkFacade.hideBanner("");
            idle(1);
            say("banner: " + describeBanner(game.getWindow().getDecorView()));
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Tests the static SdkFacade calls that act on the game activity and the device. GameHost.start
 * creates the game, and GameHost.reset clears it after each test. Results are read from
 * Robolectric shadows: requested orientation, window flags, started intents, vibration time,
 * toasts, logs and views. The overlay test shows that showSplash only adds its loading view once
 * getLocalConfig has taken up a pending config.
 */
package sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ads.applovin.DrawableRes;
import ads.applovin.ViewIds;
import app.sdk.SdkManager;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class FacadeCallsTest {
    @After
    public void tearDown() throws Exception {
        GameHost.reset();
    }

    @Test
    public void screen() {
        Activity game = GameHost.start().activity;
        // setOrientation maps an empty string to sensor portrait and "landscape" to sensor
        // landscape. sendMessage maps the same inputs to the fixed portrait and landscape
        // constants.
        SdkFacade.setOrientation("");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
        SdkFacade.setOrientation("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        SdkFacade.sendMessage("");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        SdkFacade.sendMessage("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        // fullScreen and hideNavbar take the activity as an argument, so a second activity, not
        // the tracked game, shows they act on the one passed in.
        Activity other = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SdkFacade.fullScreen(other);
        WindowManager.LayoutParams attrs = other.getWindow().getAttributes();
        assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attrs.layoutInDisplayCutoutMode);
        // fullScreen alone leaves the navigation bar opaque. Only hideNavbar adds the translucent
        // navigation flag and the immersive system UI bits.
        assertEquals(0, attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        SdkFacade.hideNavbar(other);
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        assertEquals(immersive, other.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        assertTrue((other.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
    }

    @Test
    public void deviceAndStore() throws Exception {
        Activity game = GameHost.start().activity;
        assertTrue(SdkFacade.isNetworkAvailable());
        // Switching off the default network in the shadow turns isNetworkAvailable false.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertFalse(SdkFacade.isNetworkAvailable());

        SdkFacade.setNetworkMethod();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        SdkFacade.jumpToHp();
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the app's package name and is started with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(store.getDataString().endsWith(game.getPackageName()));
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        SdkFacade.vibrateLong();
        // A long vibration is 400 ms and a short one 50 ms; the shadow keeps the duration of the
        // latest vibrate call.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        SdkFacade.vibrateShort();
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        // The manifest must request VIBRATE, which Android needs before the vibrator can be used.
        String[] asked = game.getPackageManager().getPackageInfo(game.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.VIBRATE));
    }

    @Test
    public void toastAndPrivacy() {
        GameHost.start();
        SdkFacade.showToast("saved");
        // showToast posts its work, so the looper is idled before the latest toast is read.
        GameHost.idle(100);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        ShadowLog.clear();
        SdkFacade.showPrivacyAgreement();
        // Privacy consent is only visible through the ApplovinAd log, which was cleared first so
        // that an earlier message cannot match.
        GameHost.idle(500);
        assertTrue(ShadowLog.getLogsForTag("ApplovinAd").stream()
                .anyMatch(log -> log.msg.startsWith("privacy consent settled")));
    }

    @Test
    public void overlayOnlyWhenSwitchedOn() throws Exception {
        Activity game = GameHost.start().activity;
        SdkFacade.showSplash();
        assertNull(game.findViewById(ViewIds.loadingImage));

        // A pending config with one true entry, taken up by getLocalConfig, is what lets the next
        // showSplash add the overlay; the earlier showSplash added nothing.
        SdkManager.pendingConfig = new JSONObject().put("", true);
        SdkFacade.getLocalConfig();
        SdkFacade.showSplash();
        ImageView image = game.findViewById(ViewIds.loadingImage);
        View overlay = (View) image.getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(DrawableRes.loadingGif, shadowOf(image.getDrawable()).getCreatedFromResId());
        SdkFacade.hideSplash();
        // hideSplash keeps the overlay in the hierarchy and only makes it INVISIBLE.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}

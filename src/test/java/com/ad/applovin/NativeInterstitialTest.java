/*
 * Shows a native interstitial through SdkFacade after a full simulated game start, then reads
 * private fields by reflection to get the shown ad and its host layout. It checks that release()
 * turns that layout into a visible 320x50 bottom-centred banner, and that after hide() and 11 s of
 * idle time the layout is INVISIBLE and one hidden log line exists.
 */
package com.ad.applovin;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static org.junit.Assert.assertEquals;
import static testing.GameHost.count;

import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.facade.SdkFacade;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialTest {
    /**
     * Runs after every test, pass or fail, so what start() and idle() set up in one test is
     * cleared before the next.
     */
    @After
    public void reset() throws Exception {
        GameHost.reset();
    }

    /**
     * Only finds fields declared directly on type, not inherited ones; a wrong name throws
     * NoSuchFieldException and fails the test.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void releaseTurnsTheShownAdIntoABannerWhoseTimerEndsWithTheUsersClose() throws Exception {
        GameHost.start();
        // Six seconds of simulated time pass before the show, and exactly one SHOW_SUCCESS must
        // then be logged within 500 ms.
        GameHost.idle(6000);
        SdkFacade.showInterstitial();
        GameHost.idle(500);
        assertEquals(1, count("AdBridge", "ad NATIVE_INTERSTITIAL SHOW_SUCCESS"));
        // The first slot of the plugin's interstitials array must hold the native interstitial, or
        // the cast throws.
        ApplovinNativeInterstitial ad = (ApplovinNativeInterstitial) ((Object[]) field(ApplovinAd.class, BannerTest.plugin(), "interstitials"))[0];
        RelativeLayout layout = (RelativeLayout) field(ApplovinNativeInterstitial.class, ad, "hostLayout");
        ad.release();
        assertEquals(Arrays.asList(320, 50), Arrays.asList(layout.getLayoutParams().width, layout.getLayoutParams().height));
        assertEquals(Arrays.asList(ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL), BannerTest.rules(layout));
        assertEquals(View.VISIBLE, layout.getVisibility());
        ad.hide();
        // The close is checked only after 11 s of idle time, when exactly one "interstitial
        // hidden" line must exist and the layout must be INVISIBLE.
        GameHost.idle(11000);
        assertEquals(1, count("ApplovinAd", "interstitial hidden"));
        assertEquals(View.INVISIBLE, layout.getVisibility());
    }
}

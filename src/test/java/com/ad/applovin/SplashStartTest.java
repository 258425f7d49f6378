/*
 * Checks the launch path. The running application must be MyApplication, and the splash activity
 * must show its image. It must start nothing and stay open for the first 1.5 s, and by 3.1 s of
 * simulated time it must have started UnityPlayerActivity and be finishing.
 */
package com.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;
import com.yg.jni.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.applovin.ViewIds;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void theAppShowsTheSplashThenStartsTheMainActivityFromTheConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(ViewIds.splashImage).getVisibility());
        // The two idles bracket the switch: nothing may start within 1500 ms, and by 3100 ms in
        // total the main activity must be started.
        GameHost.idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        GameHost.idle(1600);
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

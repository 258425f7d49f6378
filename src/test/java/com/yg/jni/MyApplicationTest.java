/*
 * Checks two behaviours of the app's startup code under Robolectric. SdkManager.currentActivity
 * follows whichever UnityPlayerActivity was most recently created or resumed. The setup that logs
 * under the SdkRegistry tag runs in the main process but not when the process name carries a
 * suffix. GameHost.reset after each test clears shared state, so one test's activities do not
 * carry into the next.
 */
package com.yg.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.sdk.SdkManager;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @After
    public void tearDown() throws Exception {
        GameHost.reset();
    }

    @Test
    public void currentActivityFollowsCreatedAndResumed() {
        ActivityController<UnityPlayerActivity> first = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        assertSame(first.get(), SdkManager.currentActivity);
        Activity second = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        assertSame(second, SdkManager.currentActivity);
        // Resuming the first activity after the second was created must move currentActivity back,
        // so both onCreate and onResume update it.
        first.start().resume();
        assertSame(first.get(), SdkManager.currentActivity);
    }

    @Test
    public void setupRunsOnlyInMainProcess() {
        Context context = RuntimeEnvironment.getApplication();
        // The test application built from the manifest has already run its setup once, in the
        // default main process, before this line.
        assertEquals(1, ShadowLog.getLogsForTag("SdkRegistry").size());

        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = context.getPackageName() + ":remote";
        // Listing a process with this pid but a ":remote" name makes the app see itself as running
        // in a secondary process.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        ShadowLog.clear();
        // A fresh MyApplication is driven by hand through attachBaseContext and then onCreate, the
        // order the framework uses. getProcessName must see the faked entry, and setup must log
        // nothing.
        MyApplication remote = new MyApplication();
        remote.attachBaseContext(context);
        remote.onCreate();
        assertEquals(info.processName, MyApplication.getProcessName(remote));
        assertEquals(0, ShadowLog.getLogsForTag("SdkRegistry").size());
    }
}

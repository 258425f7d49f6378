/*
 * Application subclass that forwards process lifecycle callbacks to SdkManager. Plugins are set up
 * in attachBaseContext, and configuration, low-memory, trim and terminate events are dispatched as
 * they arrive. In onCreate it publishes itself through the static instance field and records the
 * most recently created or resumed activity in SdkManager.currentActivity. It calls
 * SdkManager.onApplicationCreate only in the process whose name equals the package name.
 */
package com.yg.jni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import app.sdk.SdkManager;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate; it is null before that.
     */
    public static MyApplication instance;

    /**
     * Scans the running processes for the one whose pid matches this process and returns its name,
     * or null when none matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The system calls attachBaseContext before onCreate, so plugin setup precedes
        // onApplicationCreate and every later dispatch.
        SdkManager.setupPlugins(this);

    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.dispatchConfigChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MyApplication.instance = this;

        try{

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Creation and resume both overwrite the field, so it holds whichever activity was
                // last created or brought to the front.
                SdkManager.currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkManager.currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });


            // Only the main process runs the SDK setup
            String processName = getProcessName(this);
            // A null or empty name, or a process whose name differs from the package name, skips
            // the call.
            if (!TextUtils.isEmpty(processName) && processName.equals(this.getPackageName())) {
                SdkManager.onApplicationCreate(this);
            }

        }catch (Exception ex){
            // Any exception from registration or the process check is printed and swallowed, so
            // application startup continues.
            ex.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkManager.dispatchLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkManager.dispatchTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is not forwarded; SdkManager only learns that a trim happened.
        SdkManager.dispatchTrimMemory();
    }
}

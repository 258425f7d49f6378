/*
 * Firebase Analytics module that starts analytics based on a state flag kept in preferences and
 * forwards events to it. doApplication starts it at once when the stored state is 1 and
 * SdkManager.umpEnabled is false. init starts it at once on state 1, or after 15 seconds on state
 * 0 unless the state has become -1 by then. initAnalytics writes 1, so later launches start
 * immediately. logEvent forwards an event only when analytics exists, and most other hooks do
 * nothing.
 */
package com.yg.firebase.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yg.configs.StatisticsConfig;

import firebase.FirebaseHelper;

import java.util.Map;

import storage.PrefsHelper;

import util.StringUtils;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.EmptyStrings;
import app.config.EventParams;

import modules.ModuleInterface;

import app.sdk.SdkManager;

public class MyFireBase implements ModuleInterface {
    private Context context = null;
    StatisticsConfig config = null;
    public FirebaseAnalytics analytics = null;
    /**
     * Stored state read from preferences: 0 means delayed start, 1 means start at once, and -1
     * means skip.
     */
    int initState = 0;
    boolean initialized = false;

    private void initAnalytics() {
        // Marked first so a later init call does not start analytics again.
        initialized = true;
        FirebaseHelper.initialize(context);
        analytics = FirebaseAnalytics.getInstance(context);
        // Persisting 1 makes the next launch take the immediate path in doApplication or init.
        PrefsHelper.putInt(StringUtils.decode(EmptyStrings.firebaseStateKey), 1);
    }

    @Override
    public void doApplication(Context context) {
        this.context = context;
        initState = PrefsHelper.getInt(StringUtils.decode(EmptyStrings.firebaseStateKey));
        if (!SdkManager.umpEnabled) {
            if (initState == 1) {
                SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.firebaseInitMessage));
                initAnalytics();
            }
        }
    }

    @Override
    public void doAttachBaseContext(Context base) {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doPause() {

    }

    @Override
    public void doRestart() {

    }

    @Override
    public void doResume() {

    }

    @Override
    public void doStart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void reportAdStatus(AdFormat2 adFormat, AdEvent adEvent) {

    }

    @Override
    public void logEvent(String name, Map data) {
        // Forwards only when analytics has started, the name is not the excluded one, and data
        // carries an entry under the bundle key.
        if (analytics != null && !StringUtils.decode(EmptyStrings.excludedEventName).equals(name) && data != null && data.containsKey(StringUtils.decode(EmptyStrings.bundleKey))) {
            try {
                // A value under that key that is not a Bundle fails the cast; the exception is
                // printed and the event dropped.
                analytics.logEvent(name, (Bundle) data.get(StringUtils.decode(EmptyStrings.bundleKey)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportEvent(String event) {

    }

    @Override
    public void setConfig(StatisticsConfig config) {
        this.config = config;
    }

    @Override
    public void reportAdDetail(AdFormat2 adFormat, AdEvent adEvent, EventParams eventParams) {

    }

    @Override
    public void init(Context context) {
        this.context = context;
        if (!initialized) {
            initState = PrefsHelper.getInt(StringUtils.decode(EmptyStrings.firebaseStateKey));
            if (initState == 0) {
                // After 15000 ms on the main thread, the state is read again, so a -1 written
                // during the wait skips initialisation.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        initState = PrefsHelper.getInt(StringUtils.decode(EmptyStrings.firebaseStateKey));
                        if (initState == -1) {
                            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.firebaseInitSkippedMessage));
                        } else {
                            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.firebaseDelayedInitMessage));
                            initAnalytics();
                        }
                    }
                }, 15000);
            } else if (initState == 1) {
                initAnalytics();
            }
        }
    }

    @Override
    public void handleIntent(Intent data) {

    }

    @Override
    public void trackEvent(String name, Map data) {

    }
}

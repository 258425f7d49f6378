/*
 * A statistics plugin implements the abstract lifecycle and tracking methods, and the default
 * methods connect SdkManager's dispatch calls to them. onEventMap sends one event to both logEvent
 * and trackEvent. onAdStatus calls reportAdStatus and then onAdEvent, and onAdDetail calls
 * reportAdDetail and then onAdEventWithParams. The report and ad hooks default to doing nothing,
 * so a plugin overrides only the ones it needs.
 */
package modules;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.yg.configs.StatisticsConfig;

import java.util.Map;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.EventParams;

/**
 * A statistics plugin (MySingular, MyFireBase), created by SdkManager from the statistics config.
 * SdkManager calls the on* dispatch methods; each forwards to the methods the plugins implement for
 * that purpose (a plugin that does not serve a purpose leaves its method empty).
 */
public interface ModuleInterface {
    void setConfig(StatisticsConfig config);

    void init(Context context);

    void doApplication(Context context);

    void doAttachBaseContext(Context base);

    void doStart();

    void doRestart();

    void doResume();

    void doPause();

    void doStop();

    void doDestroy();

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();

    void doOnConfigurationChanged(Configuration configuration);

    void handleIntent(Intent intent);

    /** An event with a data map: Firebase logs it, Singular tracks ad revenue and purchases. */
    void logEvent(String eventName, Map params);

    /**
     * Called alongside logEvent for every mapped event. A plugin that only logs leaves this empty.
     */
    void trackEvent(String eventName, Map params);

    /**
     * Empty default, so a plugin that ignores SDK messages needs no code here.
     */
    default void reportEvent(String event) {
    }

    default void reportAdStatus(AdFormat2 adFormat, AdEvent adEvent) {
    }

    default void onAdEvent(AdFormat2 adFormat, AdEvent adEvent) {
    }

    default void reportAdDetail(AdFormat2 adFormat, AdEvent adEvent, EventParams params) {
    }

    default void onAdEventWithParams(AdFormat2 adFormat, AdEvent adEvent, EventParams params) {
    }

    default void onActivityChanged(String currentActivityName) {
    }

    // SdkManager's calls, joined to the plugins' methods of the same purpose.
    default void onNewIntent(Intent intent) {
        // Lets SdkManager use one name while plugins implement handleIntent.
        handleIntent(intent);
    }

    default void onReportEvent(String eventName, Map params) {
        // Goes through onEventMap rather than calling the plugin methods directly, so overriding
        // onEventMap changes both paths.
        onEventMap(eventName, params);
    }

    default void onEventMap(String eventName, Map params) {
        logEvent(eventName, params);
        // Both calls run for every event, logEvent first.
        trackEvent(eventName, params);
    }

    default void onSdkMessage(String message) {
        reportEvent(message);
    }

    default void onAdStatus(AdFormat2 adFormat, AdEvent adEvent) {
        reportAdStatus(adFormat, adEvent);
        // The reporting hook always runs before the generic ad hook.
        onAdEvent(adFormat, adEvent);
    }

    default void onAdDetail(AdFormat2 adFormat, AdEvent adEvent, EventParams params) {
        reportAdDetail(adFormat, adEvent, params);
        // Same order as onAdStatus: the detail report first, then the hook with parameters.
        onAdEventWithParams(adFormat, adEvent, params);
    }
}

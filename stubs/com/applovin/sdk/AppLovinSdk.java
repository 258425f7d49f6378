/** Stand-in for the AppLovin MAX SDK (not available here): the per-process SDK instance; initialising it answers
 * on the main looper with the configuration. */
package com.applovin.sdk;

import android.content.Context;

import com.applovin.impl.sdk.StandIn;

public class AppLovinSdk {
    /** Version code of the stand-in (major*1000000 + minor*10000 + patch*100). */
    public static final int VERSION_CODE = 13000000;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final Context applicationContext;
    private final AppLovinSdkConfiguration configuration;
    private volatile boolean initialized;

    private AppLovinSdk(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.configuration = new AppLovinSdkConfiguration(applicationContext);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AppLovinSdk(app != null ? app : context);
            StandIn.log("AppLovinSdk created");
        }
        return instance;
    }

    /** Initialises the SDK; the listener is answered on the main looper. */
    public void initializeSdk(final SdkInitializationListener listener) {
        StandIn.log("initializeSdk");
        // Initialisation here always succeeds on a later main-looper turn without contacting any
        // service, whereas the SDK fetches its configuration over the network.
        StandIn.post(() -> {
            initialized = true;
            StandIn.log("initialized, country=" + configuration.getCountryCode());
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /** The application context the SDK was created with (used by mediation adapters). */
    public Context getApplicationContext() {
        return applicationContext;
    }
}

/** Stand-in for the AppLovin MAX SDK (not available here): the configuration the SDK reports once initialised. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkConfiguration {
    private final Context context;

    AppLovinSdkConfiguration(Context context) {
        this.context = context;
    }

    /** The country of the device's current locale (e.g. "US"). */
    public String getCountryCode() {
        // This stub reads the country from the device locale, whereas the SDK reports the country
        // resolved when it initialises.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}

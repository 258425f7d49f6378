/* Stand-in for the Singular SDK, which can't be had here. */
package com.singular.sdk;

import android.content.Intent;

/**
 * Stand-in for the Singular SDK's start-up configuration (not available here): holds the keys and
 * the handlers Singular.init answers.
 */
public class SingularConfig {
    final String apiKey;
    /**
     * Kept but never read here; the real SDK uses the secret with the key to authenticate its
     * requests.
     */
    final String secret;
    boolean oaidCollection;
    SingularDeviceAttributionHandler attributionHandler;
    Intent linkIntent;
    SingularLinkHandler linkHandler;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withOAIDCollection() {
        oaidCollection = true;
        return this;
    }

    public SingularConfig withSingularDeviceAttribution(SingularDeviceAttributionHandler handler) {
        attributionHandler = handler;
        return this;
    }

    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler) {
        linkIntent = intent;
        linkHandler = handler;
        return this;
    }
}

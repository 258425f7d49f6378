package com.singular.sdk;

/** Stand-in for the Singular SDK's resolved deep link (not available here). */
public class SingularLinkParams {
    private final String deeplink;

    public SingularLinkParams(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}

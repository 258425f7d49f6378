package com.singular.sdk;

/** Stand-in for the Singular SDK's deep-link callback (not available here). */
public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}

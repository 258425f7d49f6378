package com.singular.sdk;

import java.util.Map;

/** Stand-in for the Singular SDK's device-attribution callback (not available here). */
public interface SingularDeviceAttributionHandler {
    void onSingularDeviceAttribution(Map<String, Object> attributionData);
}

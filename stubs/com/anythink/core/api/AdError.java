package com.anythink.core.api;

/** Stand-in for the TopOn / AnyThink SDK (not available here): a load or show error. */
public class AdError {
    private final String code;
    private final String desc;
    private final String placementId;

    public AdError(String code, String desc, String placementId) {
        this.code = code;
        this.desc = desc;
        this.placementId = placementId;
    }

    public String getFullErrorInfo() {
        return "code:[" + code + "] desc:[" + desc + "] placementId:[" + placementId + "]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}

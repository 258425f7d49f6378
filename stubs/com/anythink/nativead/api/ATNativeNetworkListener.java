package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Stand-in for the TopOn / AnyThink SDK (not available here): native ad load results. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}

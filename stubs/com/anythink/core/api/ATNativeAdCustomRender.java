package com.anythink.core.api;

import android.view.View;

/** Stand-in for the TopOn / AnyThink SDK (not available here): the app renders a native-network ad itself. */
public interface ATNativeAdCustomRender {
    View getMediationViewFromNativeAd(ATNativeAdInfo nativeAdInfo, ATAdInfo atAdInfo);
}

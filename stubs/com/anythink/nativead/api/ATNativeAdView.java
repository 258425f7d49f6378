/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the TopOn / AnyThink SDK (not available here): the container a native ad renders into. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}

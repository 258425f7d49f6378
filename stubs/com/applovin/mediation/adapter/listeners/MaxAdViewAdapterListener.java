/** Stand-in for the AppLovin MAX SDK (not available here): what a banner adapter reports back. */
package com.applovin.mediation.adapter.listeners;

import android.view.View;

import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * Lacks MAX's onAdViewAdExpanded, onAdViewAdHidden and onAdViewAdDisplayFailed.
 */
public interface MaxAdViewAdapterListener {
    void onAdViewAdLoaded(View adView);

    void onAdViewAdLoadFailed(MaxAdapterError error);

    void onAdViewAdDisplayed();

    void onAdViewAdClicked();

    void onAdViewAdCollapsed();
}

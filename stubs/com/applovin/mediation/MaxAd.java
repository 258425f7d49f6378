/** Stand-in for the AppLovin MAX SDK (not available here): a loaded ad. */
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Fewer getters than MAX, for example no getNetworkPlacement.
 */
public interface MaxAd {
    String getAdUnitId();

    String getCreativeId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getPlacement();

    double getRevenue();

    /** Size in dp (banners); null for other formats. */
    AppLovinSdkUtils.Size getSize();
}

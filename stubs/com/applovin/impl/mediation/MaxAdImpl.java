/** Stand-in for the AppLovin MAX SDK (not available here): a loaded ad built from its request. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.StandIn;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class MaxAdImpl implements MaxAd {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final AppLovinSdkUtils.Size size;
    private final String networkName;
    private final String creativeId;
    private final double revenue;
    private volatile String placement;

    /** Revenue is read from the max.revenue setting at load time. */
    public MaxAdImpl(String adUnitId, MaxAdFormat format, AppLovinSdkUtils.Size size) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.size = size;
        // The network name is one fixed constant, and the creative id is the unit id plus a
        // process-wide count ("abc-1", then "abc-2"), unlike MAX, where both come from the network
        // that served the ad.
        this.networkName = StandIn.NETWORK_NAME;
        this.creativeId = adUnitId + "-" + COUNTER.incrementAndGet();
        this.revenue = StandIn.revenue();
    }

    /** The placement is the one given to the show call. */
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "MaxAd{unit=" + adUnitId + ", format=" + format.getLabel() + ", network=" + networkName
                + ", creative=" + creativeId + ", placement=" + placement + ", revenue=" + revenue + "}";
    }
}

package com.anythink.core.api;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): the info of one loaded ad, built from
 * the request. eCPM (USD per mille) comes from System property topon.ecpm (default 1.0), the network
 * name from topon.network (default "TopOn").
 */
public class ATAdInfo {
    private final String placementId;
    private final String networkName;
    private final double ecpm;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        this.networkName = System.getProperty("topon.network", "TopOn");
        this.ecpm = Double.parseDouble(System.getProperty("topon.ecpm", "1.0"));
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", network=" + networkName + ", ecpm=" + ecpm + "}";
    }
}

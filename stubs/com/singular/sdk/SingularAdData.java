package com.singular.sdk;

/** Stand-in for the Singular SDK's ad-revenue record (not available here): holds what it is given. */
public class SingularAdData {
    public final String adPlatform;
    public final String currency;
    public final double revenue;

    public SingularAdData(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        return adPlatform + " " + currency + " " + revenue;
    }
}

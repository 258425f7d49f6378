/** Stand-in for the AppLovin MAX SDK (not available here): told when an ad pays revenue. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

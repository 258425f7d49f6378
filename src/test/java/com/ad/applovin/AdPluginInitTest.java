/*
 * Starts the host once and counts log lines per tag to check what a single init does. It expects
 * one consent update request, one custom user id, one SdkInitializer init and one config request.
 * The plugin then initializes and loads interstitial, banner and native ads for the embedded unit
 * id. The rewarded load appears only after the clock moves on.
 */
package com.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.GameHost.count;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AdPluginInitTest {
    @After
    public void reset() throws Exception {
        GameHost.reset();
    }

    @Test
    public void initAsksConsentStartsTheSdksAndRequestsTheConfiguredUnits() {
        GameHost.start();
        assertEquals(1, count("UMPStandIn", "requestConsentInfoUpdate"));
        assertEquals(1, count("SingularStandIn", "setCustomUserId"));
        assertEquals(1, count("SdkInitializer", "init appId=YOUR_YW_APP_ID"));
        assertEquals(1, count("SdkCore", "config request"));
        assertEquals(1, count("AppLovinStandIn", "initialized"));
        assertEquals(1, count("AppLovinStandIn", "INTERSTITIAL loadAd unit=YOUR_AD_UNIT_ID"));
        assertEquals(1, count("AppLovinStandIn", "BANNER loadAd unit=YOUR_AD_UNIT_ID"));
        assertEquals(1, count("AppLovinStandIn", "NATIVE loadAd unit=YOUR_AD_UNIT_ID"));
        // The rewarded request is scheduled later than the others; idling 12 s lets it run once
        // and report REQUEST_SUCCESS to the bridge.
        GameHost.idle(12000);
        assertEquals(1, count("AppLovinStandIn", "REWARDED loadAd unit=YOUR_AD_UNIT_ID"));
        assertTrue(count("AdBridge", "ad REWARD_VIDEO REQUEST_SUCCESS") > 0);
    }
}

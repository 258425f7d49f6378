/*
 * Base class for the interstitial-style controllers that ApplovinAd keeps in its interstitials
 * array. Subclasses hold their MAX ads in the two public fields and supply the load, offer, show
 * and release steps.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;

/**
 * One interstitial-type ad unit as ApplovinAd drives it: preload, request a show (the owner is
 * told through its onAdReady callback when an ad is available), display, readiness and teardown.
 */
public abstract class BaseAdController {
    public MaxAd currentAd;
    public MaxAd loadedAd;

    /** Loads in the background when no ad is cached. */
    public abstract void retryLoad();

    /** Offers a cached ad to the owner at once, else requests one. */
    public abstract void showWhenReady();

    /** Displays the ad that was offered. */
    public abstract void showNow();

    /**
     * requestInterstitial asks ready controllers before the others, so this decides the order in
     * which they are offered the show.
     */
    public abstract boolean isReady();

    /**
     * doDestroy calls this on every non-null controller.
     */
    public abstract void release();
}

/*
 * Forwards destroy, layout and show calls to one of three banner controllers, checked in the order
 * primary, secondary, fallback. Only the first non-null controller is acted on. The show path
 * passes the owner's banner width and height to the secondary controller.
 */
package com.ad.applovin;


import app.config.EmptyStrings;
import util.StringUtils;

public class ApplovinAdRouter {
    private ApplovinAd applovinAd = null;
    public MaxBannerController primaryAd;
    public NativeBannerController secondaryAd;
    public ads.applovin.NativeBannerController fallbackAd;
    public String adKey = StringUtils.decode(EmptyStrings.defaultAdKey);
    public boolean paused = false;

    public ApplovinAdRouter(ApplovinAd applovinAd) {
        this.applovinAd = applovinAd;
    }

    public void destroy() {
        if (primaryAd != null)
            primaryAd.pause();
        else if (secondaryAd != null)
            secondaryAd.destroyAd();
        else if (fallbackAd != null)
            fallbackAd.clearAds();
    }

    public void updateLayout() {
        if (primaryAd != null) {
            primaryAd.updateLayout();
        } else if (secondaryAd != null) {
            secondaryAd.applyLayout();
        }
    }

    public void show() {
        if (primaryAd != null) {
            primaryAd.refreshBanner();
        } else if (secondaryAd != null) {
            secondaryAd.setSizeAndLoad(applovinAd.bannerWidth, applovinAd.bannerHeight);
        } else {
            // Reached when both other controllers are null, so fallbackAd must be set before show
            // is called on that path.
            fallbackAd.showBanner();
        }
    }
}

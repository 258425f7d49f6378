/*
 * Routes banner calls to one of three banner implementations in the order primary, secondary,
 * fallback, acting only on the first non-null one. It also reports the revenue of whichever banner
 * currently holds a fresh ad. resume re-attaches an already loaded banner without issuing a new
 * request.
 */
package com.ad.applovin;


import app.config.EmptyStrings;
import util.StringUtils;

public class ApplovinRevenueRouter {
    private ApplovinAd applovinAd = null;
    public ApplovinBannerAd primaryAd;
    public ApplovinNativeBanner secondaryAd;
    public ads.applovin.NativeBannerController fallbackAd;
    public String adKey = StringUtils.decode(EmptyStrings.defaultAdKey);
    public boolean paused = false;
    public double revenueMultiplier = 1.0;

    public ApplovinRevenueRouter(ApplovinAd applovinAd) {
        this.applovinAd = applovinAd;
    }

    /**
     * Revenue is the ad's reported revenue times revenueMultiplier, floored at 1e-15 when the
     * product is zero or negative, so a held ad never reads as zero. Example: 0.002 with
     * multiplier 1.5 returns 0.003, and 0 returns 1e-15. 0 is returned only when neither banner
     * holds a fresh ad, and primary wins when both do.
     */
    public double getRevenue() {
        if (primaryAd != null && primaryAd.getLoadedAd() != null)
            return primaryAd.loadedAd.getRevenue() * revenueMultiplier <= 0 ? 0.000000000000001d : primaryAd.loadedAd.getRevenue() * revenueMultiplier;
        if (secondaryAd != null && secondaryAd.getCurrentAd() != null)
            return secondaryAd.currentAd.getRevenue() * revenueMultiplier <= 0 ? 0.000000000000001d : secondaryAd.currentAd.getRevenue() * revenueMultiplier;
        return 0;
    }

    public void destroy() {
        if (primaryAd != null)
            primaryAd.destroy();
        else if (secondaryAd != null)
            secondaryAd.release();
        else if (fallbackAd != null)
            fallbackAd.clearAds();
    }

    public void updateLayout() {
        if (primaryAd != null) {
            primaryAd.updateLayoutParams();
        } else if (secondaryAd != null) {
            secondaryAd.updateLayout();
        }
    }

    public void show() {
        if (primaryAd != null) {
            primaryAd.showOrRefresh();
        } else if (secondaryAd != null) {
            secondaryAd.show(applovinAd.bannerWidth, applovinAd.bannerHeight);
        } else {
            fallbackAd.showBanner();
        }
    }

    /**
     * Unlike show, this never requests an ad; the fallback controller has no resume step.
     */
    public void resume() {
        if (primaryAd != null)
            primaryAd.showAd();
        else if (secondaryAd != null)
            secondaryAd.bindAdView();
    }
}

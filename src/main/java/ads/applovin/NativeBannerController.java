/*
 * Shows a native ad in a bottom-centered box inside a container supplied by the owner, with an
 * optional close button in its top-left corner. setup builds the MaxNativeAdLoader and its
 * listeners. requestAd or showBanner starts a load, and onNativeAdLoaded swaps in the new view
 * after destroying the previous ad. A failed load passes control to the owner's next position
 * unless config says to wait while the owner is showing. Revenue callbacks serve as the impression
 * signal, reporting show success and calling the owner's onAdShown.
 */
package ads.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ad.applovin.ApplovinAd;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;

import util.DensityUtils;

import util.StringUtils;

public class NativeBannerController extends MaxNativeAdListener {
    private ApplovinAd owner = null;
    private MaxNativeAdLoader adLoader;
    private Activity activity;
    private RelativeLayout outerContainer;
    private RelativeLayout adContainer;
    Configuration configuration = null;
    int orientation = 0;
    private int unusedGravity = -2;
    private int unusedHeight = -1;

    /**
     * When true, a click on the ad immediately requests a replacement.
     */
    private boolean reloadAfterClick = true;
    private String adUnitId = "";
    private int position = -1;
    /**
     * Side of the square close button in dp, fixed when the button is first built.
     */
    private int closeButtonSizeDp = 18;
    private int closeButtonMargin = -1;
    /**
     * Close button opacity. Config gives it in tenths, so a value of 7 becomes 0.7.
     */
    private float alpha = 1;
    private boolean showCloseButton = true;
    /**
     * Both are set together on each load. currentAd is the one destroyed when a newer ad arrives
     * or the banner is cleared.
     */
    private MaxAd currentAd;
    private MaxAd lastAd;

    /**
     * Backs the close button. It empties both containers, which also detaches the close button,
     * and destroys the current ad once any ad has loaded. The next load rebuilds the layout in
     * onNativeAdLoaded.
     */
    public void clearAds() {
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        if (outerContainer != null && outerContainer.getChildCount() > 0) {
            outerContainer.removeAllViews();
        }
        if (lastAd != null && currentAd != null) {
            adLoader.destroy(currentAd);
        }

    }

    /**
     * Must run before requestAd. container becomes the outer container and receives an initial
     * bottom-centered ad container. Config keys override the defaults only when present.
     */
    public void setup(ApplovinAd owner, Activity activity, String adUnitId, int position, RelativeLayout container) {
        this.position = position;
        this.owner = owner;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.outerContainer = container;
        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.reloadAfterClickKey))) {
            reloadAfterClick = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.reloadAfterClickKey));
        }
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showCloseButtonKey))) {
            showCloseButton = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showCloseButtonKey));
        }
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeButtonSizeKey))) {
            closeButtonSizeDp = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.closeButtonSizeKey));
        }
        // The value is parsed with Float.valueOf, so a non-numeric string throws out of setup
        // before the loader is created.
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeButtonAlphaKey))) {
            alpha = Float.valueOf(SdkManager.getStringConfig(StringUtils.decode(EmptyStrings.closeButtonAlphaKey)));
            alpha = (float) (0.1 * alpha);
        }
        // This first box has wrap-content size; onNativeAdLoaded replaces it with a fixed-size
        // one.
        adContainer = new RelativeLayout(activity);
        adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.setLayoutParams(adLayoutParams);
        outerContainer.addView(adContainer);
        adLoader = new MaxNativeAdLoader(adUnitId, activity);
        // Paid revenue doubles as the impression. Besides reporting revenue, it calls
        // owner.onAdShown and reports show success.
        adLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                final double adRevenue = ad.getRevenue();
                owner.reportRevenue(ad);
                owner.onAdShown();
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_BANNER, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
                SdkManager.reportAdStatus(AdFormat2.BANNER, AdEvent.AD_ID_REQUEST_SUCCESS);
                SdkManager.logSdkMessage(ConfigTable.nativeRevenueLog);
                SdkManager.logSdkMessage(ConfigTable.nativeImpressionLog);
            }
        });
        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd ad) {
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_BANNER, AdEvent.CLICK, new EventParams(adUnitId));
                SdkManager.logSdkMessage(ConfigTable.nativeClickLog);
                if (reloadAfterClick) {
                    requestAd();
                }
            }

            @Override
            public void onNativeAdLoadFailed(String failedUnitId, MaxError error) {
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_BANNER, AdEvent.REQUEST_FAIL, new EventParams(adUnitId, error.getCode(), error.getMessage()));
                SdkManager.logSdkMessage(ConfigTable.nativeLoadFailLog);
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showOnReadyKey)) && SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showOnReadyKey)) && owner.isShowing) {
                    SdkManager.logSdkMessage(ConfigTable.nativeFallbackSkippedLog);
                } else {
                    owner.loadNativeBannerAt(NativeBannerController.this.position + 1);
                }
            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, MaxAd ad
            ) { //广告请求成功

                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_BANNER, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
                SdkManager.logSdkMessage(ConfigTable.nativeLoadSuccessLog);
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.reloadAfterClickKey))) {
                    reloadAfterClick = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.reloadAfterClickKey));
                }
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showCloseButtonKey))) {
                    showCloseButton = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showCloseButtonKey));
                }
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeButtonSizeKey))) {
                    closeButtonSizeDp = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.closeButtonSizeKey));
                }
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeButtonAlphaKey))) {
                    alpha = Float.valueOf(SdkManager.getStringConfig(StringUtils.decode(EmptyStrings.closeButtonAlphaKey)));
                    alpha = (float) (0.1 * alpha);
                }
                // The previous ad is destroyed before the reference moves, so only one loaded ad
                // is held at a time.
                if (currentAd != null) {
                    adLoader.destroy(currentAd);
                }
                currentAd = ad;
                lastAd = ad;
                // Removing the old box's children also detaches the reused close button. Otherwise
                // addView below would throw IllegalStateException because the button would still
                // have a parent.
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                // Clearing the outer container drops the old box, so afterwards it holds only the
                // new one.
                if (outerContainer.getChildCount() > 0 || adContainer == null) {
                    outerContainer.removeAllViews();
                }
                adContainer = new RelativeLayout(activity);
                // The large style gets a 300x200 dp box and any other style a 360x120 dp box, both
                // at the bottom center. nativeStyle must not be null, because equals is called on
                // it.
                if (owner.nativeStyle.equals(StringUtils.decode(EmptyStrings.largeNativeStyle))) {
                    adLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(activity, 300), DensityUtils.dpToPx(activity, 200));
                } else {
                    adLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(activity, 360), DensityUtils.dpToPx(activity, 120));
                }
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                outerContainer.addView(adContainer, adLayoutParams);
                // The close button is added after the ad view so it draws on top.
                adContainer.addView(nativeAdView);

                addCloseButton();
            }
        });
    }

    RelativeLayout.LayoutParams adLayoutParams;
    ImageView closeButton;

    /**
     * The loader is null only before setup; in that case a log line is the only effect.
     */
    public void requestAd() {
        if (adLoader != null) {
            adLoader.loadAd();
            SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_BANNER, AdEvent.REQUEST, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.nativeLoadRequestLog);
        } else {
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.nativeLoaderNullLog));
        }
    }

    /**
     * The button is built once and reused for later ads, so its size, alpha and icon keep the
     * values from its first creation. Clicking it runs clearAds.
     */
    private void addCloseButton() {

        if (!showCloseButton) return;
        if (closeButton == null) {
            closeButton = new ImageView(activity);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(activity, closeButtonSizeDp),
                    DensityUtils.dpToPx(activity, closeButtonSizeDp)
            );
            closeButton.setImageResource(DrawableRes.primaryIcon);

            closeParams.topMargin = DensityUtils.dpToPx(activity, 2);   // 设置一些边距防止拥挤
            closeParams.leftMargin = DensityUtils.dpToPx(activity, 2);

            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 放到左上角
            closeButton.setAlpha(alpha);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearAds();
                }
            });
            closeButton.setLayoutParams(closeParams);
        }
        adContainer.addView(closeButton);
    }

    /**
     * The outer container is made visible before the request, so the ad appears as soon as it
     * loads.
     */
    public void showBanner() {
        SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.showBannerLog));
        if (outerContainer != null) {
            outerContainer.setVisibility(View.VISIBLE);
        }
        requestAd();

    }
}

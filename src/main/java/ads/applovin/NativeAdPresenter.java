/*
 * Loads one MAX native ad into a RelativeLayout centred in a holder supplied by the caller, places
 * a close button over it, and reports each request, load, failure, click and revenue event through
 * SdkManager. init must run first: it reads the close-button settings from SdkManager config,
 * builds adContainer and the MaxNativeAdLoader, and installs both listeners. loadAd sends a
 * request, and onNativeAdLoaded stores the ad and its view, sets loaded, and calls the source's
 * onAdReady unless the load began as a preload. showNow attaches the stored view and button and
 * clears loaded, while onCloseClicked empties the holder, destroys the ad and tells the source it
 * closed.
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

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;

import app.sdk.SdkManager;

import util.DensityUtils;
import util.StringUtils;

public class NativeAdPresenter extends BaseAdController {
    /**
     * Built by addCloseButton on its first call and then kept for every later show.
     */
    ImageView closeButton;
    Configuration configuration = null;
    private Activity activity;
    private MaxAd ad;
    private RelativeLayout adContainer;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd loadedAd;
    private ApplovinAd adSource = null;
    /**
     * Set once in init; showNow passes the same object again each time it re-adds adContainer.
     */
    RelativeLayout.LayoutParams containerParams;
    private RelativeLayout container;
    private int initialOffset = -2;
    private int initialFlag = -1;
    MaxNativeAdView nativeAdView;
    /**
     * Read when a load completes: if true, the ad is kept without calling onAdReady. retryLoad
     * sets it, and showWhenReady clears it before its own load.
     */
    public boolean preloading = false;
    /**
     * True from onNativeAdLoaded until showNow; while it is true, loadAd sends no request and
     * retryLoad returns at once.
     */
    private Boolean loaded = false;
    private String adUnitId = "";
    private int slot = -1;
    /**
     * Close button edge in dp, 18 by default; config can override it in init and again on each
     * completed load.
     */
    private int closeButtonSize = 18;
    private int anchor = -1;
    /**
     * 1 by default; a configured value is stored after being multiplied by 0.1.
     */
    private float closeButtonAlpha = 1f;
    private boolean closeButtonVisible = true;
    private boolean flagEnabled = false;
    /**
     * Set to this in init so the anonymous listeners can refer to the presenter.
     */
    private NativeAdPresenter self = null;
    int orientation = 0;

    /**
     * Requires init, because nativeAdLoader is used without a null check. The last loaded ad is
     * destroyed first, then the loader itself.
     */
    @Override
    public void release() {
        if (loadedAd != null)
            nativeAdLoader.destroy(loadedAd);
        nativeAdLoader.destroy();
    }

    /**
     * If an ad is already loaded this does nothing. Otherwise it sets preloading, which marks the
     * load as a background one, and requests it.
     */
    @Override
    public void retryLoad() {

        if (loaded)
            return;
        preloading = true;
        loadAd();
    }

    /**
     * Makes the holder visible, then hands this presenter to the source at once if an ad is
     * waiting. Otherwise it clears preloading and loads, so onNativeAdLoaded makes the onAdReady
     * call when the ad arrives. Because the flag is read only when a load completes, clearing it
     * also affects a load retryLoad already started.
     */
    @Override
    public void showWhenReady() {

        if (container != null) container.setVisibility(View.VISIBLE);
        if (loaded) {

            adSource.onAdReady(this);

        } else {
            preloading = false;

            loadAd();

        }

    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Needs a completed load, since nativeAdView comes from onNativeAdLoaded. Clearing loaded
     * first lets the next loadAd send a new request.
     */
    @Override
    public void showNow() {
        loaded = false;

        // Removes the previous native view and close button so both can be added again without
        // already having a parent.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        // init added adContainer to the holder, so on a normal show the holder is emptied here,
        // which detaches adContainer before it is re-added; addView throws IllegalStateException
        // for a child that still has a parent.
        if (container.getChildCount() > 0 || adContainer == null) {
            container.removeAllViews();
        }

        container.addView(adContainer, containerParams);
        adContainer.addView(nativeAdView);
        addCloseButton();
    }

    /**
     * Runs from the close button's click listener. It marks the source as not showing, empties the
     * holder (which also detaches adContainer), destroys the ad loaded last and passes 3 to
     * onAdClosed.
     */
    public void onCloseClicked() {

        adSource.isShowing = false;
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (ad != null && loadedAd != null)
            nativeAdLoader.destroy(loadedAd);

        adSource.onAdClosed(3);

    }

    /**
     * The button is built once and then only re-added. Its size and alpha are fixed when it is
     * first built, so later config changes do not reach an existing button. showNow empties
     * adContainer first, so the reused button has no parent here.
     */
    private void addCloseButton() {

        if (!closeButtonVisible) return;
        if (closeButton == null) {


            closeButton = new ImageView(activity);
            // Square button measuring closeButtonSize dp per side, with both width and height
            // taken from DensityUtils.toPx; with the default of 18, both are toPx(activity, 18).
            RelativeLayout.LayoutParams layoutParamsBtn = new RelativeLayout.LayoutParams(DensityUtils.toPx(activity, closeButtonSize), DensityUtils.toPx(activity, closeButtonSize));


            closeButton.setImageResource(DrawableRes.primaryIcon);
            // Inset 2 dp from the top and left edges of adContainer, matching the ALIGN_PARENT_TOP
            // and ALIGN_PARENT_LEFT rules below.
            layoutParamsBtn.topMargin = DensityUtils.toPx(activity, 2.0F);
            layoutParamsBtn.leftMargin = DensityUtils.toPx(activity, 2.0F);

            layoutParamsBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamsBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            closeButton.setAlpha(closeButtonAlpha);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });

            closeButton.setLayoutParams(layoutParamsBtn);


        }

        adContainer.addView(closeButton);


    }

    /**
     * Must run before any load, show or release. It stores the source, activity, unit id, slot and
     * holder; the unitId passed here is also captured by the load-failure callback. It then reads
     * the close-button config, builds adContainer, attaches it to the holder, and only after that
     * creates the loader and its listeners.
     */
    public void init(final ApplovinAd source, Activity parentActivity, String unitId, int slot, RelativeLayout holder) {

        self = this;
        this.slot = slot;
        adSource = source;
        activity = parentActivity;
        adUnitId = unitId;
        container = holder;

        // Orientation is read once here and not updated on later configuration changes.
        configuration = parentActivity.getResources().getConfiguration();

        orientation = configuration.orientation;

        // One key sets the visibility of the close button, another its size.
        if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.closeButtonKey))) {
            closeButtonVisible = SdkManager.getBooleanConfig(StringUtils.getString(EmptyStrings.closeButtonKey));
        }
        if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.closeButtonSizeKey))) {

            closeButtonSize = SdkManager.getIntConfig(StringUtils.getString(EmptyStrings.closeButtonSizeKey));

        }

        if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.flagEnabledKey))) {
            flagEnabled = SdkManager.getBooleanConfig(StringUtils.getString(EmptyStrings.flagEnabledKey));

        }


        // The configured alpha is given in tenths.
        if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.closeButtonAlphaKey))) {

            // Example: a stored "5" parses to 5.0 and becomes 0.5 after the scaling below.
            // Float.valueOf throws NumberFormatException for text that is not a number, which
            // would stop init at this point.
            closeButtonAlpha = Float.valueOf(SdkManager.getStringConfig(StringUtils.getString(EmptyStrings.closeButtonAlphaKey)));
            closeButtonAlpha *= 0.1;
        }

        adContainer = new RelativeLayout(activity);

        // A 400 x 300 dp box centred in the holder. showNow reuses the same params object when
        // it re-adds the container.
        containerParams = new RelativeLayout.LayoutParams(DensityUtils.toPx(activity, 400.0F), DensityUtils.toPx(activity, 300.0F));
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adContainer.setLayoutParams(containerParams);
        holder.addView(adContainer);

        // Bound to the unit id and activity passed to init; every later loadAd and destroy call
        // goes through this one loader.
        nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                double revenue = ad.getRevenue();
                source.reportRevenue(ad);
                adSource.onAdShown();
                SdkManager.reportAdStatus(AdFormat2.INTERSTITIAL, AdEvent.AD_ID_REQUEST_SUCCESS);
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_INTERSTITIAL, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
                SdkManager.logSdkMessage(ConfigTable.nativeRevenuePaid);
                SdkManager.logSdkMessage(ConfigTable.revenuePaid);

                JSONObject param = new JSONObject();
                try {
                    param.put(StringUtils.getString(EmptyStrings.countryCodeKey), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
                    param.put(StringUtils.getString(EmptyStrings.networkNameKey), ad.getNetworkName());
                    param.put(StringUtils.getString(EmptyStrings.adUnitIdKey), ad.getAdUnitId());
                    param.put(StringUtils.getString(EmptyStrings.adFormatKey), ad.getFormat().getLabel());
                    param.put(StringUtils.getString(EmptyStrings.placementKey), ad.getPlacement());
                    param.put(StringUtils.getString(EmptyStrings.creativeIdKey), ad.getCreativeId());
                    param.put(StringUtils.getString(EmptyStrings.revenueKey), ad.getRevenue());
                } catch (JSONException e) {
                }


            }
        });

        // Notified when a native ad is clicked, loads or fails to load.
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_INTERSTITIAL, AdEvent.CLICK, new EventParams(adUnitId));
                SdkManager.logSdkMessage(ConfigTable.nativeClicked);


            }

            // The parameter adUnitId hides the field here, so the reported id is the unitId given to
            // init.
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad load failed
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_INTERSTITIAL, AdEvent.REQUEST_FAIL, new EventParams(unitId, error.getCode(), error.getMessage()));

                SdkManager.logSdkMessage(ConfigTable.nativeLoadFailed);


            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Native ad load success
                SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_INTERSTITIAL, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
                SdkManager.logSdkMessage(ConfigTable.nativeLoaded);

                // Config is read again on each completed load, so changes made since init apply. A
                // new size or alpha only reaches the button if it has not been built yet.
                if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.closeButtonKey))) {
                    closeButtonVisible = SdkManager.getBooleanConfig(StringUtils.getString(EmptyStrings.closeButtonKey));
                }

                if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.closeButtonSizeKey))) {

                    closeButtonSize = SdkManager.getIntConfig(StringUtils.getString(EmptyStrings.closeButtonSizeKey));

                }

                if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.flagEnabledKey))) {
                    flagEnabled = SdkManager.getBooleanConfig(StringUtils.getString(EmptyStrings.flagEnabledKey));

                }


                if (SdkManager.hasConfig(StringUtils.getString(EmptyStrings.closeButtonAlphaKey))) {

                    closeButtonAlpha = Float.valueOf(SdkManager.getStringConfig(StringUtils.getString(EmptyStrings.closeButtonAlphaKey)));
                    closeButtonAlpha *= 0.1;
                }

                // currentAd is inherited from BaseAdController; both it and ad now point at the
                // newest ad.
                self.currentAd = ad;
                self.ad = ad;

                // An earlier ad that was never closed is destroyed before loadedAd is overwritten,
                // so the loader is not left holding it.
                if (loadedAd != null) {
                    nativeAdLoader.destroy(loadedAd);
                }


                loadedAd = ad;
                self.nativeAdView = nativeAdView;
                loaded = true;
                boolean wasPreloading = preloading;
                SdkManager.logSdkMessage(ConfigTable.adLoaded);
                // A load started by retryLoad (preloading set) keeps the ad for the next
                // showWhenReady instead of requesting display.
                if (!wasPreloading) {
                    source.onAdReady(self);
                }

            }


        });


    }

    /**
     * Does nothing before init or while an ad is loaded. showNow resets loaded.
     */
    public void loadAd() {

        if (nativeAdLoader != null && !loaded) {
            nativeAdLoader.loadAd();
            SdkManager.logSdkMessage(ConfigTable.nativeRequested);
            SdkManager.reportAdDetail(AdFormat2.NATIVE_TEMPLATE_INTERSTITIAL, AdEvent.REQUEST, new EventParams(adUnitId));
        }
    }
}

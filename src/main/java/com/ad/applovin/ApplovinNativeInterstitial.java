/*
 * Loads an AppLovin MAX native ad with a MaxNativeAdLoader and shows it full screen in a
 * RelativeLayout host that setup adds, invisible, to the caller's container. setup wires the
 * revenue, load and click listeners. loadAd builds a MaxNativeAdView (full or compact, portrait or
 * landscape) and passes it to the loader, and onNativeAdLoaded keeps the ad and its view and sets
 * loaded. showWhenReady reports a fresh cached ad or starts a load. showNow places the view,
 * builds the close button with an optional countdown and may hide the body for a per-network lock
 * time. hide clears both handlers and the added views, then reports the close.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.Iterator;

import ads.applovin.BaseAdController;
import ads.applovin.DrawableRes;
import ads.applovin.LayoutIds;
import ads.applovin.ViewIds;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;

import app.sdk.SdkManager;

import util.DensityUtils;
import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a native ad as a full-screen interstitial inside a host layout added to the given
 * container. setup must run before loadAd, showWhenReady or showNow.
 */
public class ApplovinNativeInterstitial extends BaseAdController {
    private Activity activity;
    private ApplovinAd applovinAd = null;
    Configuration configuration = null;
    private int containerId = -1;
    /**
     * Copied from the Configuration once, in setup; buildFullWidthView compares it with
     * ORIENTATION_LANDSCAPE to pick the close button's top margin.
     */
    int orientation = 0;
    /**
     * Most recent ad from the loader; it is destroyed through the loader when a newer one arrives,
     * and its network name drives the body lock checks.
     */
    private MaxAd loadedAd;
    private MaxNativeAdLoader adLoader;
    private int cachedHeight = -2;
    private int cachedWidth = -1;
    private boolean autoShow = true;
    private int iconSize = -1;
    private int closeSize = -1;
    private int closeMargin = -1;
    private float scale = -1;
    private boolean closeOnClick = true;
    private boolean keepOnClick = false;
    private String adUnitId = "";
    /**
     * View handed to the loader on each loadAd; the view that is actually shown is adView, which
     * the load callback supplies.
     */
    private MaxNativeAdView nativeAdView = null;
    /**
     * When true, onNativeAdLoaded skips applovinAd.onAdReady. retryLoad sets it true;
     * showWhenReady's direct load sets it false.
     */
    private boolean reloading = false;
    private MaxNativeAdView adView = null;
    /**
     * showNow takes its final value from shouldShowBody, which decides whether the body view
     * starts VISIBLE or GONE.
     */
    private boolean bodyVisible = true;
    private int pendingCount = 0;
    private int unusedIndex = -1;
    /**
     * True from onNativeAdLoaded until showNow or release clears it; isReady returns it and
     * retryLoad skips loading while it is set.
     */
    private Boolean loaded = false;
    /**
     * Lets the anonymous load listener pass this controller to onAdReady.
     */
    private ApplovinNativeInterstitial self = null;
    /**
     * Picks the full layouts and buildFullWidthView when true, or the compact layouts and
     * buildCompactView when false; createNativeAdView may override it from the ni_show_style
     * config.
     */
    boolean useFullStyle = true;
    /**
     * Derived from orientation in setup; selects the landscape layouts and the landscape dp sizes.
     */
    boolean landscape = false;
    private RelativeLayout container;
    /**
     * Millisecond time of the last retryLoad request, used to allow at most one retry every 5
     * seconds.
     */
    long lastRequestTime = 0;
    int unusedCount = 0;
    /**
     * Carries the body restore from applyClickDelay and the auto-hide from release; hide removes
     * everything queued on it.
     */
    Handler handler = new Handler();
    private RelativeLayout hostLayout;
    /**
     * Overlay created only when the close button is placed outside the compact ad; it is cleared
     * on each show and in hide.
     */
    RelativeLayout innerContainer = null;
    /**
     * Separate handler for the close countdown, so the countdown can be stopped on its own.
     */
    Handler countdownHandler = new Handler();
    /**
     * Seconds left before the close icon appears; values above 0 turn the countdown on.
     */
    int countdownSeconds = 0;
    Runnable countdownTask;
    /**
     * Load time in ms for isAdFresh. The revenue callback resets it to 0, so the elapsed time then
     * counts from the epoch and the ad reads as expired.
     */
    private long adLoadTime = 0;

    // Returns true while the loaded ad is still within its cache lifetime
    private boolean isAdFresh() {
        long now = System.currentTimeMillis();

        // The default lifetime comes from applovinAd, so setup must have run; a configured value
        // replaces it.
        long cacheTime = applovinAd.cacheSeconds;

        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.adCacheSeconds))) {
            cacheTime = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.adCacheSeconds));
        }

        // Integer division truncates. For example, an ad loaded 125,400 ms ago gives 125 s; with a
        // cache time of 120 that is expired, while exactly 120 still counts as fresh.
        long time = (now - adLoadTime) / 1000;
        if (time > cacheTime) {
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.adExpiredMessage));
            return false;
        }
        return true;
    }

    /**
     * Builds the compact close button either in an overlay outside the ad or in the ad's own close
     * holder, then starts the optional countdown and wires the button to hide.
     */
    private void buildCompactView() {
        LayoutInflater inflater = LayoutInflater.from(activity);

        RelativeLayout closeButtonLayout = (RelativeLayout) inflater.inflate(LayoutIds.closeButtonLayout, null);

        RelativeLayout closeIconLayout = closeButtonLayout.findViewById(ViewIds.closeIconLayout);

        Button closeButton = closeButtonLayout.findViewById(ViewIds.closeButton);

        // An iconSize of -1 means not configured, so the size falls back to 23 dp.
        int size = (iconSize <= -1) ? 23 : iconSize;

        // Any value other than the one in closePositionOuter takes the inside branch below.
        String iconPosition = "in";
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closePosition))) {
            iconPosition = SdkManager.getStringConfig(StringUtils.decode(EmptyStrings.closePosition));
        }

        // If the key is absent, countdownSeconds keeps whatever value it already holds.
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeCountdown))) {
            countdownSeconds = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.closeCountdown));
        }

        if (iconPosition.equals(StringUtils.decode(EmptyStrings.closePositionOuter))) {
            closeIconLayout.setBackgroundResource(DrawableRes.secondaryIcon);
            // The overlay id is the negative of containerId plus the overlay id. For example, 5
            // and 100 give -105. Looking it up in container lets later shows reuse the overlay
            // instead of adding another.
            int idInner = -1 * (containerId + ViewIds.overlayContainer);

            if (container.findViewById(idInner) == null) {
                innerContainer = new RelativeLayout(activity);
                innerContainer.setId(idInner);

                // The portrait height leaves room for the icon above the 430 dp ad: with the
                // default size of 23, the height is 10 + 46 + 430 = 486 dp. Landscape uses a fixed
                // 400 x 350 dp.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(activity, landscape ? 400 : 380),
                        DensityUtils.dpToPx(activity, landscape ? 350 : 10 + ((size) * 2) + 430));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(innerContainer, lp);
            }

            // Stays null when the overlay id already exists in container but this instance never
            // created it, and then no close button is attached. Old children are removed so that
            // only one close button remains.
            if (innerContainer != null) {
                if (innerContainer.getChildCount() > 0) {
                    innerContainer.removeAllViews();
                }

                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(activity, size),
                        DensityUtils.dpToPx(activity, size));
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                // The right side is used only when the closeSide config matches the right-side
                // value; in every other case, including a missing key, the button goes on the
                // left.
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeSide)) &&
                        SdkManager.getStringConfig(StringUtils.decode(EmptyStrings.closeSide)).equals(StringUtils.decode(EmptyStrings.closeSideRight))) {
                    iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }

                innerContainer.addView(closeButtonLayout, iconLayoutParams);
            }

            // Pushes the media down (15 dp landscape, 26 dp portrait) to make room for the icon;
            // the cast requires the media view's parent to be a LinearLayout.
            View adMediaView = hostLayout.findViewById(ViewIds.mediaContent);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adMediaView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(activity, landscape ? 15 : 26);
        } else {
            closeIconLayout.setBackgroundResource(DrawableRes.primaryIcon);

            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(activity, size),
                    DensityUtils.dpToPx(activity, size));
            iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeSide)) &&
                    SdkManager.getStringConfig(StringUtils.decode(EmptyStrings.closeSide)).equals(StringUtils.decode(EmptyStrings.closeSideRight))) {
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

            View adMediaView = hostLayout.findViewById(ViewIds.mediaContent);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adMediaView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(activity, 26);

            // With the inside position, the button goes into the close holder that the compact
            // layout provides.
            RelativeLayout iconView = hostLayout.findViewById(ViewIds.closeHolder);
            iconView.addView(closeButtonLayout, iconLayoutParams);
        }

        // The countdown views are found through container because the close button layout is
        // already attached under it by this point.
        if (countdownSeconds > 0) {
            container.findViewById(ViewIds.closeIconLayout).setVisibility(View.INVISIBLE);
            container.findViewById(ViewIds.countdownLayout).setVisibility(View.VISIBLE);
            if (container.findViewById(ViewIds.countdownText) != null) {
                ((TextView)container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
            }
            // Each tick queues the next one before decrementing. Starting from 3, the tick at 1 s
            // shows 2, the tick at 2 s shows 1, and the tick at 3 s sees 1 and reveals the icon,
            // so close becomes available after 3 seconds.
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 1) {
                        countdownHandler.removeCallbacksAndMessages(null);
                        container.findViewById(ViewIds.closeIconLayout).setVisibility(View.VISIBLE);
                        container.findViewById(ViewIds.countdownLayout).setVisibility(View.INVISIBLE);
                    } else {
                        countdownHandler.postDelayed(this, 1000);
                        countdownSeconds--;
                        if (container.findViewById(ViewIds.countdownText) != null) {
                            ((TextView)container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
                        }
                    }
                }
            };
            countdownHandler.postDelayed(countdownTask, 1000);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            }
        );
    }

    /**
     * Builds the close button for the full style directly in hostLayout, using fixed side and top
     * margins, then runs the same countdown as the compact style.
     */
    private void buildFullWidthView() {
        LayoutInflater inflater = LayoutInflater.from(activity);

        RelativeLayout closeButtonLayout = (RelativeLayout) inflater.inflate(LayoutIds.closeButtonLayout, null);

        RelativeLayout closeIconLayout = closeButtonLayout.findViewById(ViewIds.closeIconLayout);
        closeIconLayout.setBackgroundResource(DrawableRes.secondaryIcon);

        Button closeButton = closeButtonLayout.findViewById(ViewIds.closeButton);

        int size = (iconSize <= -1) ? 23 : iconSize;

        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeCountdown))) {
            countdownSeconds = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.closeCountdown));
        }

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(activity, size),
                DensityUtils.dpToPx(activity, size));
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeSide)) &&
                SdkManager.getStringConfig(StringUtils.decode(EmptyStrings.closeSide)).equals(StringUtils.decode(EmptyStrings.closeSideRight))) {
            iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Right placement uses a 12 dp margin and left placement uses 22 dp; the top margin
            // below is 32 dp in landscape and 42 dp otherwise.
            iconLayoutParams.rightMargin = DensityUtils.dpToPx(activity, 12);
        } else {
            iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconLayoutParams.leftMargin = DensityUtils.dpToPx(activity, 22);
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iconLayoutParams.topMargin = DensityUtils.dpToPx(activity, 32);
        } else {
            iconLayoutParams.topMargin = DensityUtils.dpToPx(activity, 42);
        }

        // Must come after showNow has added adView to hostLayout, since the countdown lookups
        // below search container.
        hostLayout.addView(closeButtonLayout, iconLayoutParams);

        if (countdownSeconds > 0) {
            container.findViewById(ViewIds.closeIconLayout).setVisibility(View.INVISIBLE);
            container.findViewById(ViewIds.countdownLayout).setVisibility(View.VISIBLE);
            if (container.findViewById(ViewIds.countdownText) != null) {
                ((TextView)container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
            }
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 1) {
                        countdownHandler.removeCallbacksAndMessages(null);
                        container.findViewById(ViewIds.closeIconLayout).setVisibility(View.VISIBLE);
                        container.findViewById(ViewIds.countdownLayout).setVisibility(View.INVISIBLE);
                    } else {
                        countdownHandler.postDelayed(this, 1000);
                        countdownSeconds--;
                        if (container.findViewById(ViewIds.countdownText) != null) {
                            ((TextView)container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
                        }
                    }
                }
            };
            countdownHandler.postDelayed(countdownTask, 1000);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 hide();
             }
         }
        );
    }

    private MaxNativeAdView createNativeAdView() {
        MaxNativeAdViewBinder binder;

        // An ni_show_style of 1 selects the full style, any other value selects compact, and
        // without the key the current useFullStyle stays. The choice is fixed here at load time,
        // and showNow reuses it when placing the view.
        if (SdkManager.hasConfig("ni_show_style")) {
            useFullStyle = SdkManager.getIntConfig("ni_show_style") == 1;
        }

        int layoutId;
        if (useFullStyle) {
            if (landscape) {
                layoutId = LayoutIds.nativeFullLandscape;
            } else {
                layoutId = LayoutIds.nativeFullPortrait;
            }

            // The two binders map the same view ids and differ only in the layout resource.
            binder = new MaxNativeAdViewBinder.Builder(layoutId)
                    .setTitleTextViewId(ViewIds.title)
                    .setMediaContentViewGroupId(ViewIds.mediaContent)
                    .setCallToActionButtonId(ViewIds.callToAction)
                    .setOptionsContentViewGroupId(ViewIds.optionsContent)
                    .setBodyTextViewId(ViewIds.body)
                    .setIconImageViewId(ViewIds.icon)
                    .setAdvertiserTextViewId(ViewIds.advertiser)
                    .build();
        } else {
            if (landscape) {
                layoutId = LayoutIds.nativeCompactLandscape;
            } else {
                layoutId = LayoutIds.nativeCompactPortrait;
            }

            binder = new MaxNativeAdViewBinder.Builder(layoutId)
                    .setTitleTextViewId(ViewIds.title)
                    .setMediaContentViewGroupId(ViewIds.mediaContent)
                    .setCallToActionButtonId(ViewIds.callToAction)
                    .setOptionsContentViewGroupId(ViewIds.optionsContent)
                    .setBodyTextViewId(ViewIds.body)
                    .setIconImageViewId(ViewIds.icon)
                    .setAdvertiserTextViewId(ViewIds.advertiser)
                    .build();
        }

        // The loader fills this view, so each loadAd needs a new one.
        return new MaxNativeAdView(binder, activity);
    }

    // Returns false when the network lock table sets a positive lock time for the loaded ad's network
    private boolean shouldShowBody() {
    try {
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.networkClickLock))) {
            String networkName = loadedAd.getNetworkName();

            // AdMob or Google networks start with an 8 second lock; every other network starts at
            // 0.
            double lockTime = 0;

            if (networkName.toLowerCase().contains("admob") || networkName.toLowerCase().contains("google")) {
                lockTime = 8;
            }

            JSONObject timeConfig = SdkManager.getObjectConfig(StringUtils.decode(EmptyStrings.networkClickLock));
            // The first config key found inside the network name wins, so the key order decides
            // between several matches. For example, network "Google AdMob" with {"admob":0} gives
            // 0, so the body is shown.
            for (Iterator<String> iter = timeConfig.keys(); iter.hasNext(); ) {
                String key = iter.next();

                if (networkName.toLowerCase().contains(key.toLowerCase())) {
                    lockTime = timeConfig.getDouble(key);
                    break;
                }
            }

            // all_lock replaces any per-network value.
            if (timeConfig.has("all_lock")) {
                lockTime = timeConfig.getDouble("all_lock");
            }

            if (lockTime > 0) {
                return false;
            } else {
                // A missing config key, a failed lookup or a non-numeric value all fall through to
                // showing the body.
                return true;
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    return true;
}

    // Hides the body view for the lock time configured for the loaded ad's network
    private void applyClickDelay() {
        try {
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.networkClickLock))) {
                String networkName = loadedAd.getNetworkName();

                // AdMob or Google networks default to an enabled 8 second lock. Other networks get
                // 3 seconds but stay disabled unless a key matches them or all_lock is set.
                boolean enable = networkName.toLowerCase().contains("admob") || networkName.toLowerCase().contains("google");

                double lockTime = enable ? 8 : 3;

                JSONObject timeConfig = SdkManager.getObjectConfig(StringUtils.decode(EmptyStrings.networkClickLock));
                for (Iterator<String> iter = timeConfig.keys(); iter.hasNext(); ) {
                    String key = iter.next();

                    if (networkName.toLowerCase().contains(key.toLowerCase())) {
                        lockTime = timeConfig.getDouble(key);
                        // A matched value enables the lock when it is 0 or more, but only a
                        // positive value actually hides the body.
                        enable = lockTime >= 0;
                        break;
                    }
                }

                if (timeConfig.has("all_lock")) {
                    lockTime = timeConfig.getDouble("all_lock");
                    enable = true;
                }

                if (enable) {
                    SdkManager.logSdkMessage("原生插屏点击区域开启控制-Network-" + networkName + "-time-" + lockTime);
                    // For example, {"applovin":4} with an AppLovin network: shouldShowBody made
                    // the body GONE, this makes it INVISIBLE, and after 4000 ms the handler makes
                    // it VISIBLE.
                    Double disableMillis = lockTime * 1000;
                    if (disableMillis > 0) {
                        hostLayout.findViewById(ViewIds.body).setVisibility(View.INVISIBLE);
                        // Posted on handler so that hide cancels the restore if the ad closes
                        // first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hostLayout.findViewById(ViewIds.body).setVisibility(View.VISIBLE);
                            }
                        }, disableMillis.longValue());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
}

    @Override
    public void retryLoad() {
        // A loaded ad is never replaced by a retry.
        if (loaded) {
            return;
        }

        long now = System.currentTimeMillis();
        // For example, a last request at 10,000 ms and now 14,999 ms gives 4 s, so the retry is
        // skipped.
        long time = (now - lastRequestTime) / 1000;
        if (time < 5) {
            return;
        }
        lastRequestTime = now;
        // Marks this as a background load, so onNativeAdLoaded does not call onAdReady.
        reloading = true;
        loadAd();
    }

    @Override
    public void release() {
        // Acts only while the interstitial is on screen; otherwise it returns without changes.
        if (hostLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Turns the shown ad into a 320 x 50 dp bar at the bottom center by hiding the media and
        // expanded content and removing the ad content's top margin.
        loaded = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(activity, 320),
                DensityUtils.dpToPx(activity, 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        adView.findViewById(ViewIds.mediaContent).setVisibility(View.GONE);
        adView.findViewById(ViewIds.expandedContent).setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adView.findViewById(ViewIds.adContent).getLayoutParams();
        layoutParams.topMargin = 0;

        hostLayout.setLayoutParams(params);

        // Removing everything also drops the close button and countdown views, so only the ad view
        // is put back.
        if (hostLayout.getChildCount() > 0) {
            hostLayout.removeAllViews();
        }

        hostLayout.addView(adView);

        // On handler, so hide() cancels this timer. The banner closes after bannerHideDelay
        // seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, applovinAd.bannerHideDelay * 1000);
    }

    @Override
    public void showWhenReady() {
        SdkManager.logSdkMessage(ConfigTable.messageStart);
        // A loaded ad is reported ready at once only if it is still within its cache lifetime; a
        // stale one falls through to a new load.
        if (loaded && isAdFresh()) {
            applovinAd.onAdReady(this);
            SdkManager.logSdkMessage(ConfigTable.showCachedAd);
            return;
        }

        // When loadOnShow is missing or positive, the load runs now with reloading false, so
        // onAdReady fires on load. When it is 0 or less, the throttled retryLoad runs instead, and
        // it does not fire onAdReady.
        if (!SdkManager.hasConfig(StringUtils.decode(EmptyStrings.loadOnShow)) || SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.loadOnShow)) > 0) {
            reloading = false;
            loadAd();
        } else {
            retryLoad();
        }
    }

    @Override
    public void showNow() {
        // These display settings are read on every show; a missing key keeps the previous value.
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeOnClick))) {
            closeOnClick = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.closeOnClick));
        }

        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.closeIconSize))) {
            iconSize = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.closeIconSize));
        }

        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.keepOnClick))) {
            keepOnClick = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.keepOnClick));
        }

        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.bodyVisible))) {
            bodyVisible = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.bodyVisible));
        }

        // Cleared before showing so this ad is not offered again and retryLoad can request a new
        // one.
        loaded = false;
        applovinAd.isShowing = true;

        try {
            // The host is cleared before the ad view is added, so views from an earlier show do
            // not stack.
            applovinAd.onBeforeShow();
            if (hostLayout != null) {
                if (hostLayout.getChildCount() > 0) {
                    hostLayout.removeAllViews();
                }

                // The full style keeps the view's own layout params. The compact style centers the
                // view at 400 x 310 dp in landscape or 380 x 430 dp in portrait.
                if (useFullStyle) {
                    hostLayout.addView(adView);
                } else {
                    RelativeLayout.LayoutParams layoutParams;
                    if (landscape) {
                        layoutParams = new RelativeLayout.LayoutParams(
                                DensityUtils.dpToPx(activity, 400),
                                DensityUtils.dpToPx(activity, 310));
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(
                                DensityUtils.dpToPx(activity, 380),
                                DensityUtils.dpToPx(activity, 430));
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    hostLayout.addView(adView, layoutParams);
                }

                // Replaces the configured bodyVisible: the body starts GONE whenever the network
                // lock time is positive.
                bodyVisible = shouldShowBody();

                hostLayout.setVisibility(View.VISIBLE);

                if (bodyVisible) {
                    hostLayout.findViewById(ViewIds.body).setVisibility(View.VISIBLE);
                } else {
                    hostLayout.findViewById(ViewIds.body).setVisibility(View.GONE);
                }
            }

            // Runs after adView is in hostLayout because both builders look up views inside it.
            if (useFullStyle) {
                buildFullWidthView();
            } else {
                buildCompactView();
            }

            // Runs last so its INVISIBLE and delayed VISIBLE override the initial body visibility
            // set above.
            applyClickDelay();
        } catch (Exception e) {
            // On failure, loaded is already false and isShowing stays true until hide runs.
            e.printStackTrace();
            SdkManager.logSdkMessage("原生插屏展示时产生异常-" + e.getMessage());
        }
    }

    /**
     * Closes the ad in a fixed order: clear the show flag, cancel the queued tasks, remove the
     * views, stop the countdown, report the close and make the host invisible.
     */
    public void hide() {
        try {
            applovinAd.isShowing = false;
            if (handler != null) {
                // Cancels both the body restore from applyClickDelay and the banner auto-hide from
                // release.
                handler.removeCallbacksAndMessages(null);
            }
            if (hostLayout != null &&  hostLayout.getChildCount() > 0) {
                hostLayout.removeAllViews();
            }
            if (innerContainer != null) {
                if (innerContainer.getChildCount() > 0) {
                    innerContainer.removeAllViews();
                }
            }
            countdownHandler.removeCallbacksAndMessages(null);
            // Reports the close to applovinAd before the host is hidden.
            applovinAd.onAdClosed(2);
            hostLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.logSdkMessage("原生插屏隐藏时产生异常-" + e.getMessage());
        }
    }

    public void setup(ApplovinAd applovinAd, Activity activity, String unitId, final int containerId, RelativeLayout container) {
        // Must run before any other call: every other method reads the activity, container,
        // hostLayout or applovinAd it stores.
        self = this;

        this.containerId = containerId;
        this.applovinAd = applovinAd;
        this.activity = activity;
        this.adUnitId = unitId;
        this.container = container;

        // The orientation is read once here, so rotating after setup does not change the layouts
        // or sizes.
        this.configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;

        // The host fills the container and stays invisible until showNow.
        hostLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        hostLayout.setLayoutParams(params);
        this.container.addView(hostLayout);
        hostLayout.setVisibility(View.INVISIBLE);//初始化时设置为INVISIBLE，加载到广告展示时才能显示

        landscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);

        // One loader serves every load for this unit id and carries the custom data from
        // applovinAd.
        adLoader = new MaxNativeAdLoader(adUnitId, this.activity);

        adLoader.setCustomData(applovinAd.getCustomData());

        adLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                ad.getRevenue();
                applovinAd.reportRevenue(ad);
                applovinAd.onAdShown();
                SdkManager.reportAdDetail(AdFormat2.NATIVE_INTERSTITIAL, AdEvent.SHOW_SUCCESS, new EventParams(unitId));
                SdkManager.reportAdStatus(AdFormat2.INTERSTITIAL, AdEvent.AD_ID_REQUEST_SUCCESS);

                SdkManager.logSdkMessage(ConfigTable.revenuePaid);
                SdkManager.logSdkMessage(ConfigTable.showSuccess);

                JSONObject impressionDataMap = new JSONObject();

                try {
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.countryCode), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.networkName), ad.getNetworkName());
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.adUnitId), ad.getAdUnitId());
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.adFormat), ad.getFormat().getLabel());
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.placement), ad.getPlacement());
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.creativeId), ad.getCreativeId());
                    impressionDataMap.put(StringUtils.decode(EmptyStrings.revenue), ad.getRevenue());
                } catch (JSONException e) {
                }
                applovinAd.logRevenueEvent(StringUtils.decode(EmptyStrings.revenueEvent));
                // Zeroing the load time makes isAdFresh treat this ad as expired from now on.
                adLoadTime = 0;
            }
        });

        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // The previous ad is destroyed through the loader before its reference is
                // replaced.
                if (loadedAd != null) {
                    adLoader.destroy(loadedAd);
                }

                currentAd = ad;
                adView = nativeAdView;
                loadedAd = ad;

                SdkManager.reportAdDetail(AdFormat2.NATIVE_INTERSTITIAL, AdEvent.REQUEST_SUCCESS, new EventParams(unitId));

                loaded = true;
                // Only loads started from showWhenReady's direct path announce readiness;
                // background retries just cache the ad.
                if (!reloading) {
                    applovinAd.onAdReady(self);
                }

                SdkManager.logSdkMessage(ConfigTable.loadSuccess);
                SdkManager.logSdkMessage(ConfigTable.adLoaded);
                // Timestamp for isAdFresh, taken after the ready notification.
                adLoadTime = System.currentTimeMillis();
                applovinAd.onAdLoaded(ad);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // A failed load only reports and logs. loaded is not changed, and no retry is
                // scheduled.
                SdkManager.reportAdDetail(AdFormat2.NATIVE_INTERSTITIAL, AdEvent.REQUEST_FAIL, new EventParams(unitId, error.getCode(), error.getMessage()));
                SdkManager.logSdkMessage(ConfigTable.loadFailed);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                SdkManager.reportAdDetail(AdFormat2.NATIVE_INTERSTITIAL, AdEvent.CLICK, new EventParams(unitId));

                SdkManager.logSdkMessage(ConfigTable.adClicked);
                applovinAd.onAdClicked();
                // When closeOnClick is set, a click also closes the interstitial after the click
                // is reported.
                if (closeOnClick) {
                    hide();
                }
            }
        });
    }

    /**
     * Starts a request using the unit id given to setup. A fresh view is built each time, so an
     * ni_show_style change applies on the next load.
     */
    public void loadAd() {
        SdkManager.logSdkMessage(ConfigTable.messageStart);
        SdkManager.reportAdDetail(AdFormat2.NATIVE_INTERSTITIAL, AdEvent.REQUEST, new EventParams(adUnitId));

        nativeAdView = createNativeAdView();
        adLoader.loadAd(nativeAdView);
    }

    @Override
    public boolean isReady() {
        // Unlike showWhenReady, this does not check the cache lifetime.
        return loaded;
    }
}

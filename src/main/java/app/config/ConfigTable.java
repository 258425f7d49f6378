/*
 * Holds the message codes and the shared code-to-text map used for SDK logging. Each code is a
 * public static final String literal, so it is a compile-time constant. The map is one mutable
 * static HashMap that only populateTable writes, so it must run before lookups can find anything.
 * Codes are grouped by name prefix: an upper-case LOG_ group, then camel-case groups for generic
 * events and for banner, interstitial, native, reward and splash ads.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Message codes passed to SdkManager.logSdkMessage. They are hidden strings, so every code is empty
 * and the encoded message table stays empty.
 */
public class ConfigTable {
    /** Code to encoded message text, read by SdkManager.logSdkMessage. */
    public static final Map<String, int[]> ENCODED_MESSAGES = new HashMap<String, int[]>();

    /**
     * These literals are copied into every class that reads them at compile time. Changing a value
     * therefore has no effect on other classes until they are recompiled too.
     */
    public static final String INIT_AFTER_CONFIG_MESSAGE = "";
    public static final String INIT_MESSAGE = "";
    public static final String LOG_AD_CLICKED = "";
    public static final String LOG_AD_SHOWN = "";
    public static final String LOG_AD_VIEW_NULL = "";
    public static final String LOG_CACHE_EXPIRED = "";
    public static final String LOG_CACHE_VALID = "";
    public static final String LOG_LOAD_FAILED = "";
    public static final String LOG_LOAD_REQUEST = "";
    public static final String LOG_LOAD_SUCCESS = "";
    public static final String LOG_REVENUE_PAID = "";
    public static final String LOG_SHOW_REQUEST = "";
    public static final String SERVER_CONFIG_MESSAGE = "";
    public static final String adClicked = "";
    public static final String adFailLog = "";
    public static final String adLoaded = "";
    public static final String adRevenuePaid = "";
    public static final String adShowSuccess = "";
    public static final String adShowSuccessLog = "";
    public static final String adShown = "";
    /**
     * The banner-prefixed codes run from here to bannerViewMissing.
     */
    public static final String bannerCached = "";
    public static final String bannerClick = "";
    public static final String bannerExpired = "";
    public static final String bannerLoadFail = "";
    public static final String bannerLoadSuccess = "";
    public static final String bannerRequest = "";
    public static final String bannerRequestFail = "";
    public static final String bannerRequestSuccess = "";
    public static final String bannerShowCall = "";
    public static final String bannerShowCalled = "";
    public static final String bannerShowFail = "";
    public static final String bannerShowSuccess = "";
    public static final String bannerViewMissing = "";
    /**
     * Interstitial codes all end in Log, which keeps them apart from the generic codes above.
     */
    public static final String interCachedLog = "";
    public static final String interClickLog = "";
    public static final String interImpressionLog = "";
    public static final String interLoadFailLog = "";
    public static final String interLoadRequestLog = "";
    public static final String interLoadSuccessLog = "";
    public static final String interNullLog = "";
    public static final String interShowFailLog = "";
    public static final String interShowReadyLog = "";
    public static final String interShowRequestLog = "";
    public static final String interShowSuccessLog = "";
    public static final String loadFailed = "";
    public static final String loadSuccess = "";
    public static final String messageStart = "";
    /**
     * The native codes come in two spellings, a nativeBanner group and a plain native group. Each
     * constant is its own code.
     */
    public static final String nativeBannerClick = "";
    public static final String nativeBannerClicked = "";
    public static final String nativeBannerLoadFail = "";
    public static final String nativeBannerLoadFailed = "";
    public static final String nativeBannerLoadSuccess = "";
    public static final String nativeBannerLoaded = "";
    public static final String nativeBannerRequest = "";
    public static final String nativeBannerRevenuePaid = "";
    public static final String nativeBannerShowCalled = "";
    public static final String nativeBannerShowSuccess = "";
    public static final String nativeBannerViewMissing = "";
    public static final String nativeClickLog = "";
    public static final String nativeClicked = "";
    public static final String nativeFallbackSkippedLog = "";
    public static final String nativeImpressionLog = "";
    public static final String nativeLoadFailLog = "";
    public static final String nativeLoadFailed = "";
    public static final String nativeLoadRequestLog = "";
    public static final String nativeLoadSuccessLog = "";
    public static final String nativeLoaded = "";
    public static final String nativeRequested = "";
    public static final String nativeRevenueLog = "";
    public static final String nativeRevenuePaid = "";
    public static final String revenuePaid = "";
    /**
     * Reward codes end in Log, like the interstitial group.
     */
    public static final String rewardClickLog = "";
    public static final String rewardEarnedLog = "";
    public static final String rewardLoadFailLog = "";
    public static final String rewardLoadSuccessLog = "";
    public static final String rewardMissingLog = "";
    public static final String rewardRequestLog = "";
    public static final String rewardShowFailLog = "";
    public static final String rewardShowSuccessLog = "";
    public static final String showCachedAd = "";
    public static final String showSuccess = "";
    /**
     * Splash codes close the list.
     */
    public static final String splashClick = "";
    public static final String splashRequestFail = "";
    public static final String splashRequestSuccess = "";
    public static final String splashScreen = "";
    public static final String splashShowFail = "";
    public static final String splashShowSuccess = "";

    /** Fills ENCODED_MESSAGES; the encoded entries are hidden, so nothing is added. */
    public static void populateTable() {
    }
}

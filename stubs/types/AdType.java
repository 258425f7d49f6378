/** Stand-in for the maker's backend SDK (not available here): its ad type enum. */
package types;

/**
 * Same constants in the same order as app.config.AdFormat2, whose 1-based value indexes values().
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    NATIVE_BANNER,
    NATIVE_INTERSTITIAL,
    NATIVE_TEMPLATE_BANNER,
    NATIVE_TEMPLATE_INTERSTITIAL,
    REWARD_VIDEO,
    SPLASH
}

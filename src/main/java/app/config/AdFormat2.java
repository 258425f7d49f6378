/*
 * Ad formats numbered 1 to 8, sent as codes in ad reports.
 */
package app.config;

/**
 * Ad formats reported through SdkManager.reportAdStatus/reportAdDetail. value is 1-based and
 * indexes types.AdType.values(), so both enums list the same constants in the same order.
 */
public enum AdFormat2 {
    BANNER(1),
    INTERSTITIAL(2),
    NATIVE_BANNER(3),
    NATIVE_INTERSTITIAL(4),
    NATIVE_TEMPLATE_BANNER(5),
    NATIVE_TEMPLATE_INTERSTITIAL(6),
    REWARD_VIDEO(7),
    SPLASH(8);

    /**
     * Because value is 1-based, the matching types.AdType constant sits one lower. For example,
     * REWARD_VIDEO is 7 and maps to values()[6].
     */
    public final int value;

    AdFormat2(int value) {
        this.value = value;
    }
}

/*
 * Three ad formats that the GMA signal API can serve.
 */
package ads;

/**
 * Ad types of the GMA signal API, mapped to GMA ad formats by GmaSignalProvider.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED
}

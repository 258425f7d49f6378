/*
 * Callback the ad plugin calls with an ad type string. ApplovinAd passes "Video" when it fails.
 */
package callback;

/**
 * The game's listener for ad results. Only rewarded video reports: complete after a reward, fail
 * with a message otherwise.
 */
public interface AdListener {
    void doComplete(String type);

    void doFail(String type, String message);
}

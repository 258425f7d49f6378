/*
 * Lists every call an ad plugin receives. These are application and activity lifecycle hooks
 * passed one to one, the game's requests to show interstitials, videos, native ads and the float
 * icon, and ad events reported back. Every method is abstract, so a plugin must implement all of
 * them, even those it leaves empty.
 */
package modules;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The ad plugin SdkManager creates from SdkConfig.ad_class_path and drives.
 */
public interface AdPlugin {
    void doApplication(Context context);

    void doAttachBaseContext(Context context);

    /**
     * The plugin gets the listener for its results through AdInitParams at this call.
     */
    void initPlugin(Context context, AdInitParams params);

    void doDestroy();

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();

    void doPause();

    void doResume();

    void doRestart();

    void doStart();

    void doStop();

    void onNewIntent(Intent intent);

    void gameExit();

    void gotoMiniGameIntent();

    void gotoYSIntent();

    void initNativeBanner();

    void initNativeInterstitial();

    void notifyAdEvent(String text);

    void onAdReward(String align);

    void onAdClosed(String adId);

    /**
     * x and y arrive as ints, and hideFloatIcon is the matching call that removes the icon.
     */
    void showFloatIcon(int x, int y);

    void hideFloatIcon();

    void showInterstitial();

    void showFullScreenVideo();

    void showVideo();

    void showNativeMoreGame();

    void showPrivacyAgreement();
}

/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): a rewarded video ad. load answers on
 * the main looper, with no fill when System property topon.nofill is "true" at load time. show
 * plays the loaded ad once: play start, end, the reward and the close, on the main looper.
 */
public class ATRewardVideoAd {
    private static final String TAG = "TopOnStandIn";
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean loading;
    private ATAdInfo loadedAdInfo;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean noFill = "true".equals(System.getProperty("topon.nofill"));
        Log.i(TAG, "ATRewardVideoAd.load placement=" + placementId + " nofill=" + noFill);
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (noFill) {
                AdError error = new AdError("4001", "no fill", placementId);
                Log.i(TAG, "ATRewardVideoAd load failed " + error);
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(error);
                }
                return;
            }
            loadedAdInfo = new ATAdInfo(placementId);
            Log.i(TAG, "ATRewardVideoAd loaded " + loadedAdInfo);
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        final ATAdInfo adInfo = loadedAdInfo;
        loadedAdInfo = null;
        Log.i(TAG, "ATRewardVideoAd.show placement=" + placementId + " ready=" + (adInfo != null));
        // Nothing is played here: play start, play end, the reward and the close are all posted at
        // once, unlike the SDK, which plays a video in a full-screen ad shown from the activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adInfo == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4002", "no ad ready", placementId), null);
                return;
            }
            listener.onRewardedVideoAdPlayStart(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            listener.onReward(adInfo);
            Log.i(TAG, "ATRewardVideoAd rewarded and closed " + adInfo);
            listener.onRewardedVideoAdClosed(adInfo);
        });
    }

    public boolean isAdReady() {
        return loadedAdInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedAdInfo != null, loadedAdInfo);
    }
}

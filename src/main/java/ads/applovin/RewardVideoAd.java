/*
 * Drives one rewarded ad unit. It schedules a background preload after setup, loads on demand when
 * shown, shows a requested ad as soon as it arrives, and turns each outcome into doComplete or
 * doFail on the wrapper's callback while reporting events through SdkManager. The preloading flag
 * decides what a load result means: when false, a loaded ad is shown at once and a failure goes to
 * the callback; when true, the ad is kept, and failures back off and retry if the delay config is
 * positive. The rewarded flag is set by onUserRewarded, then read and cleared by onAdHidden. init
 * must run before any other call, since it supplies the activity, wrapper and unit id that setup
 * uses.
 */
package ads.applovin;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ad.applovin.ApplovinAd;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;

import app.sdk.SdkManager;

public class RewardVideoAd implements MaxRewardedAdListener {
    /**
     * Null until setup runs; showAd treats null as a failed setup and runs setup again.
     */
    private MaxRewardedAd rewardedAd;
    private ApplovinAd adWrapper;

    private boolean active = false;
    private int retryCount;
    private String adUnitId;
    private Activity activity;

    private boolean rewarded = false;

    private boolean preloading = false;
    /**
     * Holds only the first automatic preload; loadAd cancels it and sets the field to null, so the
     * first explicit load also stops a pending preload.
     */
    private Handler handler = new Handler();
    /**
     * Kept separate so the show timeout can be cancelled without touching other callbacks.
     */
    private Handler timeoutHandler = new Handler();

    // seconds before the first automatic load
    double preloadDelaySeconds = 12;

    Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {

        }

        @NonNull
        @Override
        public Lifecycle.State getCurrentState() {
            return null;
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {

        }
    };
    MaxAd loadedAd = null;
    /**
     * A config value above -1 replaces the 12-second default: 2.5 gives a 2500 ms first preload
     * and 0 an immediate one, while -1 or below keeps 12000 ms. Reloads after hide, display
     * failure or load failure need the value above 0, so a value of 0 allows only this first
     * preload.
     */
    private void setup() {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                maxAd.getRevenue();
                adWrapper.reportRevenue(maxAd);
                // Logged only when the wrapper's shared unshownAdValue is positive and the paying
                // network's name lacks the adapter substring; nothing else changes.
                if (ApplovinAd.unshownAdValue > 0 && !maxAd.getNetworkName().toLowerCase().contains("customadapterv")) {
                    SdkManager.logSdkMessage("Topon-激励视频存在未显示的广告：#curNetwork-"+maxAd.getNetworkName());
                }
            }
        });
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) &&SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey))>-1)
        {
            preloadDelaySeconds=SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              retryLoad();
            }
        }, Math.round(preloadDelaySeconds * 1000));

    }

    public void init(Activity activity, ApplovinAd wrapper, String adUnitId) {
        this.activity = activity;
        this.adWrapper = wrapper;
        this.adUnitId = adUnitId;
        setup();
    }

    /**
     * With no instance, the caller gets a failure at once instead of a request.
     */
    public void loadAd() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (rewardedAd != null) {
            rewardedAd.loadAd();
            SdkManager.reportAdStatus(AdFormat2.REWARD_VIDEO, AdEvent.REQUEST);
            SdkManager.logSdkMessage(ConfigTable.rewardRequestLog);
        } else {
            adWrapper.callback.doFail("Video", StringUtils.decode(EmptyStrings.adFailMessage));
        }
    }


    /**
     * Loads only when no ad is ready, and marks the load as a preload so onAdLoaded keeps the
     * result instead of showing it.
     */
    public void retryLoad() {
        if (rewardedAd != null && !rewardedAd.isReady()) {
            preloading = true;
            loadAd();
        }
    }

    /**
     * Clears preloading so that, if no ad is ready, the load started below shows its ad as soon as
     * it arrives.
     */
    public void showAd() {
        preloading = false;

        if (rewardedAd != null) {
            if (rewardedAd.isReady()) {
                displayAd();
            } else {
                loadAd();
                // If no ad arrives within 3 s, the caller gets a failure and the load is switched
                // to preload mode. A late onAdLoaded then keeps the ad instead of showing it. A
                // timely onAdLoaded or onAdLoadFailed cancels this timer.
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adWrapper.callback.doFail("Video", StringUtils.decode(EmptyStrings.showTimeoutMessage));
                            preloading = true;
                    }
                }, 3000);
            }
        } else {
            // A null instance means setup failed or never ran; setup is retried for later calls
            // and this call fails.
            SdkManager.logSdkMessage(ConfigTable.rewardMissingLog);
            setup();
            adWrapper.callback.doFail("Video", StringUtils.decode(EmptyStrings.adFailMessage));

        }

    }


    @Override
    public void onAdClicked(MaxAd maxAd) {

        SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.CLICK, new EventParams(this.adUnitId));
        SdkManager.logSdkMessage(ConfigTable.rewardClickLog);

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.SHOW_FAIL, new EventParams(this.adUnitId, maxError.getCode(), maxError.getMessage()));
            // The caller is failed first; a fresh preload follows only when the delay config is
            // above 0.
            adWrapper.callback.doFail("Video", StringUtils.decode(EmptyStrings.adFailMessage));
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) && SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) > 0) {
                retryLoad();
            }
        SdkManager.logSdkMessage(ConfigTable.rewardShowFailLog);
        SdkManager.logSdkMessage(ConfigTable.adFailLog);
        SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.REQUEST, new EventParams(this.adUnitId));
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The puts run before the reports, so if a put throws JSONException, for example on a
            // revenue that is not a finite number, show success is neither reported nor passed to
            // onAdShown.
            jsonObject.put(StringUtils.decode(EmptyStrings.countryCodeKey),  ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
            jsonObject.put(StringUtils.decode(EmptyStrings.networkNameKey), maxAd.getNetworkName());
            jsonObject.put(StringUtils.decode(EmptyStrings.adUnitIdKey), maxAd.getAdUnitId());
            jsonObject.put(StringUtils.decode(EmptyStrings.adFormatKey), maxAd.getFormat().getLabel());
            jsonObject.put(StringUtils.decode(EmptyStrings.placementKey), maxAd.getPlacement());
            jsonObject.put(StringUtils.decode(EmptyStrings.creativeIdKey), maxAd.getCreativeId());
            jsonObject.put(StringUtils.decode(EmptyStrings.revenueKey), maxAd.getRevenue());
            SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.SHOW_SUCCESS, new EventParams(this.adUnitId));
            SdkManager.reportAdStatus(AdFormat2.REWARD_VIDEO, AdEvent.AD_ID_REQUEST_SUCCESS);
            SdkManager.logSdkMessage(ConfigTable.rewardShowSuccessLog);
            SdkManager.logSdkMessage(ConfigTable.adShowSuccessLog);
            this.adWrapper.onAdShown();
        }catch (JSONException e){

        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Reloads in the background first, then settles the outcome: complete if onUserRewarded
        // fired during this show, otherwise a not-rewarded failure; the flag is then cleared so it
        // cannot carry into the next show.
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) && SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) > 0) {
            retryLoad();
        }
        if (this.rewarded) {
            adWrapper.callback.doComplete("Video");
        } else {
            adWrapper.callback.doFail("Video", StringUtils.decode(EmptyStrings.notRewardedMessage));
        }
        this.rewarded = false;
    }

    @Override
    public void onAdLoadFailed(String adUnit, MaxError maxError) {

        SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.REQUEST_FAIL, new EventParams(this.adUnitId, maxError.getCode(), maxError.getMessage()));
        SdkManager.logSdkMessage(ConfigTable.rewardLoadFailLog);
        // Once the show timeout has fired, preloading is true, so a late failure lands in the
        // retry branch and the caller is not failed twice.
        if (!preloading) {
            timeoutHandler.removeCallbacksAndMessages(null);
            adWrapper.callback.doFail("Video", StringUtils.decode(EmptyStrings.adFailMessage));
            SdkManager.logSdkMessage(ConfigTable.adFailLog);
        } else {


            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) && SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.rewardPreloadDelayKey)) > 0) {
                retryCount++;
                // Exponential backoff capped at 64 s: retries 1, 2 and 3 wait 2, 4 and 8 s, and
                // retry 6 or later waits 64 s; onAdLoaded resets the count.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, retryCount)));
                // Each retry uses a new Handler on the current thread's looper rather than
                // timeoutHandler, so cancelling the show timeout does not cancel it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryLoad();
                    }
                }, delayMillis);

            }

        }

    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        loadedAd = maxAd;
        retryCount = 0;  // 请求成功时重置重试计数
        adWrapper.onAdLoaded(maxAd);
        // Only an on-demand load shows here; a preloaded ad waits for showAd to find it ready.
        if (!this.preloading) {
            timeoutHandler.removeCallbacksAndMessages(null);

            displayAd();
        }
        SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.REQUEST_SUCCESS, new EventParams(this.adUnitId));
        SdkManager.logSdkMessage(ConfigTable.rewardLoadSuccessLog);
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        this.rewarded = true;
        SdkManager.reportAdDetail(AdFormat2.REWARD_VIDEO, AdEvent.REWARD_SUCCESS, new EventParams(this.adUnitId));
        SdkManager.logSdkMessage(ConfigTable.rewardEarnedLog);
    }

    private void displayAd() {
        // Shows with the unit id as placement, the wrapper's custom data and the stored activity.
        this.rewardedAd.showAd(this.adUnitId, this.adWrapper.getCustomData(), this.activity);
    }


}

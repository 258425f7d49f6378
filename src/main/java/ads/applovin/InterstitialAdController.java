/*
 * Drives one AppLovin MAX interstitial for an ApplovinAd owner. setup creates the
 * MaxInterstitialAd and its revenue listener, loadAd requests a fill, and the MaxAdListener
 * callbacks report each step through SdkManager and update the owner. showWhenReady either tells
 * the owner an ad is ready or starts a load, and showNow displays the ad. An ad counts as ready
 * only when the SDK's isReady holds and isAdFresh passes. isAdFresh measures from lastShowTime,
 * which onAdLoaded sets to the load time and onAdDisplayed clears. Failed loads are retried with
 * growing delays up to maxRetries, using a counter shared with showWhenReady and onAdLoaded.
 */
package ads.applovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ad.applovin.ApplovinAd;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;

import util.StringUtils;

public class InterstitialAdController extends BaseAdController implements MaxAdListener {
    private MaxInterstitialAd interstitialAd = null;
    private String adUnitId = "";
    private int position = -1;
    private boolean loadPending = false;
    private boolean showOnReady = false;
    private int pendingCount = 0;
    private ApplovinAd ad;
    private int lastStatus = -1;
    private Activity activity;
    private int retryCount;
    private int maxRetries = 5;
    private int preloadCount = 3;

    /**
     * The age limit in seconds comes from the config key when present, otherwise from the owner's
     * interExpireSec. Age is counted from lastShowTime, the last load time. Once onAdDisplayed
     * sets that to 0, the age becomes the whole epoch in seconds, so the ad stays stale until the
     * next load. Example: with a limit of 3600, an ad loaded 3601 s ago gives false, but 3600.9 s
     * truncates to 3600 and still passes the strict greater-than test.
     */
    private boolean isAdFresh() {
        long now = System.currentTimeMillis();
        long secDefault = ad.interExpireSec;
        long sec;
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.interExpireSecKey))) {
            sec = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.interExpireSecKey));
        } else {
            sec = secDefault;
        }
        long diffSec = (now - lastShowTime) / 1000;
        if (diffSec > sec) {
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.interExpiredLog));
            return false; // 已过期
        }
        return true; // 仍然有效
    }


    /**
     * Start time of the last load begun through retryLoad. Only retryLoad reads it for its 5 s
     * throttle, so direct loadAd calls neither set it nor wait for it.
     */
    long lastLoadTime = 0;

    // 空实现，未被使用
    Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {}

        @Override
        @NonNull
        public Lifecycle.State getCurrentState() {
            return null;
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {}
    };

    /**
     * Loads only while no fresh ad is ready, and at most once per 5 s. It sets loadPending so that
     * onAdLoaded skips the owner's ready callback for this load.
     */
    @Override
    public void retryLoad() {
        if (!interstitialAd.isReady() || !isAdFresh()) {
            long now = System.currentTimeMillis();
            if ((now - lastLoadTime) / 1000 < 5) return; // 每 5 秒最多加载一次
            lastLoadTime = now;
            loadPending = true; // 标记加载进行中
            loadAd(); // 内部调用 interstitial.loadAd();
        }
    }

    /**
     * Re-reads the tunables first, so config changes made since setup take effect. A fresh ready
     * ad is announced to the owner at once. Otherwise retryCount restarts at 0 and a load begins.
     * A configured retry interval of 0 or less goes through the throttled retryLoad, and its
     * onAdLoaded will not call onAdReady. Any other case clears loadPending, so the coming
     * onAdLoaded does notify the owner. Exceptions are printed and swallowed.
     */
    @Override
    public void showWhenReady() {
        try {
            SdkManager.logSdkMessage(ConfigTable.interShowRequestLog);
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showOnReadyKey))) {
                showOnReady = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showOnReadyKey));
            }
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.preloadCountKey))) {
                preloadCount = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.preloadCountKey));
            }
            if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.maxRetriesKey))) {
                maxRetries = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.maxRetriesKey));
            }
            if (interstitialAd != null && interstitialAd.isReady() && isAdFresh()) {
                    ad.onAdReady(this);
                    SdkManager.logSdkMessage(ConfigTable.interShowReadyLog);
            } else {
                retryCount = 0;
                if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.retryIntervalKey))
                        && SdkManager.getDoubleConfig(StringUtils.decode(EmptyStrings.retryIntervalKey)) <= 0) {
                    retryLoad();
                } else {
                    loadPending = false;
                    loadAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only when the SDK reports a loaded ad, and freshness is not checked again here.
     * adUnitId is passed as the placement, together with the owner's custom data. setup must have
     * run first, or the resulting exception is only printed.
     */
    @Override
    public void showNow() {
        try {
            // 再次检查状态
            if (interstitialAd.isReady()) {
                ad.onBeforeShow();
                interstitialAd.showAd(adUnitId, ad.getCustomData(), activity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The showing flag is cleared before the owner's onAdClosed runs, so it is already false
     * during that call.
     */
    public void resetAdState() {
        ad.isShowing = false;
        ad.onAdClosed(1); // 重置状态
    }

    @Override
    public void release() {

    }

    /**
     * Must run before any other call. It stores the owner, activity and unit id, applies the
     * config overrides, and creates the interstitial with this controller as its listener.
     */
    public void setup(ApplovinAd applovinAd, Activity activity, String adUnitId, int position, RelativeLayout container) {
        this.adUnitId = adUnitId;
        this.position = position;
        this.ad = applovinAd;
        this.activity = activity;
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.showOnReadyKey))) {
            showOnReady = SdkManager.getBooleanConfig(StringUtils.decode(EmptyStrings.showOnReadyKey));
        }
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.preloadCountKey))) {
            preloadCount = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.preloadCountKey));
        }
        if (SdkManager.hasConfig(StringUtils.decode(EmptyStrings.maxRetriesKey))) {
            maxRetries = SdkManager.getIntConfig(StringUtils.decode(EmptyStrings.maxRetriesKey));
        }

        // 创建插屏广告实例
        interstitialAd = new MaxInterstitialAd(this.adUnitId, activity);
        interstitialAd.setListener(this);
        // Each paid impression is reported to the owner, tracked and logged as a revenue event.
        // When ApplovinAd.preloadEcpm is positive and the paying network's name lacks
        // customadapterv, a warning is also logged.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                final double adRevenue = ad.getRevenue();
                applovinAd.reportRevenue(ad);
                if (ApplovinAd.preloadEcpm > 0) { //有预加载了，要审查下如果不是customAdapter 显示插屏就要告警
                    String networkName = ad.getNetworkName();
                    if (!networkName.toLowerCase().contains("customadapterv")) {
                        SdkManager.logSdkMessage(
                                "Topon-插屏存在未显示的广告：#curNetwork-" + ad.getNetworkName()
                        );
                    }

                }
                ad.getNetworkName().toLowerCase();
                StringUtils.decode(EmptyStrings.interRevenueTag);
                ApplovinAd.trackRevenue(adRevenue, 8);
                applovinAd.logRevenueEvent(StringUtils.decode(EmptyStrings.interRevenueEvent));
            }
        });
    }

    /**
     * The request is reported before loading, so every attempt counts as a request, including
     * delayed retries and the reload after a failed display. Without an interstitialAd it only
     * logs.
     */
    public void loadAd() {
        SdkManager.reportAdDetail(AdFormat2.INTERSTITIAL, AdEvent.REQUEST, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.interLoadRequestLog);
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        } else {
            SdkManager.logSdkMessage(ConfigTable.interNullLog);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        SdkManager.reportAdDetail(AdFormat2.INTERSTITIAL, AdEvent.CLICK, new EventParams(adUnitId));
        SdkManager.logSdkMessage(ConfigTable.interClickLog);

    }

    /**
     * Reports the error code and message, starts a new load at once outside the retry backoff, and
     * zeroes the owner's showStartTime.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        try {
            SdkManager.reportAdDetail(AdFormat2.INTERSTITIAL, AdEvent.SHOW_FAIL, new EventParams(adUnitId, error.getCode(), error.getMessage()));
            loadAd();
            SdkManager.logSdkMessage(ConfigTable.interShowFailLog);
            this.ad.showStartTime = 0;
        } catch (Exception e) {
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.displayFailErrorPrefix) + e.getMessage());
        }
    }
    private long lastShowTime = 0;
    /**
     * Marks the owner as showing, reports the impression and calls onAdShown. Zeroing lastShowTime
     * makes isAdFresh false from now on, so a later showWhenReady loads a new ad instead of
     * reusing this one. An exception skips every later step, including that reset.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        try {
            this.ad.onBeforeShow();
            this.ad.isShowing = true;
            JSONObject inter = new JSONObject();
            inter.put(StringUtils.decode(EmptyStrings.countryCodeKey), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode()); // 国家码
            inter.put(StringUtils.decode(EmptyStrings.networkNameKey), ad.getNetworkName());                          // 渠道名
            inter.put(StringUtils.decode(EmptyStrings.adUnitIdKey), ad.getAdUnitId());                             // 广告单元ID
            inter.put(StringUtils.decode(EmptyStrings.adFormatKey), ad.getFormat().getLabel());                    // 广告格式
            inter.put(StringUtils.decode(EmptyStrings.placementKey), ad.getPlacement());                             // 展示位置
            inter.put(StringUtils.decode(EmptyStrings.creativeIdKey), ad.getCreativeId());                            // 创意ID
            inter.put(StringUtils.decode(EmptyStrings.revenueKey), ad.getRevenue());                              // 收益（美元）
            AdFormat2 adType = AdFormat2.INTERSTITIAL;
            SdkManager.reportAdDetail(adType, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
            SdkManager.reportAdStatus(adType, AdEvent.AD_ID_REQUEST_SUCCESS);
            SdkManager.logSdkMessage(ConfigTable.interShowSuccessLog);
            SdkManager.logSdkMessage(ConfigTable.interImpressionLog);
            this.ad.onAdShown();
            lastShowTime = 0;
        } catch (Exception e) {
            SdkManager.logEventWithParam("插屏展示失败", "0105-插屏展示成功-捕捉到异常 erro-" + e.getMessage());
        }

    }
    /**
     * Closing only resets the owner's state; no reload starts here.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        resetAdState();
    }
    /**
     * Reporting is guarded on its own, so the retry logic below still runs if reporting throws.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        try {
            SdkManager.logSdkMessage(ConfigTable.interLoadFailLog);
            SdkManager.reportAdDetail(AdFormat2.INTERSTITIAL, AdEvent.REQUEST_FAIL, new EventParams(this.adUnitId, error.getCode(), error.getMessage()));
        } catch (Exception e) {
            SdkManager.logEventWithParam(StringUtils.decode(EmptyStrings.loadFailEventName), StringUtils.decode(EmptyStrings.loadFailErrorPrefix) + e.getMessage());
        }
        // retryCount counts consecutive failures. With maxRetries at 5, failures 1 to 5 schedule
        // retries, while the sixth logs the limit and resets the count to 0, so the next failure
        // starts a new cycle.
        retryCount++;
        if (retryCount > maxRetries) {
            SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.retryLimitPrefix)
                    + maxRetries + StringUtils.decode(EmptyStrings.retrySuffix));
            retryCount = 0; // reset 计数器
            return;
        }

        // 2^n 指数退避（最大64秒）
        long delayMs = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // 延迟重试加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkManager.logSdkMessage(StringUtils.decode(EmptyStrings.retryPrefix) + maxRetries + StringUtils.decode(EmptyStrings.retrySuffix));
                loadAd(); // 重试加载广告
            }
        }, delayMs);

    }

    /**
     * The owner is told the ad is ready only for loads not started by retryLoad. loadPending is
     * not cleared here; it stays set until showWhenReady's direct branch clears it. Setting
     * lastShowTime to now starts the freshness window, and a success ends the retry cycle.
     */
    @Override
    public void onAdLoaded(final MaxAd ad) {
        try {
            loadedAd = ad; // 保存 MaxAd 到父类
            SdkManager.logSdkMessage(ConfigTable.interLoadSuccessLog);
            SdkManager.reportAdDetail(AdFormat2.INTERSTITIAL, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
            if (!loadPending) {
                this.ad.onAdReady(this);
            }
            lastShowTime = System.currentTimeMillis();
            this.ad.onAdLoaded(ad);
            SdkManager.logSdkMessage(ConfigTable.interCachedLog);
            retryCount = 0; // reset 计数器
        } catch (Exception e) {
            SdkManager.logSdkMessage("总插屏调用失败_插屏请求成功-捕捉到异常 erro-" + e.getMessage());
        }
    }

    /**
     * Reflects only the SDK's state, without the freshness check that showWhenReady applies.
     */
    @Override
    public boolean isReady() {
        return interstitialAd.isReady();
    }
}

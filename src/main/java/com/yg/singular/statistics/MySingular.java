/*
 * Wires the Singular SDK into the module lifecycle. setConfig normalizes the API key and secret,
 * doApplication picks a start delay from the channel and may start at once, and init either starts
 * later on the main looper or not at all. When the stored attribution flag is 0, startSingular
 * registers attribution and deep link callbacks and schedules waiting logs. handleAttribution then
 * stores the network and a flag that makes later starts skip those callbacks. trackEvent reports
 * ad revenue and purchases only after startSingular has run.
 */
package com.yg.singular.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkParams;
import com.yg.configs.StatisticsConfig;

import java.util.Map;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.EmptyStrings;
import app.config.EventParams;
import modules.ModuleInterface;
import app.sdk.SdkManager;

import storage.PrefsHelper;

import org.json.JSONObject;

import util.StringUtils;

public class MySingular implements ModuleInterface {

    private Context context = null;
    private boolean isStarted = false;
    StatisticsConfig config = null;
    /**
     * initDone keeps init from scheduling twice and is also set by startSingular; sdkReady gates
     * trackEvent.
     */
    boolean initDone = false, sdkReady = false;
    /**
     * initDelay is in seconds. At 0, doApplication starts at once unless umpEnabled is set. Any
     * value from 0 up is the wait init applies, and values below 0 stop init from starting the
     * SDK. reportCount counts waiting messages already logged.
     */
    int initDelay = -1, reportCount;
    private String apiKey = "YOUR_SINGULAR_API_KEY";
    private String apiSecret = "YOUR_SINGULAR_API_SECRET";
    Handler handler;
    Runnable reportRunnable;

    @Override
    public void setConfig(StatisticsConfig config) {
        this.config = config;
        // startSingular builds its config from these fields, so setConfig has to run first for the
        // normalized values to be used.
        apiKey = SdkManager.stripKeyPadding(apiKey);
        apiSecret = SdkManager.stripKeyPadding(apiSecret);
    }

    private void startSingular() {
        try {
            SingularConfig singularConfig = null;
            // Only a stored value of 0 registers the callbacks; handleAttribution writes 1 or -1,
            // so once attribution is handled later starts skip them.
            int attributionFlag = PrefsHelper.getInt(StringUtils.resolve(EmptyStrings.ATTRIBUTION_FLAG_KEY));
            // The channel matching this resolved constant enables OAID collection and registers no
            // callbacks, whatever the flag holds.
            if(SdkManager.getSdkConfig().channel.equals(StringUtils.resolve(EmptyStrings.OAID_CHANNEL))) {
                singularConfig = new SingularConfig(apiKey, apiSecret).withOAIDCollection();
            }else {
                singularConfig = new SingularConfig(apiKey, apiSecret);
                if (attributionFlag == 0) {
                    singularConfig.withSingularDeviceAttribution(map -> onAttributionReceived(map));
                    singularConfig.withSingularLink(new Intent(), params -> handleDeepLink(params));

                    // Logs a waiting message every 5 s, up to four times, until attribution arrives
                    handler = new Handler(Looper.getMainLooper());
                    reportRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The logged seconds come from reportCount: runs at 10, 15, 20 and 25
                            // s log those values, and after the fourth no further run is posted.
                            SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.ATTRIBUTION_WAIT_LOG).replace("{0}", "" + (reportCount * 5 + 10)));
                            if (++reportCount < 4) {
                                handler.postDelayed(reportRunnable, 5000);
                            }
                        }
                    };
                    handler.postDelayed(reportRunnable, 10000);
                }
            }
            // Both flags are set before Singular.init runs, so an exception thrown by init leaves
            // them set.
            initDone = true;
            sdkReady = true;
            Singular.init(context, singularConfig);
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.INIT_FAILED_LOG) + "-" + e.getMessage());
        }
    }

    private void onAttributionReceived(Map map) {
        // Clears the pending waiting-log runnable so no more messages appear once attribution
        // arrives; the handler exists because it is created in the same branch that registers this
        // callback.
        handler.removeCallbacksAndMessages(null);
        handleAttribution(map);
    }


    @Override
    public void doApplication( Context context) {
        this.context = context;
        String channel = SdkManager.getSdkConfig().channel;
        // The default channel gets 0, channels with three listed prefixes get -1, and all others
        // wait 10 s; a configured delay value then overrides any of these.
        if(channel.equals(StringUtils.resolve(EmptyStrings.DEFAULT_CHANNEL))) {
            this.initDelay = 0;
        }else if(channel.toLowerCase().startsWith("oppo") || channel.toLowerCase().startsWith("vivo") || channel.toLowerCase().startsWith("cystore")){
            this.initDelay = -1;
        }else{
            initDelay = 10;
        }
        if(SdkManager.hasConfig(StringUtils.resolve(EmptyStrings.INIT_DELAY_KEY))) {
            initDelay = SdkManager.getIntConfig(StringUtils.resolve(EmptyStrings.INIT_DELAY_KEY));
        }
        // With umpEnabled set, even a zero delay does not start here, which leaves starting to
        // init.
        if(!SdkManager.umpEnabled) {
            if (this.initDelay == 0) {
                startSingular();
            }
        }
    }

    private void setCustomUserId(Context context){
        try {
            // Failures are printed and ignored so init still goes on to schedule the start.
            Singular.setCustomUserId(SdkManager.buildAttributionParams(context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void doStart() {
    }

    @Override
    public void doRestart() {
    }

    @Override
    public void doResume() {

    }

    @Override
    public void doPause() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doAttachBaseContext(Context base) {

    }

    @Override
    public void doOnLowMemory() {

    }
    @Override
    public void doOnConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Repeat calls, or calls after startSingular already ran, only refresh the context.
        if(initDone) return;
        initDone = true;
        try {
            if (SdkManager.hasConfig(StringUtils.resolve(EmptyStrings.INIT_DELAY_KEY))) {
                this.initDelay = SdkManager.getIntConfig(StringUtils.resolve(EmptyStrings.INIT_DELAY_KEY));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Example: a configured delay of 3 sets the user id now and posts startSingular 3000 ms
        // later on the main looper.
        if(this.initDelay > -1) {
            setCustomUserId(context);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For channels with this prefix, the start is skipped if SdkManager already
                    // reports ready when the runnable runs.
                    if (SdkManager.getSdkConfig().channel.startsWith("xiaomi") && SdkManager.isSdkReady()) {
                        return;
                    }
                    startSingular();
                }
            }, initDelay * 1000);
        }
    }

    @Override
    public void onActivityChanged(String currentActivityName) {

    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onAdEventWithParams(AdFormat2 adFormatType, AdEvent eventType, EventParams params) {

    }

    @Override
    public void onAdEvent(AdFormat2 adFormatType, AdEvent eventType) {

    }

    @Override
    public void logEvent(String eventName, Map params) {
    }

    @Override
    public void trackEvent(String eventName, Map params) {
        // Revenue is read as a double from the Bundle under the resolved revenue key and sent with
        // fixed platform and currency strings; failures such as a wrong value type are printed and
        // ignored.
        if(sdkReady && StringUtils.resolve(EmptyStrings.AD_REVENUE_EVENT).equals(eventName) && params != null && params.containsKey(StringUtils.resolve(EmptyStrings.AD_BUNDLE_KEY))) {
            try {
                Bundle bundle = (Bundle)params.get(StringUtils.resolve(EmptyStrings.AD_BUNDLE_KEY));
                SingularAdData adData = new SingularAdData(StringUtils.resolve(EmptyStrings.AD_PLATFORM), StringUtils.resolve(EmptyStrings.AD_CURRENCY), bundle.getDouble(StringUtils.resolve(EmptyStrings.REVENUE_KEY)));
                Singular.adRevenue(adData);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Example: a priceAmountMicros of 1990000 is reported as 1.99 in priceCurrencyCode, with
        // product type IAP and the purchaseObj value attached.
        if(sdkReady && !StringUtils.isEmpty(eventName) && eventName.equals(StringUtils.resolve(EmptyStrings.PURCHASE_EVENT)) && params != null) {
            try {
                JSONObject data = (JSONObject) params.get("data");
                String productType = "IAP";
                Singular.customRevenue(productType , data.getString("priceCurrencyCode"), data.getDouble("priceAmountMicros") / 1000000d, data.get("purchaseObj"));
            }catch (Exception e){
                try {
                    e.printStackTrace();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * A network containing google in any case, or equal to organic ignoring case, stores flag 1.
     * Any other network stores -1. Null data or a missing network key also stores 1, and a present
     * network string is saved under SingularAttNetwork.
     */
    public void handleAttribution(Map<String, Object> attributionData) {
        if(attributionData != null && attributionData.containsKey(StringUtils.resolve(EmptyStrings.NETWORK_KEY))) {
            String network = attributionData.get(StringUtils.resolve(EmptyStrings.NETWORK_KEY)).toString();
            PrefsHelper.putString("SingularAttNetwork", network);
            SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.NETWORK_LOG) + network);
            if (network.toLowerCase().contains("google")
                    || network.toLowerCase().equals("organic")
            ) {
                PrefsHelper.putInt(StringUtils.resolve(EmptyStrings.ATTRIBUTION_FLAG_KEY), 1);
                SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.ORGANIC_NETWORK_LOG)  + "-" + network);
            } else {
                PrefsHelper.putInt(StringUtils.resolve(EmptyStrings.ATTRIBUTION_FLAG_KEY), -1);
                SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.PAID_NETWORK_LOG) + network);
            }
        }else{
            SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.NO_ATTRIBUTION_LOG));
            PrefsHelper.putInt(StringUtils.resolve(EmptyStrings.ATTRIBUTION_FLAG_KEY), 1);
        }
    }

    private static void handleDeepLink(SingularLinkParams params) {
        SdkManager.logSdkMessage(StringUtils.resolve(EmptyStrings.DEEPLINK_LOG) + params.getDeeplink());
    }
}

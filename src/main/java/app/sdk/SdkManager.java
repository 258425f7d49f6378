/*
 * Coordinates three groups of plugins (payment IPay, statistics ModuleInterface and ad AdPlugin)
 * held in static maps, together with a shared JSONObject config that the typed getters, the
 * interstitial gates and many plugin calls read. setupPlugins must run first. It initialises
 * PrefsHelper, builds config and sdkConfig through loadSdkConfig, and instantiates each plugin by
 * reflection from the class paths in that config. initSdk later merges the server response into
 * the same config. initAllPlugins stores the Activity in appContext, which the UI-thread posts,
 * URL and settings launches, toasts and orientation setters cast and use, so those calls need it
 * first. Lifecycle, memory and intent callbacks are fanned out to the maps, and events go to
 * statistics plugins and to AdBridge.
 */
package app.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yg.configs.PayConfig;
import com.yg.configs.SdkConfig;
import com.yg.configs.StatisticsConfig;
import com.yg.sdk.IPay;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.DismissCallback;
import common.ReviewDialog;
import util.StringUtils;
import common.UiHelper;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;
import app.config.LevelEvent;
import app.config.ReportState;

import modules.AdInitParams;
import modules.AdPlugin;
import modules.ConfigCallback;
import modules.ModuleInterface;
import modules.PayInitParams;

import core.AdBridge;
import core.ResponseListener;
import core.SdkCore;
import core.SdkInitializer;
import core.SdkRegistry;

import types.AdStyle;
import types.AdType;
import types.LifecycleState;

import request.AdRequestInfo;

import storage.PrefsHelper;
import util.ValueUtils;
import screen.ScreenHelper;
import flags.AdFlags;
import ads.applovin.DrawableRes;
import ads.applovin.LayoutIds;
import ads.applovin.ViewIds;
import image.ImageOptions;

/**
 * SDK 管理器
 * 负责广告 SDK、统计 SDK、支付 SDK 的生命周期管理，
 * 以及初始化、配置加载、广告展示等核心逻辑的协调。
 */
public class SdkManager {
    /** Align of the last banner show. */
    public static String bannerAlign;

    /** 支付提供商映射 */
    private static HashMap<String, IPay> payPlugins = new HashMap<>();

    /** 统计提供商映射 */
    private static HashMap<String, ModuleInterface> statPlugins = new HashMap<>();

    /** 广告提供商映射 */
    private static HashMap<String, AdPlugin> adPlugins = new HashMap<>();

    /** 加载的统计配置列表 */
    private static List<StatisticsConfig> statConfigs = new ArrayList<StatisticsConfig>();

    /** 加载的支付配置列表 */
    private static List<PayConfig> payConfigs = new ArrayList<PayConfig>();

    /** 当前 Activity（静态引用） */
    public static Activity currentActivity = null;

    /** 应用 Context */
    private static Context appContext = null;

    /** 屏幕尺寸 */
    private static DisplayMetrics displayMetrics = null;

    /** SDK 名称 */
    public static String sdkName = StringUtils.getString(EmptyStrings.SDK_NAME);

    public static boolean needsNativeInit = true;

    public static boolean configMatched = false;

    /** 广告配置 JSONObject */
    private static JSONObject config = null;
    /** SDK 配置解析结果 */
    private static SdkConfig sdkConfig = null;

    /**
     * showCycle, sessionShowLimit and showLimit are filled from config by showInterstitialIfReady
     * only while they are zero, so a value read once sticks. showCount and sessionShowCount are
     * compared with those limits there, and this class only ever resets them to zero.
     */
    public static int showCount = 0, sessionShowCount = 0, sessionShowLimit = 0, showLimit = 0, showCycle = 0, nativeAdWidthDp = -1;
    public static String stateText = "", tagText = "", userUid = "", playerId = "", regDate = "", extraText = "";
    public static Object extraData = null;
    /**
     * adDisabled starts true, and applyConfigString returns at once while it is true.
     * videoRequested is set by showVideoAd before the ad plugins are asked to show a video.
     */
    public static boolean debugMode = false, adEnabled = true, adDisabled = true, videoRequested = false;
    /**
     * Both are decided in loadSdkConfig. isDomestic turns true when the config channel equals the
     * UMP channel constant, and umpEnabled turns false when the stored is_ump value is 2 or the
     * channel is not domestic. The result is copied to SdkCore.umpEnabled.
     */
    public static boolean umpEnabled = true, isDomestic = false;
    public static long lastShowTime;
    /**
     * When set, pendingConfig is merged into config by initAllPlugins and again by every
     * getConfigJson call. Entries that ValueUtils.isEmpty reports as empty are skipped.
     */
    public static JSONObject pendingConfig = null;
    public static int nativeAdHeightDp = 60;
    /** Banner size in dp, as last laid out by the banner controller. */
    public static int bannerWidth, bannerHeight;

    private static int loadIndex = 0;
    /** 是否首次运行 */
    private static boolean firstRun = true;
    /** 配置是否无变化 */
    private static boolean configUnchanged = false;

    /**
     * Only ad and statistics plugins receive doDestroy; pay plugins and the three maps are left as
     * they are, so the instances stay registered afterwards.
     */
    public static void destroyPlugins() {
        for (AdPlugin module : adPlugins.values()) {
            module.doDestroy();
        }
        for (ModuleInterface module : statPlugins.values()) {
            module.doDestroy();
        }
    }

    /**
     * Calls init on statistics plugins only; pay and ad plugins are initialised with their
     * parameters in initAllPlugins instead.
     */
    public static void initStatPlugins(Context context) {
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.init(context);
        }
    }

    private static RelativeLayout bannerLayout = null, iconLayout = null;

    /** 启动画面布局 */
    private static RelativeLayout loadingLayout;

    private static RelativeLayout loadingOverlay = null;

    static SharedPreferences sharedPreferences = null;
    static SharedPreferences.Editor preferencesEditor = null;

    /**
     * 将新 Intent 分发至所有广告和统计模块
     * @param intent 新 Intent
     */
    public static void dispatchNewIntent(Intent intent) {
        // Ad plugins receive the intent before statistics plugins; pay plugins are not told.
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.onNewIntent(intent);
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    /**
     * Guards the typed getters below, which catch a missing key and return a fallback. Callers
     * that must tell an absent key from that fallback check here first. Before loadSdkConfig has
     * stored a config, this returns false.
     */
    public static boolean hasConfig(String key) {
        if (config == null) {
            return false;
        } else {
            return config.has(key);
        }
    }

    /**
     * Fans out in the order pay, statistics, ad; dispatchLowMemory, dispatchTerminate and
     * dispatchTrimMemory below keep the same order.
     */
    public static void dispatchConfigChanged(Configuration newConfig) {
        for (IPay plugin : payPlugins.values()) {
            plugin.doOnConfigurationChanged(newConfig);
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doOnConfigurationChanged(newConfig);
        }
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doOnConfigurationChanged(newConfig);
        }
    }

    /**
     * Reports true as soon as any entry from getAllNetworkInfo is in the CONNECTED state.
     * appContext must already be set by initAllPlugins, or the first line throws.
     */
    public static boolean isNetworkConnected() {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if(info != null){
                for(int i = 0;i < info.length; i++){
                    if(info[i].getState() == NetworkInfo.State.CONNECTED){
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    /**
     * Reaches statistics plugins only; unlike logEventWithMap, it never forwards to AdBridge.
     */
    public static void reportEvent(String eventName, Map params) {
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.onReportEvent(eventName, params);
        }
    }

    /** 是否已加载服务端配置 */
    public static boolean sdkInitDone = false, serverConfigLoaded = false;

    /**
     * logEnabled is passed to SdkInitializer.init, and flagOne and flagTwo are copied into
     * AdFlags, all at initSdk time, so changing them afterwards does not alter that
     * initialisation.
     */
    public static boolean logEnabled = true, flagOne = true, flagTwo = true;

    /**
     * Launches a viewer for the URL from appContext, so initAllPlugins must have run. A URL no app
     * can handle makes startActivity throw ActivityNotFoundException to the caller.
     */
    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        appContext.startActivity(intent);
    }

    /**
     * 低内存回调，通知所有模块
     */
    public static void dispatchLowMemory() {
        for (IPay plugin : payPlugins.values()) {
            plugin.doOnLowMemory();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doOnLowMemory();
        }
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doOnLowMemory();
        }
    }

    /**
     * Same fan-out order as dispatchConfigChanged, for application termination.
     */
    public static void dispatchTerminate() {
        for (IPay plugin : payPlugins.values()) {
            plugin.doOnTerminate();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doOnTerminate();
        }
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doOnTerminate();
        }
    }

    public static void dispatchTrimMemory() {
        for (IPay plugin : payPlugins.values()) {
            plugin.doOnTrimMemory();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doOnTrimMemory();
        }
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doOnTrimMemory();
        }
    }

    /**
     * Hands the same string to every pay plugin, so with several pay plugins configured each one
     * gets the request.
     */
    public static void requestPurchaseIntent(String str) {
        for (IPay plugin : payPlugins.values()) {
            plugin.purchaseIntentReq(str);
        }
    }

    /**
     * Only ad and statistics plugins see pause, in that order; dispatchResume, dispatchStart,
     * dispatchStop and dispatchRestart follow the same pattern.
     */
    public static void dispatchPause() {
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doPause();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doPause();
        }
    }

    /**
     * Merges into the live config in place. Any exception from mergeJson, including one from a
     * null config, is printed, and the merge stops part way, keeping the entries already copied.
     */
    public static void mergeConfig(JSONObject json) {
        try {
            config = mergeJson(config, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchRestart() {
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doRestart();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doRestart();
        }
    }

    /**
     * Copies each entry of jsonNew into json and returns that same json object, not a copy. The
     * string form of a value is used only for the emptiness test, and the stored value keeps its
     * original type. A null jsonNew returns json unchanged.
     */
    public static JSONObject mergeJson(JSONObject json, JSONObject jsonNew) throws JSONException {
        if (jsonNew != null) {
            Iterator<String> it = jsonNew.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonNew.getString(key);
                // An entry that ValueUtils.isEmpty reports as empty leaves the existing value in
                // json, so an incoming blank does not wipe out a configured one.
                if (!ValueUtils.isEmpty(value)) {
                    json.put(key, jsonNew.get(key));
                }
            }

        }
        return json;
    }

    public static void dispatchResume() {
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doResume();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doResume();
        }
    }

    /**
     * Triggers queryAllProductDetail on each pay plugin; the method itself returns nothing.
     */
    public static void queryProductDetails(){
        for (IPay plugin : payPlugins.values()) {
            plugin.queryAllProductDetail();
        }
    }

    public static void dispatchStart() {
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doStart();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doStart();
        }
    }

    /**
     * Rebuilds the array element by element, so objects nested at any depth inside it get their
     * keys stripped too. Arrays have no keys of their own, and scalar elements are copied as they
     * are.
     */
    public static JSONArray convertArrayKeys(JSONArray array) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            Object element = array.get(i);
            if (element instanceof JSONObject) {
                result.put(convertObjectKeys((JSONObject) element));
            } else if (element instanceof JSONArray) {
                result.put(convertArrayKeys((JSONArray) element));
            } else {
                result.put(element);
            }
        }
        return result;
    }

    /**
     * 分发 onStop 回调
     */
    public static void dispatchStop() {
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.doStop();
        }
        for (ModuleInterface plugin : statPlugins.values()) {
            plugin.doStop();
        }
    }

    /**
     * Builds a new object whose keys each lose three characters at both ends through
     * stripKeyPadding, recursing into nested objects and arrays. A key shorter than six characters
     * makes substring throw StringIndexOutOfBoundsException, which is not a JSONException and
     * passes straight through. If two keys strip to the same name, the one iterated later
     * overwrites the other.
     */
    public static JSONObject convertObjectKeys(JSONObject object) throws JSONException {
        JSONObject result = new JSONObject();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            String plainKey = stripKeyPadding(key);
            if (value instanceof JSONObject) {
                result.put(plainKey, convertObjectKeys((JSONObject) value));
            } else if (value instanceof JSONArray) {
                result.put(plainKey, convertArrayKeys((JSONArray) value));
            } else {
                result.put(plainKey, value);
            }
        }
        return result;
    }

    public static boolean adLoaded = false;

    /**
     * Maps the 1-based adFormat.value onto AdType by index, so value 1 gives AdType.values()[0].
     * AdStyle is chosen by equal value: if none matches, the first AdStyle is used, and if several
     * match, the last wins. An out-of-range format throws before AdBridge is called, and the catch
     * then skips the statistics plugins as well.
     */
    public static void reportAdStatus(AdFormat2 adFormat, AdEvent state) {
        try {
            AdType type = AdType.values()[adFormat.value - 1];
            int positionStyle = 0;
            for (int i = 0; i < AdStyle.values().length; i++) {
                if (AdStyle.values()[i].value == state.value) {
                    positionStyle = i;
                }
            }
            AdBridge.reportStatus(type, AdStyle.values()[positionStyle]);
            for (ModuleInterface plugin : statPlugins.values()) {
                plugin.onAdStatus(adFormat, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 去掉键名前后各 3 个填充字符 */
    public static String stripKeyPadding(String key) {
        // Example: "abcKEYxyz" loses its first three characters to give "KEYxyz", then its last
        // three to give "KEY". A six-character key becomes empty, and anything shorter throws.
        String result = key.substring(3, key.length());
        result = result.substring(0, result.length() - 3);
        return result;
    }

    /**
     * These three are refreshed from config on each showInterstitialIfReady run. eventCounter
     * counts calls seen by the cycle gates and is never reset.
     */
    private static int startCountLimit = 0, eventCounter = 0, adLimit = 0;
    private static boolean preloadFlag = true;
    /**
     * Counts showInterstitialIfReady calls in this process. It is not persisted, so the warm-up
     * gate starts over after a restart unless the stored shown flag is already set.
     */
    private static int startCount = 0;
    public static boolean bannerHidden = true;
    /**
     * startLevelCount rises on each START passed to logLevelEvent, and maybeShowReview compares it
     * with the configured interval; it resets with the process.
     */
    public static int startLevelCount = 0, retryCount = 0, reviewCount = 0;


    /**
     * Uses the same format and style mapping as reportAdStatus. A null params throws while
     * AdRequestInfo is being built, so neither AdBridge nor the statistics plugins receive the
     * event.
     */
    public static void reportAdDetail(AdFormat2 adFormat, AdEvent state, EventParams params) {
        try {
            AdType type = AdType.values()[adFormat.value - 1];
            int positionStyle = 0;
            for (int i = 0; i < AdStyle.values().length; i++) {
                if (AdStyle.values()[i].value == state.value) {
                    positionStyle = i;
                }
            }
            AdBridge.reportDetail(type, AdStyle.values()[positionStyle], new AdRequestInfo(params.getName(), params.getValue(), params.getCount(), params.getExtra()));
            for (ModuleInterface plugin : statPlugins.values()) {
                plugin.onAdDetail(adFormat, state, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps "complete", "fail" and "start" onto ReportState and ignores any other status; a null
     * status throws NullPointerException from the string switch.
     */
    public static void dispatchStatusEvent(int levelId, String status, String text) {
        switch (status) {
            case "complete":
                onStatusChanged(levelId, ReportState.SUCCESS);
                break;
            case "fail":
                onStatusChanged(levelId, ReportState.FAIL);
                break;
            case "start":
                onStatusChanged(levelId, ReportState.START);
                break;
            default:
                break;
        }
    }

    public static void logEvent(String name) {
        try {
            if (StringUtils.isEmpty(name)) {
                return;
            }
            AdBridge.logEvent(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as dispatchStatusEvent, with the arguments in the other order.
     */
    public static void dispatchStateEvent(String status, int levelId) {
        switch (status) {
            case "complete":
                onStatusChanged(levelId, ReportState.SUCCESS);
                break;
            case "fail":
                onStatusChanged(levelId, ReportState.FAIL);
                break;
            case "start":
                onStatusChanged(levelId, ReportState.START);
                break;
            default:
                break;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onStatusChanged(int levelId, ReportState state) {

    }

    /**
     * The START case both counts the level and may open the review dialog through maybeShowReview.
     * An exception from AdBridge is only printed and skips that counting.
     */
    public static void logLevelEvent(int level, LifecycleState state) {
        try {
            AdBridge.logLevel(level, state);
            if (state == LifecycleState.START) {
                startLevelCount++;
                maybeShowReview(LevelEvent.startLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the incoming JSON text with config.toString() character for character, so the same
     * settings in another key order or spacing count as changed and are merged. In both branches,
     * native banners and interstitials are initialised only on the first accepted call, because
     * firstRun is then cleared; initAllPlugins clears it too. Incoming keys are merged as they
     * are, without stripKeyPadding.
     */
    public static void applyConfigString(String json) {
        if (adDisabled) {
            return;
        }
        try {
            // 配置未变化
            if (config.toString().equals(json)) {
                // initAllPlugins reads configUnchanged to choose how it initialises native ads.
                configUnchanged = true;
                Map map = new HashMap();
                map.put(StringUtils.getString(EmptyStrings.COUNT_PARAM), 1);
                reportEvent(StringUtils.getString(EmptyStrings.CONFIG_UNCHANGED_EVENT), map);
                if (firstRun) {
                    firstRun = false;
                    initNativeInterstitials();
                    initNativeBanners();
                }
            } else {
                configUnchanged = false;
                config = mergeJson(config, new JSONObject(json));
                if (firstRun) {
                    firstRun = false;
                    initNativeInterstitials();
                    initNativeBanners();
                }
            }
        } catch (Exception e) {
            // 获取配置异常
            getConfigJson();
            e.printStackTrace();
        }
    }

    /**
     * Same as the other logLevelEvent, but passes levelKey through to
     * AdBridge.logLevelWithMessage.
     */
    public static void logLevelEvent(int level, LifecycleState state, String levelKey) {
        try {
            AdBridge.logLevelWithMessage(level, state, levelKey);
            if (state == LifecycleState.START) {
                startLevelCount++;
                maybeShowReview(LevelEvent.startLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        appContext.startActivity(intent);
    }

    /**
     * A status that is a key of ConfigTable.ENCODED_MESSAGES is replaced by its entry, turned into
     * text by intsToString and trimmed by stripKeyPadding. Every statistics plugin then sees it,
     * and the three stat-only names stop there. A status containing the ad marker is also sent to
     * ad plugins on the UI thread. Everything past the stat-only check, marker or not, ends at
     * AdBridge.
     */
    public static void logSdkMessage(String status) {
        try {
            if (StringUtils.isEmpty(status)) {
                return;
            }
            if (ConfigTable.ENCODED_MESSAGES.containsKey(status)) {
                status = stripKeyPadding(SdkManager.intsToString(ConfigTable.ENCODED_MESSAGES.get(status)));
            }
            for (ModuleInterface plugin : statPlugins.values()) {
                plugin.onSdkMessage(status);
            }
            if (status.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT))
                    || status.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_ALT))
                    || status.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_EXTRA))) {
                return;
            }

            if (status.contains(StringUtils.getString(EmptyStrings.AD_NOTIFY_MARKER))) {
                notifyAdPlugins(status);
            }
            AdBridge.logSdkMessage(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any key other than the portrait constant selects sensor landscape. appContext must be an
     * Activity, and a null key throws.
     */
    public static void setSensorOrientation(String orientationKey) {
        if (orientationKey.equals(StringUtils.getString(EmptyStrings.PORTRAIT_VALUE))) {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Only the bridge is called; stat plugins never see these events. A null eventName throws, and
     * the catch only logs it.
     */
    public static void logEventWithValue(String eventName, int value) {
        try {
            if (eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT))
                    || eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_ALT))
                    || eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_EXTRA))) {
                return;
            }
            AdBridge.logValue(eventName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the stored switch is set, the banner is not shown. Otherwise bannerHidden stays false
     * until hideBanner sets it back to true.
     */
    public static void showBanner(final String align) {
        if (PrefsHelper.getBoolean(StringUtils.getString(EmptyStrings.REWARD_DISABLED_KEY))) {
            return;
        }
        bannerHidden = false;
        // bannerAlign is recorded before the UI post, so readers see the new value at once, while
        // the plugin call may run later on the UI thread.
        bannerAlign = align;
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.onAdReward(align);
                }
            }
        });
    }

    /**
     * Bridge-only, like logEventWithValue: statistics plugins are not called, and the three
     * stat-only names are dropped.
     */
    public static void logEventWithParam(String eventName, String value) {
        try {
            if (eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT))
                    || eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_ALT))
                    || eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_EXTRA))) {
                return;
            }
            AdBridge.logParam(eventName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Statistics plugins get every event first; the bridge then receives it unless the name is one
     * of the three stat-only names. A null eventName reaches the plugins and only then throws at
     * equals.
     */
    public static void logEventWithMap(String eventName, Map params) {
        try {
            for (ModuleInterface plugin : statPlugins.values()) {
                plugin.onEventMap(eventName, params);
            }
            if (eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT))
                    || eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_ALT))
                    || eventName.equals(StringUtils.getString(EmptyStrings.STAT_ONLY_EVENT_EXTRA))) {
                return;
            }
            AdBridge.logMap(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single pulse: 1000 ms to full opacity, a 300 ms pause, then fadeOutView takes the view to
     * 0.15 over another 1000 ms. The no-argument Handler binds to the looper of the thread that
     * runs onAnimationEnd.
     */
    private static void fadeInView(final View view) {
        view.animate()
                .alpha(1)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fadeOutView(view);
                            }
                        }, 300);
                    }
                });
    }

    /**
     * setListener replaces the fade-in listener on the view's single ViewPropertyAnimator, so the
     * end of this fade does not start another fade-in, and the view stays at 0.15.
     */
    private static void fadeOutView(View view) {
        if (view != null) {
            view.animate()
                    .alpha(0.15f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
        }
    }

    /**
     * Posts to the UI thread, so the ad plugins get the status there whatever thread the caller is
     * on.
     */
    public static void notifyAdPlugins(final String status) {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.notifyAdEvent(status);
                }
            }
        });
    }

    /**
     * Below API 28 the window is left unchanged. From there, the status bar becomes translucent
     * and content may draw into the cutout along the short edges.
     */
    @SuppressLint("WrongConstant")
    public static void enableNotchDisplay(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 安卓9.0及以上版本
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; // 设置刘海区域可绘制
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Only ad plugins are told about game exit.
     */
    public static void dispatchGameExit() {
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.gameExit();
        }
    }

    /**
     * Needs sdkConfig from setupPlugins for the app id and channel. Test mode is switched on only
     * when its key is present and true. The server response is merged into config, and the nested
     * config is lifted only when userUid is already non-empty. Both outcomes set sdkInitDone and
     * hand the current config to the callback, so a failed request still yields the embedded
     * config.
     */
    public static void initSdk(Context context, final ConfigCallback configCallback) {
        if (hasConfig(StringUtils.getString(EmptyStrings.TEST_MODE_KEY)) && getBooleanConfig(StringUtils.getString(EmptyStrings.TEST_MODE_KEY))) {
            SdkCore.setTestMode(true);
        }
        AdFlags.flagOne = flagOne;
        AdFlags.flagTwo = flagTwo;
        SdkInitializer.init(context, getSdkConfig().yw_app_id, getSdkConfig().channel, logEnabled);
        SdkCore.requestConfig(new ResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                serverConfigLoaded = true;
                try {
                    config = mergeJson(config, json);
                    if(!StringUtils.isEmpty(userUid)) {
                        logSdkMessage(ConfigTable.SERVER_CONFIG_MESSAGE);
                        mergeNestedConfig();
                    }
                    config.has(StringUtils.getString(EmptyStrings.DEBUG_KEY));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException during the merge is printed and the flow continues, so onSuccess
                // still fires with whatever was merged.
                sdkInitDone = true;
                if (configCallback != null) {
                    configCallback.onSuccess(config);
                }
            }

            @Override
            public void onFail(String message) {
                sdkInitDone = true;
                if (configCallback != null) {
                    configCallback.onFailure(config);
                }
            }
        });
    }

    /**
     * Builds a JSON object of app id, channel, an optional stored network name and the attribution
     * fields, and returns it URL-encoded as UTF-8. attributionStep records how far the attribution
     * fields got, for the error message. Example: a map with a media source and campaign id "abc"
     * leaves the step at 1, because parseInt throws before step 2 is set. The catch then returns
     * the unencoded JSON built so far.
     */
    public static String buildAttributionParams(Context context) {
        try {
            attributionStep = 0;
            attributionMap = getAttributionMap(context);
            attributionParams = new JSONObject();
            String appId = getSdkConfig().yw_app_id;
            String channel = getSdkConfig().channel;
            String singularNet = PrefsHelper.getString("SingularAttNetwork");

            attributionParams.put(StringUtils.getString(EmptyStrings.APP_ID_KEY), appId);
            attributionParams.put(StringUtils.getString(EmptyStrings.CHANNEL_KEY), channel);
            if (null != singularNet && !singularNet.isEmpty() && !singularNet.equals("false")) {
                attributionParams.put("network", singularNet);
            }
            if (attributionMap != null) {
                if (attributionMap.containsKey(StringUtils.getString(EmptyStrings.MEDIA_SOURCE_KEY))) {
                    mediaSource = attributionMap.get(StringUtils.getString(EmptyStrings.MEDIA_SOURCE_KEY)).toString();
                    attributionParams.put(StringUtils.getString(EmptyStrings.MEDIA_SOURCE_KEY), mediaSource);
                    attributionStep = 1;
                }

                if (attributionMap.containsKey(StringUtils.getString(EmptyStrings.CAMPAIGN_ID_KEY))) {
                    campaignId = attributionMap.get(StringUtils.getString(EmptyStrings.CAMPAIGN_ID_KEY)).toString();
                    // A campaign id of "-1" is left out of the parameters but still advances the
                    // step to 2.
                    if (!campaignId.equals("-1")) {
                        attributionParams.put(StringUtils.getString(EmptyStrings.CAMPAIGN_ID_KEY), Integer.parseInt(campaignId));
                    }
                    attributionStep = 2;
                }

                if (attributionMap.containsKey(StringUtils.getString(EmptyStrings.INSTALL_DATE_KEY))) {
                    installDate = attributionMap.get(StringUtils.getString(EmptyStrings.INSTALL_DATE_KEY)).toString();
                    // As with the campaign id, "-1" is skipped. The value is written under
                    // INSTALL_DATE_PARAM, a different key from the one used to read it.
                    if (!installDate.equals("-1")) {
                        attributionParams.put(StringUtils.getString(EmptyStrings.INSTALL_DATE_PARAM), Integer.parseInt(installDate));
                    }
                    attributionStep = 3;
                }

            }
            return URLEncoder.encode(attributionParams.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            logSdkMessage("获取Yw信息异常:step-" + attributionStep + " uid:" + campaignId + " register_date:" + installDate);
            return attributionParams.toString();
        }
    }

    /**
     * Static, so the catch block in buildAttributionParams can report the values reached; they
     * keep the last call's results between calls.
     */
    static Map attributionMap = null;
    static JSONObject attributionParams = null;
    static int attributionStep = 0;
    static String mediaSource = "", campaignId = "", installDate = "";

    /**
     * A missing navigation key throws JSONException, which is printed, and nothing opens; a value
     * matching neither constant also does nothing.
     */
    public static void openNavigationTarget() {
        try {
            String gotoApp = config.getString(StringUtils.getString(EmptyStrings.GOTO_TARGET_KEY));
            if (gotoApp.equals(StringUtils.getString(EmptyStrings.GOTO_YS_VALUE))) {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.gotoYSIntent();
                }
            } else if (gotoApp.equals(StringUtils.getString(EmptyStrings.GOTO_MINI_GAME_VALUE))) {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.gotoMiniGameIntent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds config from the embedded JSON text, whose keys each carry three extra characters at
     * both ends that convertObjectKeys removes. Channel checks, default keys, the app version and
     * any channel override are applied in that order. So the override wins over the embedded
     * channel, and the defaults overwrite embedded values for the same keys. Gson then maps
     * config's stripped keys onto SdkConfig's fields.
     */
    private static SdkConfig loadSdkConfig(Context context) {

        Gson gson = new Gson();
        try {
            config = new JSONObject("{\"LDKbanner_configsyYg\":[{\"GkpidJYc\":\"YOUR_AD_UNIT_ID\",\"ZRZtypewtK\":\"default\"}],\"SRDinterstitial_configsRFP\":[{\"LoYidCOf\":\"YOUR_AD_UNIT_ID\",\"pUrtypeNUY\":\"native\"},{\"FTridhkx\":\"YOUR_AD_UNIT_ID\",\"WXdtypexSl\":\"default\"}],\"JPhinterstitial_show_intervalGbz\":25,\"XhOis_hide_bannerhBR\":true,\"UhDtopon_app_idHyI\":\"YOUR_TOPON_APP_ID\",\"fTopushConfigcZO\":[],\"AhqengineTypekyG\":\"unity2020\",\"UoApayConfigtnS\":[],\"BwNnative_icon_configsGiT\":[],\"QThmain_activity_class_pathtRS\":\"com.unity3d.player.UnityPlayerActivity\",\"qRCtry_skin_level_countTry\":3,\"bmZinterstitial_delay_show_timeWKK\":0,\"ATzreward_video_pos_idRYs\":\"YOUR_AD_UNIT_ID\",\"NGrchannelkgf\":\"googleplay\",\"ZGjtopon_app_keynEL\":\"YOUR_TOPON_APP_KEY\",\"lLdnative_banner_configslAB\":[],\"iAhstatisticsConfigtel\":[{\"clOnameQHl\":\"Singular\",\"quopathRHU\":\"com.yg.singular.statistics.MySingular\"},{\"olFnameFuG\":\"FireBase\",\"DCcpathRQO\":\"com.yg.firebase.statistics.MyFireBase\"}],\"JhFyw_app_idXmD\":\"YOUR_YW_APP_ID\"}");
            // Stripping happens before any key lookup, so every later read in this method uses the
            // plain names.
            config = convertObjectKeys(config);
            if (config.has(StringUtils.getString(EmptyStrings.TEST_MODE_KEY))) {

            }
            if (config.has(StringUtils.getString(EmptyStrings.DEBUG_KEY))) {

            }
            // isDomestic is only ever set to true, so a repeat call with another channel leaves it
            // true.
            if (config.getString(StringUtils.getString(EmptyStrings.CHANNEL_KEY)).equals(StringUtils.getString(EmptyStrings.UMP_CHANNEL))) {
                isDomestic = true;
            }
            // Reads the stored is_ump value, so PrefsHelper.init must already have run, as
            // setupPlugins arranges.
            if (PrefsHelper.getInt("is_ump") == 2 || !isDomestic) {
                umpEnabled = false;
            }
            SdkCore.umpEnabled = umpEnabled;
            // putDefaultConfig reads the app id source key from the stripped config, so it must
            // run after convertObjectKeys.
            putDefaultConfig();

            config.put(StringUtils.getString(EmptyStrings.VERSION_KEY), context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // A non-empty override replaces the channel key in config. sdkConfig is built from
            // config just below, so it inherits the override.
            if (config.has(StringUtils.getString(EmptyStrings.CHANNEL_OVERRIDE_KEY))) {
                if (!StringUtils.isEmpty(config.getString(StringUtils.getString(EmptyStrings.CHANNEL_OVERRIDE_KEY)))) {
                    config.put(StringUtils.getString(EmptyStrings.CHANNEL_KEY), config.getString(StringUtils.getString(EmptyStrings.CHANNEL_OVERRIDE_KEY)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            logSdkMessage("SdkConfig 解析失败");
        }

        // 通过 json 字符串生成 SdkConfig 实例
        return gson.fromJson(config.toString(), SdkConfig.class);
    }

    /**
     * Like setSensorOrientation, but locks the exact orientation instead of following the sensor
     * within it.
     */
    public static void setFixedOrientation(String orientationKey) {
        if (orientationKey.equals(StringUtils.getString(EmptyStrings.PORTRAIT_VALUE))) {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Every call merges pendingConfig into config again, so the merge is a lasting side effect,
     * not just part of the returned text. "{}" is returned when anything throws, for example when
     * config is null.
     */
    public static String getConfigJson() {
        String configJson = "{}";
        try {
            if (pendingConfig != null) {
                config = mergeJson(config, pendingConfig);
            }
            configJson = config.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configJson;
    }

    /**
     * Returns false both for a stored false and for a missing or unreadable key. Check hasConfig
     * first when the difference matters, as initSdk and showLoadingView do.
     */
    public static boolean getBooleanConfig(String key) {
        try {
            return config.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Boxed, so null can signal a missing or non-numeric value; unboxing the result into a double
     * without a null check throws.
     */
    public static Double getDoubleConfig(String key) {
        try {
            return config.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * -1 stands for missing or non-integer, and a stored -1 cannot be told apart from it. Example:
     * in initAllPlugins a non-numeric splash value gives -1, and showSplashScreen then does
     * nothing because it needs a positive delay.
     */
    public static int getIntConfig(String key) {
        try {
            return config.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The overlay is stored in loadingOverlay, so hideLoadingView later makes this overlay
     * invisible without removing it.
     */
    public static void showLoadingView() {
        // Runs on the caller's thread and adds a view, so it must be called on the UI thread. Each
        // call inflates a new overlay and replaces loadingOverlay, so an earlier overlay is no
        // longer reached by hideLoadingView. The Glide chain targets the overlay's loadingImage
        // view with DrawableRes.loadingGif.
        if (hasConfig(StringUtils.getString(EmptyStrings.SHOW_LOADING_KEY)) && getBooleanConfig(StringUtils.getString(EmptyStrings.SHOW_LOADING_KEY))) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            loadingOverlay = (RelativeLayout) inflater.inflate(LayoutIds.loadingOverlay, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            Glide.with(appContext).k()
                    .v0(DrawableRes.loadingGif)
                    .g(ImageOptions.DEFAULT)
                    .into((ImageView) loadingOverlay.findViewById(ViewIds.loadingImage));

            ((Activity) appContext).addContentView(loadingOverlay, params);
        }
    }

    /**
     * Returns null when the key is missing or its value is not an array. getJSONArray throws in
     * both cases, and the empty catch hides this without printing.
     */
    public static JSONArray getArrayConfig(String key) {
        JSONArray array = null;
        try {
            array = config.getJSONArray(key);
            if (array == null) {
                String value = config.getString(key);
                if (value != null) {
                    array = new JSONArray().put(value);
                }
            }
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * Returns null for a missing or non-object value, after printing the exception.
     */
    public static JSONObject getObjectConfig(String key) {
        try {
            return config.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * videoRequested turns true before the post, and nothing in this class resets it.
     */
    public static void showVideoAd() {
        videoRequested = true;
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.showVideo();
                }
            }
        });
    }


    /**
     * Returns null when the key is missing; JSONObject.getString converts non-string values, such
     * as numbers, to their text.
     */
    public static String getStringConfig(String key) {
        try {
            return config.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs only with an activity and a positive delay. It must be called on the UI thread, because
     * it adds views and its no-argument Handler needs the caller's looper. When engineType
     * contains "yang" in any case, the splash image is loaded; otherwise fadeView pulses once.
     * After delaySeconds × 1000 ms (3 s gives 3000 ms), a given callback receives the dismissal
     * and this method leaves the splash in place; without a callback, it removes the splash
     * itself.
     */
    public static void showSplashScreen(Activity activity, long delaySeconds, final DismissCallback dismissCallback) {
        if (activity != null && delaySeconds > 0) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            loadingLayout = (RelativeLayout) inflater.inflate(LayoutIds.splash, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(loadingLayout, params);
            ImageView bgImg = loadingLayout.findViewById(ViewIds.splashImage);
            bgImg.setVisibility(View.VISIBLE);
            View view = loadingLayout.findViewById(ViewIds.fadeView);
            loadingLayout.setBackgroundColor(Color.WHITE);
            if (getSdkConfig().engineType.toLowerCase().contains("yang")) {
                Glide.with(activity).load(DrawableRes.splashImage).into(bgImg);
            } else {
                view.setAlpha(0f);
                fadeInView(view);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss(null);
                    } else {
                        ViewGroup group = (ViewGroup) loadingLayout.getParent();
                        group.removeView(loadingLayout);
                    }
                }
            }, delaySeconds * 1000);
        }
    }

    /**
     * Copies each entry of the nested object up to the top level of config through mergeJson; the
     * nested object itself stays under its own key.
     */
    public static void mergeNestedConfig() {
        try {
            if (config.has(StringUtils.getString(EmptyStrings.NESTED_CONFIG_KEY))) {
                config = mergeJson(config, config.getJSONObject(StringUtils.getString(EmptyStrings.NESTED_CONFIG_KEY)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the package name to the store URL prefix; FLAG_ACTIVITY_NEW_TASK lets the launch
     * work from a non-Activity context too.
     */
    public static void openAppStorePage() {
        String url = StringUtils.getString(EmptyStrings.STORE_URL_PREFIX) + appContext.getPackageName();
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(launchIntent);
    }

    /**
     * Marks the banner hidden before the post, then passes adId to each ad plugin's onAdClosed on
     * the UI thread.
     */
    public static void hideBanner(final String adId) {
        bannerHidden = true;
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.onAdClosed(adId);
                }
            }
        });
    }

    /**
     * Sets immersive full-screen flags that hide the navigation bar, plus a translucent navigation
     * bar; initAllPlugins applies this to the launching Activity.
     */
    public static void setFullScreenFlags(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Hides without removing, so the overlay stays in the view tree, and a later showLoadingView
     * adds another one.
     */
    public static void hideLoadingView() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null until setupPlugins or retryInit has run loadSdkConfig.
     */
    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static boolean isSdkReady() {
        return SdkCore.isReady();
    }

    public static Map getAttributionMap(Context context) {
        return SdkCore.getAttributionData(context);
    }

    /**
     * context must be an Activity, since it is cast for the splash, screen setup and full-screen
     * flags, and for every later UI post through appContext. Steps run in this order: splash,
     * screen setup, pendingConfig merge, display metrics, full-screen flags, app version, then pay
     * plugins before ad plugins. The final log message shows whether the server config arrived
     * before this call.
     */
    public static void initAllPlugins(Context context, AdInitParams adInitParams, PayInitParams payInitParams) {
        appContext = context;
        // A splash length in seconds from config shows the splash with no callback, so it removes
        // itself when the time is up.
        if (hasConfig(StringUtils.getString(EmptyStrings.SPLASH_SECONDS_KEY))) {
            showSplashScreen((Activity) context, getIntConfig(StringUtils.getString(EmptyStrings.SPLASH_SECONDS_KEY)), null);
        }
        if (hasConfig(StringUtils.getString(EmptyStrings.SCREEN_SETUP_KEY)) && getBooleanConfig(StringUtils.getString(EmptyStrings.SCREEN_SETUP_KEY))) {
            ScreenHelper.setupScreen((Activity) context);
        }
        // Values placed in pendingConfig before this call are merged before any plugin is
        // initialised.
        if (pendingConfig != null) {
            mergeConfig(pendingConfig);
        }
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        setFullScreenFlags((Activity) context);
        try {
            String packageName = context.getPackageName();
            sdkConfig.version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (IPay plugin : payPlugins.values()) {
            plugin.init(context, payInitParams);
        }
        for (AdPlugin plugin : adPlugins.values()) {
            plugin.initPlugin(context, adInitParams);
            // Native ads are initialised once: here, or below when the config was already found
            // unchanged. firstRun is cleared so applyConfigString does not repeat it.
            if (!configUnchanged) {
                firstRun = false;
                ((Activity) appContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initNativeBanners();
                        ensureInterstitialsInit();
                    }
                });
            }
            // configUnchanged does not change between these two checks, so exactly one branch runs
            // for each ad plugin. In this branch the helpers post their own UI work, interstitials
            // first.
            if (configUnchanged) {
                firstRun = false;
                initNativeInterstitials();
                initNativeBanners();
            }
        }
        if (serverConfigLoaded) {
            logSdkMessage(ConfigTable.INIT_AFTER_CONFIG_MESSAGE);
        } else {
            logSdkMessage(ConfigTable.INIT_MESSAGE);
        }
    }

    /**
     * Narrows each int to a char, so {72, 105} gives "Hi"; values above 65535 keep only their low
     * 16 bits.
     */
    public static String intsToString(int[] arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            sb.append((char) arr[i]);
        }
        return sb.toString();
    }

    /**
     * When nothing, or the unset marker, is saved, stores the config channel. Otherwise the saved
     * channel replaces sdkConfig.channel, while config keeps its own channel value. Needs config
     * and sdkConfig from setupPlugins.
     */
    public static void loadChannel() {
        try {
            String storedChannel = PrefsHelper.getString(StringUtils.getString(EmptyStrings.CHANNEL_PREF_KEY));
            if (StringUtils.isEmpty(storedChannel) || StringUtils.getString(EmptyStrings.UNSET_VALUE).equals(storedChannel)) {
                PrefsHelper.putString(StringUtils.getString(EmptyStrings.CHANNEL_PREF_KEY), config.getString(StringUtils.getString(EmptyStrings.CHANNEL_KEY)));
            } else {
                sdkConfig.channel = storedChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For startLevel, the dialog opens only when the interval is configured, the stored flag is
     * still false, and startLevelCount equals the interval exactly. Example: interval 5 shows it
     * at the fifth START of the process and then never again, because the flag persists. Any other
     * event shows it every time. The flag is stored before the dialog opens, so a failed show is
     * not retried.
     */
    public static void maybeShowReview(LevelEvent levelEvent) {
        try {
            boolean showReview = false;
            if (levelEvent == LevelEvent.startLevel) {
                if (hasConfig("show_gp_alert_interval") && (false == PrefsHelper.getBoolean("is_show_gp_alert"))) {
                    if (startLevelCount == getIntConfig("show_gp_alert_interval")) {
                        PrefsHelper.putBoolean("is_show_gp_alert", true);
                        showReview = true;
                    }
                }
            } else {
                showReview = true;
            }
            if (showReview) {
                PrefsHelper.putLong("lastShowGoodReview", System.currentTimeMillis());
                ReviewDialog.show((Activity) appContext);
            }
        } catch (Exception e) {
            logSdkMessage("启动谷歌好评弹窗产生异常-" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Later puts win, so PRESET_SIZE_KEY ends at 20 and PRESET_LARGE_SIZE_KEY at 25. If
     * APP_ID_SOURCE_KEY is missing, getString throws and every put after it is skipped. That
     * leaves those two sizes at 18 and the ad platform key unset, which setupPlugins then reads as
     * the ad plugin's map key.
     */
    private static void putDefaultConfig() {
        try {
            config.put(StringUtils.getString(EmptyStrings.PRESET_TEXT_KEY), "");
            config.put(StringUtils.getString(EmptyStrings.PRESET_SWITCH_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_SIZE_KEY), 18);
            config.put(StringUtils.getString(EmptyStrings.PRESET_LARGE_SIZE_KEY), 18);
            config.put(StringUtils.getString(EmptyStrings.PRESET_OFFSET_KEY), 0);
            config.put(StringUtils.getString(EmptyStrings.PRESET_SECOND_OFFSET_KEY), 0);
            config.put(StringUtils.getString(EmptyStrings.PRESET_INTERVAL_KEY), 20);
            config.put(StringUtils.getString(EmptyStrings.PRESET_RATIO_KEY), 50);
            config.put(StringUtils.getString(EmptyStrings.PRESET_SECOND_RATIO_KEY), 50);
            config.put(StringUtils.getString(EmptyStrings.PRESET_LIST_KEY), new JSONArray());
            config.put(StringUtils.getString(EmptyStrings.PRESET_DELAY_KEY), 0);
            config.put(StringUtils.getString(EmptyStrings.PRESET_SECOND_DELAY_KEY), 0);
            config.put(StringUtils.getString(EmptyStrings.PRESET_STEP_KEY), 1);
            config.put(StringUtils.getString(EmptyStrings.PRESET_TOGGLE_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_COUNT_KEY), 0);
            config.put(StringUtils.getString(EmptyStrings.PRESET_OPTION_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_SECOND_OPTION_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_THIRD_OPTION_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_FOURTH_OPTION_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_MODE_KEY), 1);
            config.put(StringUtils.getString(EmptyStrings.PRESET_FIFTH_OPTION_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.PRESET_ENABLED_KEY), true);
            config.put(StringUtils.getString(EmptyStrings.PRESET_SIXTH_OPTION_KEY), false);
            config.put(StringUtils.getString(EmptyStrings.APP_ID_KEY), config.getString(StringUtils.getString(EmptyStrings.APP_ID_SOURCE_KEY)));
            config.put(StringUtils.getString(EmptyStrings.AD_PLATFORM_KEY), StringUtils.getString(EmptyStrings.DEFAULT_AD_PLATFORM));
            config.put(StringUtils.getString(EmptyStrings.PRESET_NAME_KEY), StringUtils.getString(EmptyStrings.PRESET_NAME_VALUE));
            config.put(StringUtils.getString(EmptyStrings.PRESET_UNSET_KEY), StringUtils.getString(EmptyStrings.UNSET_VALUE));
            config.put(StringUtils.getString(EmptyStrings.PRESET_SIZE_KEY), 20);
            config.put(StringUtils.getString(EmptyStrings.PRESET_LARGE_SIZE_KEY), 25);
            config.put(StringUtils.getString(EmptyStrings.PRESET_LIMIT_KEY), 25);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the calling activity only after startActivity returns. When the class cannot be
     * found, the error is printed and the activity stays open.
     */
    public static void startActivityByName(Activity activity, String className) {
        try {
            Class<?> classType = Class.forName(className);
            activity.startActivity(new Intent(activity, classType));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs setupPlugins first, since loadChannel reads config and sdkConfig. Calls doApplication
     * in the order pay, statistics, ad, then registers the application context, not the given
     * context, with SdkRegistry.
     */
    public static void onApplicationCreate(Context context) {
        loadChannel();
        ConfigTable.populateTable();
        for (IPay p : payPlugins.values()) {
            p.doApplication(context);
        }
        for (ModuleInterface p : statPlugins.values()) {
            p.doApplication(context);
        }
        for (AdPlugin p : adPlugins.values()) {
            p.doApplication(context);
        }
        SdkRegistry.getInstance().register(context.getApplicationContext());
    }

    /**
     * PrefsHelper is initialised first because loadSdkConfig reads stored values. A config joins
     * the lists only when contains finds no equal entry. Every call still re-creates each pay and
     * statistics plugin from the accumulated lists and replaces the instance stored under the same
     * name. A plugin whose class cannot be loaded or instantiated is skipped, with its error
     * printed.
     */
    public static void setupPlugins(Context context) {
        PrefsHelper.init(context);
        sdkConfig = loadSdkConfig(context);

        if (null != sdkConfig.statisticsConfig) {
            for (StatisticsConfig c : sdkConfig.statisticsConfig) {
                if (!statConfigs.contains(c)) {
                    statConfigs.add(c);
                }
            }
        }
        if (null != sdkConfig.payConfig) {
            for (PayConfig p : sdkConfig.payConfig) {
                if (!payConfigs.contains(p)) {
                    payConfigs.add(p);
                }

            }
        }

        if (payConfigs != null) {
            for (PayConfig p : payConfigs) {
                try {
                    // newInstance needs an accessible no-argument constructor on each plugin
                    // class; otherwise the class is skipped.
                    Class<?> cls = Class.forName(p.path);
                    IPay plugin = (IPay) cls.newInstance();
                    plugin.setConfig(p);
                    payPlugins.put(p.name, plugin);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }

            }
        }
        if (statConfigs != null) {
            for (StatisticsConfig c : statConfigs) {
                try {
                    Class<?> cls = Class.forName(c.path);
                    ModuleInterface plugin = (ModuleInterface) cls.newInstance();
                    plugin.setConfig(c);
                    statPlugins.put(c.name, plugin);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // The ad plugin is created only while the map is empty, so repeated calls keep the first
        // instance; its key is the ad platform value that putDefaultConfig wrote into config.
        if (adPlugins.isEmpty()) {
            try {
                Class<?> cls = Class.forName(sdkConfig.ad_class_path);
                AdPlugin plugin = (AdPlugin) cls.newInstance();
                adPlugins.put(getStringConfig(StringUtils.getString(EmptyStrings.AD_PLATFORM_KEY)), plugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // Base contexts are attached in the order pay, statistics, ad, after all plugins exist.
        if (payPlugins != null) {
            for (IPay plugin : payPlugins.values()) {
                plugin.doAttachBaseContext(context);
            }
        }
        if (statPlugins != null) {
            for (ModuleInterface plugin : statPlugins.values()) {
                plugin.doAttachBaseContext(context);
            }
        }
        if (adPlugins != null) {
            for (AdPlugin plugin : adPlugins.values()) {
                plugin.doAttachBaseContext(context);
            }
        }
    }

    /**
     * Reloads config and sdkConfig through loadSdkConfig and reports each step through
     * logSdkMessage. When a config results, SdkInitializer is started again with logging off.
     */
    public static void retryInit(Context context) {
        try {
            sdkConfig = loadSdkConfig(context);
            logSdkMessage("SDK-ERROR-SplashActivity_SdkConfigIsNull");
            if (sdkConfig == null) {
                logSdkMessage("SDK-ERROR-ConfigJsonRetryInitError");
                JSONObject defaultJson = new JSONObject();
                defaultJson.put("yw_app_id", "YOUR_YW_APP_ID");
                defaultJson.put("channel", "googleplay");
                Gson gson = new Gson();
                SdkConfig tempConfig = gson.fromJson(defaultJson.toString(), SdkConfig.class);
                if (tempConfig != null) {
                    logSdkMessage("SDK-ERROR-InitCustomJsonSuccess");
                }
            } else {
                SdkInitializer.init(context, sdkConfig.yw_app_id, sdkConfig.channel, false);
                logSdkMessage("SDK-ERROR-ConfigJsonRetryInitSuccess");
            }
        } catch (Exception e) {
            logSdkMessage("SDK-ERROR-ConfigJsonRetryInit-Exception-" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true for a missing key as well as for an explicit JSON null; a null config throws.
     */
    public static boolean isConfigNull(String key) {
        if (config.isNull(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posted to the UI thread, so it can be called from any thread; the toast uses the long
     * duration.
     */
    public static void showToast(final String message) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
                //toast显示的位置
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void onPackageName(String name) {
    }

    public static void showGameBoxButton(String pos) {
    }

    public static void trackUmaEvent(String event, String value, String extra) {
    }

    public static void showRemoveAdWidget(String id) {
    }

    public static void hideGameBoxButton() {
    }

    /**
     * Runs on the UI thread, and startCount rises once per call, before the plugin loop. For each
     * ad plugin, the limits are re-read, then the cycle gates, the one-off ad-limit report and the
     * warm-up gate run before showInterstitial. Any return inside run exits the whole Runnable, so
     * later plugins are skipped too.
     */
    public static void showInterstitialIfReady() {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startCount++;
                for (AdPlugin plugin : adPlugins.values()) {
                    if (hasConfig(StringUtils.getString(EmptyStrings.START_COUNT_LIMIT_KEY))) {
                        startCountLimit = getIntConfig(StringUtils.getString(EmptyStrings.START_COUNT_LIMIT_KEY));
                    }
                    if (hasConfig(StringUtils.getString(EmptyStrings.AD_LIMIT_KEY))) {
                        adLimit = getIntConfig(StringUtils.getString(EmptyStrings.AD_LIMIT_KEY));
                    }
                    if (hasConfig(StringUtils.getString(EmptyStrings.PRELOAD_FLAG_KEY))) {
                        preloadFlag = getBooleanConfig(StringUtils.getString(EmptyStrings.PRELOAD_FLAG_KEY));
                    }

                    try {
                        // Example with showCycle 3, sessionShowLimit 2 and sessionShowCount at 2:
                        // eventCounter goes to 1, then 2, and both calls are held back. At 3 the
                        // call passes and sessionShowCount is reset to 0. Values are read only
                        // while zero, so later config changes are not picked up.
                        if (showCycle == 0 && hasConfig(StringUtils.getString(EmptyStrings.SHOW_CYCLE_KEY))) {
                            showCycle = getIntConfig(StringUtils.getString(EmptyStrings.SHOW_CYCLE_KEY));
                        }
                        if (showCycle > 0) {
                            if (sessionShowLimit == 0 && hasConfig(StringUtils.getString(EmptyStrings.SESSION_SHOW_LIMIT_KEY))) {
                                sessionShowLimit = getIntConfig(StringUtils.getString(EmptyStrings.SESSION_SHOW_LIMIT_KEY));
                            }
                            if (sessionShowLimit > 0 && sessionShowCount >= sessionShowLimit) {
                                eventCounter++;
                                if (eventCounter % showCycle != 0) {
                                    return;
                                }
                                sessionShowCount = 0;
                            }
                            if (showLimit == 0) {
                                // Read without hasConfig, so a missing key yields -1. The total
                                // gate is then off and, since -1 is not zero, the value is never
                                // read again.
                                showLimit = getIntConfig(StringUtils.getString(EmptyStrings.SHOW_LIMIT_KEY));
                            }
                            if (showLimit > 0 && showCount >= showLimit) {
                                eventCounter++;
                                if (eventCounter % showCycle != 0) {
                                    return;
                                }
                                showCount = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // eventCounter only advances here when both limits are exactly zero; a -1 from
                    // a missing key stops this.
                    if (showLimit == 0 && sessionShowLimit == 0) {
                        eventCounter++;
                    }

                    // Reports the ad-limit event once startCount equals adLimit, unless the stored
                    // done flag or the stored shown flag is set. runOnUiThread runs the report
                    // immediately, since this code is already on the UI thread.
                    if (getAdLimit() == startCount && !PrefsHelper.getBoolean(StringUtils.getString(EmptyStrings.LIMIT_EVENT_DONE_KEY))) {
                        if (!PrefsHelper.getBoolean(StringUtils.getString(EmptyStrings.INTERSTITIAL_SHOWN_KEY))) {
                            try {
                                ((Activity) appContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onPackageName(appContext.getPackageName());
                                        try {
                                            Map map = new HashMap();
                                            map.put(StringUtils.getString(EmptyStrings.COUNT_PARAM), 1);
                                            reportEvent(StringUtils.getString(EmptyStrings.AD_LIMIT_EVENT), map);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Warm-up gate: while startCount is below startCountLimit and the shown flag
                    // is unset, nothing is shown. With a limit of 3, calls 1 and 2 return and call
                    // 3 proceeds.
                    if (startCountLimit > startCount) {
                        if (!PrefsHelper.getBoolean(StringUtils.getString(EmptyStrings.INTERSTITIAL_SHOWN_KEY))) {
                            return;
                        }
                    }
                    // With preloadFlag true, its default, the shown flag is stored before the
                    // first show, so the warm-up gate never holds back a later call, even after a
                    // restart.
                    if (preloadFlag == true) {
                        PrefsHelper.putBoolean(StringUtils.getString(EmptyStrings.INTERSTITIAL_SHOWN_KEY), true);
                    }
                    plugin.showInterstitial();
                }
            }
        });
    }

    /**
     * A main-activity class name in config takes precedence over sdkConfig's path; the current
     * activity is finished after the launch.
     */
    public static void startMainActivity(Activity activity) {
        String className = getStringConfig(StringUtils.getString(EmptyStrings.MAIN_ACTIVITY_KEY));
        startActivityByName(activity, className != null ? className : getSdkConfig().main_activity_class_path);
    }

    public static void vibrateShort() {
        UiHelper.vibrate(appContext, 50);
    }

    /**
     * Holds 0 until showInterstitialIfReady has read the limit from config.
     */
    static int getAdLimit() {
        return adLimit;
    }




    public static void vibrateLong() {
        UiHelper.vibrate(appContext, 400);
    }

    /**
     * Same plugin call as hideFloatIcons.
     */
    public static void removeFloatIcons() {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.hideFloatIcon();
                }
            }
        });
    }

    public static void showPrivacyPolicy() {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.showPrivacyAgreement();
                }
            }
        });
    }

    public static void showMoreGame() {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.showNativeMoreGame();
                }
            }
        });
    }


    public static void hideFloatIcons() {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.hideFloatIcon();
                }
            }
        });
    }

    /**
     * The casts truncate toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
     */
    public static void showFloatIcon(float x, float y) {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.showFloatIcon((int) x, (int) y);
                }
            }
        });
    }

    /**
     * Double overload with the same truncation toward zero.
     */
    public static void showFloatIcon(double x, double y) {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.showFloatIcon((int) x, (int) y);
                }
            }
        });
    }

    public static void showFullScreenVideo() {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.showFullScreenVideo();
                }
            }
        });
    }

    /**
     * Posting keeps the plugin call on the UI thread; runOnUiThread runs it immediately when the
     * caller is already there, as in initAllPlugins' posted Runnable.
     */
    private static void initNativeBanners() {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.initNativeBanner();
                }
            }
        });
    }

    static void ensureInterstitialsInit() {
        initNativeInterstitials();
    }

    private static void initNativeInterstitials() {
        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (AdPlugin plugin : adPlugins.values()) {
                    plugin.initNativeInterstitial();
                }
            }
        });
    }

    public static void hideRemoveAdWidget() {
    }

    /**
     * Delegates to SdkCore.flushEvents; the statistics plugins are not flushed here.
     */
    public static void flushEvents() {
        SdkCore.flushEvents();
    }

}

/*
 * Static entry points that forward to SdkManager, mostly one to one and often under a different
 * name, so callers reach lifecycle dispatch, ads, events, purchases and UI helpers through a
 * single class. A few methods do work of their own: the JSON event method flattens an object into
 * a map, the eventLevel overloads turn status strings into LifecycleState values, and the double
 * overloads narrow their numbers to int. Some overloads ignore an argument and behave like a
 * simpler variant, and two methods accept input and do nothing.
 */
package sdk.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import modules.AdInitParams;

import modules.PayInitParams;

import types.LifecycleState;

import app.sdk.SdkManager;

@Keep
public class SdkFacade {
    /**
     * Returns the canonical name, "sdk.facade.SdkFacade".
     */
    public static String getClassName() {
        return SdkFacade.class.getCanonicalName();
    }

    public static void doApplication(Context context) {
        SdkManager.onApplicationCreate(context);
    }

    public static void init(Context context, AdInitParams initParams, PayInitParams payInitParams) {
        SdkManager.initAllPlugins(context, initParams, payInitParams);
    }

    /**
     * Despite its name, this enables notch display; the full-screen flags are set by hideNavbar.
     */
    public static void fullScreen(Activity activity) {
        SdkManager.enableNotchDisplay(activity);
    }

    public static boolean isNetworkAvailable() {
        return SdkManager.isNetworkConnected();
    }

    /**
     * Opens the wireless settings screen; no network method is changed here.
     */
    public static void setNetworkMethod() {
        SdkManager.openWirelessSettings();
    }

    public static void hideNavbar(Activity activity) {
        SdkManager.setFullScreenFlags(activity);
    }

    public static String getLocalConfig() {
        return SdkManager.getConfigJson();
    }

    public static void setLocalConfig(String configJson) {
        SdkManager.applyConfigString(configJson);
    }

    public static void setOrientation(String orientation) {
        SdkManager.setSensorOrientation(orientation);
    }

    public static void doPause() {
        SdkManager.dispatchPause();
    }

    public static void doResume() {
        SdkManager.dispatchResume();
    }

    public static void showSplash() {
        SdkManager.showLoadingView();
    }

    public static void hideSplash() {
        SdkManager.hideLoadingView();
    }

    public static void showPrivacyAgreement() {
        SdkManager.showPrivacyPolicy();
    }

    public static void showInterstitial() {
        SdkManager.showInterstitialIfReady();
    }

    public static void showVideo() {
        SdkManager.showVideoAd();
    }

    /**
     * The JSON text goes to notifyAdPlugins as is, without being parsed here.
     */
    public static void showNativeIcon(String configJson) {
        SdkManager.notifyAdPlugins(configJson);
    }

    public static void hideNativeIcon() {
        SdkManager.removeFloatIcons();
    }

    public static void purchaseIntentReq(String productId) {
        SdkManager.requestPurchaseIntent(productId);
    }

    public static void eventWithNameAndStringValue(String event, String value) {
        SdkManager.logEventWithParam(event, value);
    }

    public static void eventWithNameAndJsonValue(String event, String json) {
        // Copies each top-level key of the parsed object into a map, keeping org.json value types,
        // so {"lvl":3,"mode":"hard"} gives lvl→3 and mode→"hard", and a nested object stays a
        // JSONObject.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, Object> params = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, jsonObject.get(key));
            }
            SdkManager.logEventWithMap(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventWithName(String event) {
        SdkManager.logEvent(event);
    }

    public static void showBanner(String align) {
        SdkManager.showBanner(align);
    }

    public static void hideBanner(String slot) {
        SdkManager.hideBanner(slot);
    }

    public static void jumpToHp() {
        SdkManager.openAppStorePage();
    }

    public static void showMutualGame() {
        SdkManager.openNavigationTarget();
    }

    /**
     * Overloads are chosen by argument type at compile time. This double version goes to
     * SdkManager's double showFloatIcon; the float and int versions go to its float one.
     */
    public static void showFloatIcon(double x, double y) {
        SdkManager.showFloatIcon(x, y);
    }

    public static void showToast(String msg) {
        SdkManager.showToast(msg);
    }

    public static void gameExit() {
        SdkManager.dispatchGameExit();
    }

    public static void doDestroy() {
        SdkManager.destroyPlugins();
    }

    public static void doRestart() {
        SdkManager.dispatchRestart();
    }

    public static void doStart() {
        SdkManager.dispatchStart();
    }

    public static void doStop() {
        SdkManager.dispatchStop();
    }

    public static void showFullScreenVideo() {
        SdkManager.showFullScreenVideo();
    }

    /**
     * The (status, level) form goes to dispatchStateEvent, while the (level, name, status)
     * overload goes to dispatchStatusEvent.
     */
    public static void reportLevel(String status, int levelId) {
        SdkManager.dispatchStateEvent(status, levelId);
    }

    public static void onActivityResult(int req, int res, Intent data) {
        SdkManager.onActivityResult(req, res, data);
    }

    public static void doNewIntent(Intent intent) {
        SdkManager.dispatchNewIntent(intent);
    }

    public static void hideFloatIcon() {
        SdkManager.hideFloatIcons();
    }

    /**
     * The status is accepted and ignored; nothing is forwarded.
     */
    public static void realNameAuthResult(String status) {
        // no-op
    }

    public static void showGameBoxBtn(String pos) {
        SdkManager.showGameBoxButton(pos);
    }

    public static void queryAllProductDetail() {
        SdkManager.queryProductDetails();
    }

    public static void hideGameBoxBtn() {
        SdkManager.hideGameBoxButton();
    }

    public static void eventLevel(double level, String status) {
        // The cast truncates toward zero, so 3.9 becomes level 3 and -1.5 becomes -1.
        int levelId = (int) level;
        // Only the exact lowercase strings start, complete and fail are logged, with complete
        // mapped to SUCCESS; any other status is ignored, and a null status throws
        // NullPointerException from the string switch.
        switch (status) {
            case "start":
                SdkManager.logLevelEvent(levelId, LifecycleState.START);
                break;
            case "complete":
                SdkManager.logLevelEvent(levelId, LifecycleState.SUCCESS);
                break;
            case "fail":
                SdkManager.logLevelEvent(levelId, LifecycleState.FAIL);
                break;
            default:
                break;
        }
    }

    public static void eventWithNameAndIntValue(String event, double value) {
        // Same truncation as eventLevel: 2.7 is logged as 2, values past the int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
        SdkManager.logEventWithValue(event, (int) value);
    }

    public static void hideBanner(double pos) {
        // The position is ignored; an empty slot string is passed on instead.
        SdkManager.hideBanner("");
    }

    public static void showNativeMoreGame() {
        SdkManager.showMoreGame();
    }

    public static void reportLevel(int levelId, String name, String status) {
        SdkManager.dispatchStatusEvent(levelId, name, status);
    }

    public static void showFloatIcon(float x, float y) {
        SdkManager.showFloatIcon(x, y);
    }

    /**
     * Despite its name, this only fixes the screen orientation to the given string.
     */
    public static void sendMessage(String orientation) {
        SdkManager.setFixedOrientation(orientation);
    }

    /**
     * The int overload passes the value through with no conversion.
     */
    public static void eventWithNameAndIntValue(String event, int value) {
        SdkManager.logEventWithValue(event, value);
    }

    public static void showRemoveAdWiget(String id) {
        SdkManager.showRemoveAdWidget(id);
    }

    public static void hideRemoveAdWiget() {
        SdkManager.hideRemoveAdWidget();
    }

    /**
     * Same status mapping as the double overload, with the id used exactly as given.
     */
    public static void eventLevel(int id, String status) {
        switch (status) {
            case "start":
                SdkManager.logLevelEvent(id, LifecycleState.START);
                break;
            case "complete":
                SdkManager.logLevelEvent(id, LifecycleState.SUCCESS);
                break;
            case "fail":
                SdkManager.logLevelEvent(id, LifecycleState.FAIL);
                break;
            default:
                break;
        }
    }

    /**
     * As above, with extra forwarded unchanged to the three-argument logLevelEvent.
     */
    public static void eventLevel(int id, String status, String extra) {
        switch (status) {
            case "start":
                SdkManager.logLevelEvent(id, LifecycleState.START, extra);
                break;
            case "complete":
                SdkManager.logLevelEvent(id, LifecycleState.SUCCESS, extra);
                break;
            case "fail":
                SdkManager.logLevelEvent(id, LifecycleState.FAIL, extra);
                break;
            default:
                break;
        }
    }

    public static void showFloatIcon(int x, int y) {
        SdkManager.showFloatIcon(x, y);
    }

    /**
     * The user id is ignored and no panel is shown.
     */
    public static void showRealNameAuthPanel(String userId) {
        // no-op
    }

    /**
     * The slot is ignored; this behaves exactly like showVideo().
     */
    public static void showVideo(String slot) {
        SdkManager.showVideoAd();
    }

    public static void vibrateLong() {
        SdkManager.vibrateLong();
    }

    public static void vibrateShort() {
        SdkManager.vibrateShort();
    }

    public static void isLog(Boolean enable) {
        // Writes SdkManager's static logEnabled field directly instead of going through a method.
        SdkManager.logEnabled = enable;
        SdkManager.hasConfig("yz_debug_log");
    }

    /**
     * All three strings are forwarded unchanged to trackUmaEvent.
     */
    public static void umaTrackEvent(String event, String value, String extra) {
        SdkManager.trackUmaEvent(event, value, extra);
    }
}

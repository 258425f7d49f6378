/*
 * Holds the user on a splash until both adDismissed and timerElapsed are set, then starts the main
 * activity through proceedIfReady. Depending on the SDK config's engine type, it either shows its
 * own layout or hands the wait to SdkManager.showSplashScreen. Its own layout fades in over 2
 * seconds, pauses 0.5 seconds, then fades out over 1.5 seconds. Either path ends by setting
 * timerElapsed. The ad callbacks set adDismissed when an app-open ad is hidden or fails to load or
 * display.
 */
package com.ad.applovin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.yg.configs.SdkConfig;

import ads.applovin.LayoutIds;
import ads.applovin.ViewIds;

import app.config.AdEvent;
import app.config.AdFormat2;
import app.config.ConfigTable;
import app.config.EmptyStrings;
import app.config.EventParams;
import app.sdk.SdkManager;

import org.json.JSONObject;

import common.DismissCallback;
import util.StringUtils;

import sdk.facade.SdkFacade;

public class SplashAdShowActivity extends Activity implements MaxAdListener {
        private MaxAppOpenAd appOpenAd;
        private AppOpenManager appOpenManager = null;
        String adUnitId = "";
        boolean adDismissed = false;
        boolean timerElapsed = false;
        View splashView;
        private Activity activity;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = this;

            SdkManager.logSdkMessage(ConfigTable.splashScreen);

            // A missing config gets one retry of SDK initialization before the splash path is
            // chosen.
            SdkConfig config = SdkManager.getSdkConfig();
            if (config == null) {
                SdkManager.retryInit(this);
                config = SdkManager.getSdkConfig();
            }

            // A null config short-circuits before engineType is read and selects the custom
            // layout.
            if (config == null || !config.engineType.toLowerCase().contains(StringUtils.decode(EmptyStrings.engineTypeMarker))) {
                setContentView(LayoutIds.splashLayout);
                ViewGroup container = (ViewGroup) findViewById(ViewIds.splashContent).getParent();
                container.setBackgroundColor(Color.WHITE);

                setupSplashView();
            } else {
                waitForSdkInit();
            }

            SdkFacade.hideNavbar(activity);
            // layoutInDisplayCutoutMode exists only from API 28; the short-edges mode lets the
            // splash draw into the cutout area.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(params);
            }

            // With this set here, the main activity starts as soon as either splash path sets
            // timerElapsed.
            adDismissed = true;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (appOpenAd != null) appOpenAd.destroy();
            // The fade-in is cancelled first: cancelling runs its end listener, which queues the
            // message removed next.
            if (splashView != null) splashView.animate().cancel();
            delayHandler.removeCallbacksAndMessages(null);
        }

        /**
         * The no-argument constructor binds the handler to the looper of the thread creating the
         * activity; its only message starts the fade-out.
         */
        Handler delayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                fadeOutAndFinish(splashView);
            }
        };

        private void fadeInView(View view) {
            view.animate().alpha(1f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // This 500 ms delay is the pause between the end of the fade-in and the start
                    // of the fade-out.
                    delayHandler.sendEmptyMessageDelayed(0, 500);
                }
            });
        }

        /**
         * timerElapsed is set when the fade-out starts, not when it ends, so the main activity can
         * open while the view is still fading.
         */
        private void fadeOutAndFinish(View view) {
            if (view != null) {
                view.animate().alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
            }
            timerElapsed = true;
            proceedIfReady();
            SdkManager.logSdkMessage(ConfigTable.splashScreen);
        }

        /**
         * Both flags are required; whichever event sets the second one is the one that starts the
         * main activity.
         */
        private void proceedIfReady() {
            if (adDismissed && timerElapsed) {
                SdkManager.startMainActivity(activity);
            }
        }

        private void waitForSdkInit() {
            SdkManager.showSplashScreen(this, 3L, new DismissCallback() {
                @Override
                public void onDismiss(JSONObject data) {
                    timerElapsed = true;
                    proceedIfReady();
                    SdkManager.logSdkMessage(ConfigTable.splashScreen);
                }
            });
        }

        private void setupSplashView() {
            splashView = findViewById(ViewIds.splashFadeView);
            splashView.setAlpha(0f);
            splashView.setVisibility(View.VISIBLE);
            fadeInView(splashView);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.REQUEST_SUCCESS, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.splashRequestSuccess);
            // The ad is shown as soon as it loads, with no separate show step.
            appOpenAd.showAd();
        }

        @Override
        public void onAdLoadFailed(String adUnit, MaxError error) {
            SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.REQUEST_FAIL, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.splashRequestFail);
            adDismissed = true;
            proceedIfReady();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.SHOW_SUCCESS, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.splashShowSuccess);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.CLICK, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.splashClick);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            adDismissed = true;
            proceedIfReady();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            SdkManager.reportAdDetail(AdFormat2.SPLASH, AdEvent.SHOW_FAIL, new EventParams(adUnitId));
            SdkManager.logSdkMessage(ConfigTable.splashShowFail);
            // A reload is requested, but adDismissed is set in the same callback, so the flow does
            // not wait for it.
            appOpenAd.loadAd();
            adDismissed = true;
            proceedIfReady();
        }
    }

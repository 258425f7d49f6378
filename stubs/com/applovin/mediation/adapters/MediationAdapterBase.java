/** Stand-in for the AppLovin MAX SDK (not available here): the base class of mediation adapters. */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.applovin.impl.sdk.StandIn;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class MediationAdapterBase implements MaxAdapter {
    private static final int IMAGE_TIMEOUT_MS = 5000;
    private static ExecutorService cachingExecutor;

    private final AppLovinSdk sdk;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
        StandIn.log("adapter created: " + getClass().getName());
    }

    public abstract void loadNativeAd(MaxAdapterResponseParameters parameters, Activity activity, MaxNativeAdAdapterListener listener);

    protected Context getApplicationContext() {
        return sdk.getApplicationContext();
    }

    protected static synchronized ExecutorService getCachingExecutorService() {
        if (cachingExecutor == null) {
            cachingExecutor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AppLovinStandIn-caching");
                t.setDaemon(true);
                return t;
            });
        }
        return cachingExecutor;
    }

    /** Downloads the image at the URL (HTTP GET) on the caching executor. */
    protected Future<Drawable> createDrawableFuture(final String url, final Resources resources) {
        StandIn.log("createDrawableFuture " + url);
        return getCachingExecutorService().submit(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(IMAGE_TIMEOUT_MS);
            connection.setReadTimeout(IMAGE_TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
            } finally {
                connection.disconnect();
            }
        });
    }

    /** The reward of a rewarded ad; no reward is configured for the stand-in's units. */
    protected MaxReward getReward() {
        // This stub gives the same empty reward of amount 0 on every call, while in the real SDK
        // it gives the reward that configureReward read from the response parameters.
        return new MaxReward("", 0);
    }

    protected void e(String message) {
        Log.e(StandIn.TAG, getClass().getSimpleName() + ": " + message);
    }
}

/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeMaterial;

import java.util.Map;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): a banner view. loadAd answers on the
 * main looper (no fill when System property topon.nofill is "true" at load time); a loaded ad is
 * rendered through the custom render into this view and reported shown when the view is attached.
 */
public class ATBannerView extends FrameLayout {
    private static final String TAG = "TopOnStandIn";
    private String placementId;
    private Map<String, Object> localExtra;
    private ATNativeAdCustomRender customRender;
    private ATBannerListener listener;
    private boolean loading;
    private boolean shown;
    private ATAdInfo loadedAdInfo;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setNativeAdCustomRender(ATNativeAdCustomRender customRender) {
        this.customRender = customRender;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean noFill = "true".equals(System.getProperty("topon.nofill"));
        Log.i(TAG, "ATBannerView.loadAd placement=" + placementId + " localExtra=" + localExtra + " nofill=" + noFill);
        loading = true;
        // Each load is answered exactly once, and this stub never starts an automatic refresh, so
        // onBannerAutoRefreshed and onBannerAutoRefreshFail are never called, unlike the SDK's
        // banner, which can refresh on its own.
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (noFill) {
                AdError error = new AdError("4001", "no fill", placementId);
                Log.i(TAG, "ATBannerView load failed " + error);
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
                return;
            }
            loadedAdInfo = new ATAdInfo(placementId);
            shown = false;
            render();
            Log.i(TAG, "ATBannerView loaded " + loadedAdInfo);
            if (listener != null) {
                listener.onBannerLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        boolean ready = loadedAdInfo != null && !shown;
        return new ATAdStatusInfo(loading, ready, ready ? loadedAdInfo : null);
    }

    /** Drops the loaded ad, its listener and its views. */
    public void destroy() {
        Log.i(TAG, "ATBannerView.destroy " + loadedAdInfo);
        loadedAdInfo = null;
        listener = null;
        removeAllViews();
    }

    /** Renders the loaded ad into this view again. */
    public void timeUpRefreshView() {
        Log.i(TAG, "ATBannerView.timeUpRefreshView " + loadedAdInfo);
        render();
    }

    private void render() {
        if (loadedAdInfo == null || customRender == null) {
            return;
        }
        final ATAdInfo adInfo = loadedAdInfo;
        ATNativeAdInfo nativeAdInfo = new ATNativeAdInfo(new ATNativeMaterial(placementId),
                v -> {
                    Log.i(TAG, "ATBannerView clicked " + adInfo);
                    if (listener != null) {
                        listener.onBannerClicked(adInfo);
                    }
                },
                v -> {
                    Log.i(TAG, "ATBannerView closed " + adInfo);
                    if (listener != null) {
                        listener.onBannerClose(adInfo);
                    }
                });
        View adView = customRender.getMediationViewFromNativeAd(nativeAdInfo, adInfo);
        removeAllViews();
        if (adView != null) {
            addView(adView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAdInfo != null && !shown) {
            shown = true;
            final ATAdInfo adInfo = loadedAdInfo;
            new Handler(Looper.getMainLooper()).post(() -> {
                Log.i(TAG, "ATBannerView shown " + adInfo);
                if (listener != null) {
                    listener.onBannerShow(adInfo);
                }
            });
        }
    }
}

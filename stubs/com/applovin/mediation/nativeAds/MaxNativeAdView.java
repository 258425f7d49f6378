/** Stand-in for the AppLovin MAX SDK (not available here): a native ad view that inflates its binder's layout (or,
 * for a loader without a given view, builds a plain template) and keeps the bound asset views. */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.sdk.StandIn;

public class MaxNativeAdView extends FrameLayout {
    private View mainView;
    private TextView titleTextView;
    private TextView bodyTextView;
    private TextView advertiserTextView;
    private ImageView iconImageView;
    private ViewGroup mediaContentViewGroup;
    private ViewGroup optionsContentViewGroup;
    private Button callToActionButton;

    /** The rendered ad whose revenue is paid when the view is in a window, and its loader. */
    private MaxAdImpl ad;
    private MaxNativeAdLoader loader;
    private boolean paid;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
        StandIn.log("MaxNativeAdView inflate layout 0x" + Integer.toHexString(binder.layoutResourceId));
        mainView = LayoutInflater.from(activity).inflate(binder.layoutResourceId, this, false);
        addView(mainView);
        titleTextView = find(binder.titleTextViewId, TextView.class);
        bodyTextView = find(binder.bodyTextViewId, TextView.class);
        advertiserTextView = find(binder.advertiserTextViewId, TextView.class);
        iconImageView = find(binder.iconImageViewId, ImageView.class);
        mediaContentViewGroup = find(binder.mediaContentViewGroupId, ViewGroup.class);
        optionsContentViewGroup = find(binder.optionsContentViewGroupId, ViewGroup.class);
        callToActionButton = find(binder.callToActionButtonId, Button.class);
    }

    /** The loader's own template: icon, title, advertiser, body, media, options and button in a column. */
    MaxNativeAdView(Activity activity) {
        super(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int iconPx = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        iconImageView = new ImageView(activity);
        column.addView(iconImageView, new LinearLayout.LayoutParams(iconPx, iconPx));
        titleTextView = new TextView(activity);
        column.addView(titleTextView);
        advertiserTextView = new TextView(activity);
        column.addView(advertiserTextView);
        bodyTextView = new TextView(activity);
        column.addView(bodyTextView);
        mediaContentViewGroup = new FrameLayout(activity);
        column.addView(mediaContentViewGroup);
        optionsContentViewGroup = new FrameLayout(activity);
        column.addView(optionsContentViewGroup);
        callToActionButton = new Button(activity);
        column.addView(callToActionButton);
        mainView = column;
        addView(mainView);
    }

    private <T extends View> T find(int id, Class<T> type) {
        if (id == 0) {
            return null;
        }
        View v = mainView.findViewById(id);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    public View getMainView() {
        return mainView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public TextView getAdvertiserTextView() {
        return advertiserTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public ViewGroup getMediaContentViewGroup() {
        return mediaContentViewGroup;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return optionsContentViewGroup;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }

    /** Puts the native ad's assets in the bound views. */
    void render(MaxNativeAd nativeAd, MaxAdImpl ad, MaxNativeAdLoader loader) {
        if (titleTextView != null) titleTextView.setText(nativeAd.getTitle());
        if (advertiserTextView != null) advertiserTextView.setText(nativeAd.getAdvertiser());
        if (bodyTextView != null) bodyTextView.setText(nativeAd.getBody());
        if (callToActionButton != null) callToActionButton.setText(nativeAd.getCallToAction());
        if (iconImageView != null && nativeAd.getIcon() != null) iconImageView.setImageDrawable(nativeAd.getIcon().drawable);
        nativeAd.prepareViewForInteraction(this);
        this.ad = ad;
        this.loader = loader;
        this.paid = false;
    }

    /** Forgets the rendered ad (the loader destroyed it). */
    void clear(MaxAdImpl destroyed) {
        if (ad == destroyed) {
            ad = null;
            loader = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandIn.post(this::payIfAttached);
    }

    /** A rendered ad counts as shown once its view is in a window: its revenue is paid once. */
    void payIfAttached() {
        final MaxAdImpl shown = ad;
        final MaxNativeAdLoader owner = loader;
        if (shown == null || owner == null || paid || !isAttachedToWindow()) {
            return;
        }
        paid = true;
        StandIn.post(() -> owner.revenuePaid(shown));
    }
}

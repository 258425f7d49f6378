/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.core.api;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): a native-network ad handed to an
 * ATNativeAdCustomRender. prepare() keeps the views and wires clicks and the close view to the owner.
 */
public class ATNativeAdInfo {
    private static final String TAG = "TopOnStandIn";
    private final IATThirdPartyMaterial material;
    private final View.OnClickListener onClick;
    private final View.OnClickListener onClose;
    private AdPrepareInfo preparedInfo;

    public ATNativeAdInfo(IATThirdPartyMaterial material, View.OnClickListener onClick, View.OnClickListener onClose) {
        this.material = material;
        this.onClick = onClick;
        this.onClose = onClose;
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return material;
    }

    /**
     * Only the click lists and the close view are used in this stub; the other views and
     * choiceViewLayoutParams are stored but never read. The SDK instead registers the ad's views
     * with the network and places its ad-choice view with those params.
     */
    public void prepare(AdPrepareInfo info) {
        preparedInfo = info;
        register(info.clickViewList, onClick);
        register(info.creativeClickViewList, onClick);
        if (info.closeView != null) {
            info.closeView.setOnClickListener(onClose);
        }
        Log.i(TAG, "ATNativeAdInfo.prepare title=" + material.getTitle()
                + " clickViews=" + (info.clickViewList == null ? 0 : info.clickViewList.size())
                + " closeView=" + (info.closeView != null));
    }

    private static void register(List<View> views, View.OnClickListener listener) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** The views of a custom-rendered native ad, as set by the app. */
    public static class AdPrepareInfo {
        View titleView;
        View descView;
        View iconView;
        View mainImageView;
        View ctaView;
        View adFromView;
        View domainView;
        View warningView;
        View closeView;
        List<View> clickViewList;
        List<View> creativeClickViewList;
        FrameLayout.LayoutParams choiceViewLayoutParams;

        public AdPrepareInfo() {
        }

        public void setTitleView(View titleView) {
            this.titleView = titleView;
        }

        public void setDescView(View descView) {
            this.descView = descView;
        }

        public void setIconView(View iconView) {
            this.iconView = iconView;
        }

        public void setMainImageView(View mainImageView) {
            this.mainImageView = mainImageView;
        }

        public void setCtaView(View ctaView) {
            this.ctaView = ctaView;
        }

        public void setAdFromView(View adFromView) {
            this.adFromView = adFromView;
        }

        public void setDomainView(View domainView) {
            this.domainView = domainView;
        }

        public void setWarningView(View warningView) {
            this.warningView = warningView;
        }

        public void setCloseView(View closeView) {
            this.closeView = closeView;
        }

        public void setClickViewList(List<View> clickViewList) {
            this.clickViewList = clickViewList;
        }

        public void setCreativeClickViewList(List<View> creativeClickViewList) {
            this.creativeClickViewList = creativeClickViewList;
        }

        public void setChoiceViewLayoutParams(FrameLayout.LayoutParams choiceViewLayoutParams) {
            this.choiceViewLayoutParams = choiceViewLayoutParams;
        }
    }
}

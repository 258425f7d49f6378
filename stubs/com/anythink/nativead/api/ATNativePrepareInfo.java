/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** Stand-in for the TopOn / AnyThink SDK (not available here): the views of a self-rendered native ad. */
public class ATNativePrepareInfo {
    View titleView;
    View descView;
    View ctaView;
    View adLogoView;
    View parentView;
    View mainImageView;
    View iconView;
    View domainView;
    View adFromView;
    View warningView;
    List<View> clickViewList;

    public ATNativePrepareInfo() {
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public void setAdLogoView(View adLogoView) {
        this.adLogoView = adLogoView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public void setDomainView(View domainView) {
        this.domainView = domainView;
    }

    public void setAdFromView(View adFromView) {
        this.adFromView = adFromView;
    }

    public void setWarningView(View warningView) {
        this.warningView = warningView;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}

package com.anythink.core.api;

import android.view.View;

/** Stand-in for the TopOn / AnyThink SDK (not available here): the material of a native ad. */
public interface IATThirdPartyMaterial {
    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    String getAdFrom();

    String getDomain();

    String getWarning();

    String getIconImageUrl();

    String getMainImageUrl();

    String getAdChoiceIconUrl();

    String getVideoUrl();

    View getAdMediaView(Object... args);

    View getAdIconView();

    View getAdLogoView();
}

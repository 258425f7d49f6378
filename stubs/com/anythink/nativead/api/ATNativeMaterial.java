/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.IATThirdPartyMaterial;

/**
 * Stand-in for the TopOn / AnyThink SDK (not available here): native ad material built from the
 * placement id. Image URLs are made only when System property topon.image_base_url is set (no fixed
 * address); there is no network-supplied media, icon or logo view, and no video.
 */
public class ATNativeMaterial implements IATThirdPartyMaterial {
    private final String placementId;
    private final String imageBaseUrl;

    public ATNativeMaterial(String placementId) {
        this.placementId = placementId;
        this.imageBaseUrl = System.getProperty("topon.image_base_url", "");
    }

    private String imageUrl(String name) {
        return imageBaseUrl.isEmpty() ? "" : imageBaseUrl + "/" + placementId + "/" + name;
    }

    @Override
    public String getTitle() {
        return "TopOn ad " + placementId;
    }

    @Override
    public String getDescriptionText() {
        return "Native ad for placement " + placementId;
    }

    @Override
    public String getCallToActionText() {
        return "Install";
    }

    @Override
    public String getAdFrom() {
        return "Advertiser " + placementId;
    }

    @Override
    public String getDomain() {
        return "";
    }

    @Override
    public String getWarning() {
        return "";
    }

    @Override
    public String getIconImageUrl() {
        return imageUrl("icon.png");
    }

    @Override
    public String getMainImageUrl() {
        return imageUrl("main.png");
    }

    @Override
    public String getAdChoiceIconUrl() {
        return imageUrl("adchoice.png");
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public View getAdMediaView(Object... args) {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    public Bitmap getAdLogo() {
        // Always null in this stub, while the SDK gives the network's logo bitmap when the network
        // supplies one.
        return null;
    }

    /** The image size is not known to the stand-in. */
    public int getMainImageWidth() {
        return 0;
    }

    public int getMainImageHeight() {
        return 0;
    }
}

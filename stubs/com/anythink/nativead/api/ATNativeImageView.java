/* Stand-in for the TopOn (AnyThink) SDK, which can't be had here. */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

/** Stand-in for the TopOn / AnyThink SDK (not available here): an image view that keeps the URL it is given. */
public class ATNativeImageView extends ImageView {
    private String imageUrl;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        // This stub only stores the URL, while the SDK's view loads the image from it.
        imageUrl = url;
        Log.i("TopOnStandIn", "ATNativeImageView.setImage " + url);
    }
}

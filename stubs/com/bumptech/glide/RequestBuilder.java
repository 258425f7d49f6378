/** Stand-in for Glide's request builder (obfuscated names as the project calls them). */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import image.ImageOptions;

public final class RequestBuilder {
    private static final String TAG = "Glide";

    private final Context context;
    private int resId;
    private ImageOptions options = ImageOptions.DEFAULT;

    RequestBuilder(Context context) {
        this.context = context;
    }

    /** Sets the drawable resource id to load. */
    public RequestBuilder v0(int resId) {
        this.resId = resId;
        return this;
    }

    /** Applies request options. */
    public RequestBuilder g(ImageOptions options) {
        this.options = options;
        return this;
    }

    /** Sets the image of the view from the drawable resource id. */
    public void into(ImageView imageView) {
        Log.i(TAG, "into: resource 0x" + Integer.toHexString(resId) + " -> " + imageView
                + " (context " + context.getClass().getSimpleName() + ")");
        // The resource is set straight away on the calling thread and the request options are
        // ignored, unlike Glide, which decodes asynchronously, caches and applies the options.
        imageView.setImageResource(resId);
    }
}

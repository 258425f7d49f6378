/** Stand-in for Glide's request manager (obfuscated names as the project calls them). */
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Starts a request whose resource is given later with {@link RequestBuilder#v0(int)}. */
    public RequestBuilder k() {
        return new RequestBuilder(context);
    }

    /** Starts a request for a drawable resource id. */
    public RequestBuilder load(int resId) {
        return new RequestBuilder(context).v0(resId);
    }
}

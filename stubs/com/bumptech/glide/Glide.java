/** Stand-in for Glide (the project calls its obfuscated names, so the real library can't serve). */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}

/*
 * The listener is final and set once when the object is constructed.
 */
package modules;

import callback.AdListener;

/**
 * What the game hands to the ad plugin at init: its result listener.
 */
public class AdInitParams {
    public final AdListener adListener;

    public AdInitParams(AdListener adListener) {
        this.adListener = adListener;
    }
}

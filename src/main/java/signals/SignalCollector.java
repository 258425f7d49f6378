/*
 * Abstract base for signal providers, which produce a signal either for a placement id or without
 * one and report through two callbacks. reportSignalError gives subclasses a single error path, so
 * both callbacks always hear about a failure.
 */
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import ads.AdType;

/**
 * Base of the signal providers; an error is reported to the request's result and to the
 * collection callback.
 */
public abstract class SignalCollector {

    public abstract void generateSignal(Context context, String placementId, AdType adFormat,
                                        a_2 signalCollectionCallback, SignalResult callback);

    public abstract void generateSignalWithoutPlacementId(Context context, AdType adFormat,
                                                          a_2 signalCollectionCallback, SignalResult callback);

    protected void reportSignalError(String message, a_2 signalCollectionCallback, SignalResult callback) {
        // The request's SignalResult gets the message first, then a() is called on the collection
        // callback, the same order SignalResultHandler uses.
        callback.onError(message);
        signalCollectionCallback.a();
    }
}

/*
 * Adapts SignalListener to the request's SignalResult and also records each collected QueryInfo in
 * a shared SignalStore. Both the success and the failure path call a() on the collection callback
 * last, so it runs once per outcome, after the result is delivered.
 */
package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

/**
 * Stores a collected signal under its placement id, forwards it (or the error) to the request's
 * result, then tells the collection callback that this collection is done.
 */
public class SignalResultHandler<T> implements SignalListener {
    private final a_2 signalCollectionCallback;
    private final SignalStore<T> signalStore;
    private final SignalResult result;

    public SignalResultHandler(a_2 signalCollectionCallback, SignalStore<T> signalStore, SignalResult result) {
        this.signalCollectionCallback = signalCollectionCallback;
        this.signalStore = signalStore;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSignalCollected(String placementId, String signal, QueryInfo queryInfo) {
        // The cast to T is unchecked and erased, so it never fails here, and the store holds a
        // QueryInfo whatever T is declared as.
        signalStore.put(placementId, (T) queryInfo);
        result.onSignal(placementId, signal);
        // Runs after the store and the result are updated, so the collection callback sees them
        // already done.
        signalCollectionCallback.a();
    }

    @Override
    public void onFailure(String error) {
        // On failure nothing is stored, and earlier entries in the store remain.
        result.onError(error);
        signalCollectionCallback.a();
    }
}

/*
 * Passes the QueryInfo along with the signal string so a listener can keep the query object.
 */
package signals;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Receives the outcome of one signal query: the signal for a placement id, or an error.
 */
public interface SignalListener {
    void onSignalCollected(String placementId, String signal, QueryInfo queryInfo);

    void onFailure(String error);
}

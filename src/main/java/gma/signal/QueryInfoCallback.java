/*
 * Adapts Google's QueryInfo generation callback to a SignalListener: a failure passes its error
 * text straight through, and a success reports the stored ad unit id, the query string and the
 * QueryInfo itself.
 */
package gma.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private SignalListener callback;
    private String adUnitId;

    public QueryInfoCallback(String adUnitId, SignalListener callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        this.callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        this.callback.onSignalCollected(adUnitId, queryInfo.getQuery(), queryInfo);
    }

}

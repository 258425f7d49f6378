/*
 * Collects an ad signal for a placement by asking the Google Mobile Ads SDK to generate QueryInfo
 * for a plain ad request and the mapped ad format. generateSignal builds a SignalResultHandler,
 * wraps it in a QueryInfoCallback keyed by the placement id, and hands that to QueryInfo.generate,
 * which reports back later through the callback. Requests without a placement id are never
 * attempted and are reported as an error.
 */
package gma.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import ads.AdType;

import signals.SignalCollector;
import signals.SignalResult;
import signals.SignalResultHandler;
import signals.SignalStore;

public class GmaSignalProvider extends SignalCollector {

    private SignalStore<QueryInfo> signalStore;

    public GmaSignalProvider(SignalStore<QueryInfo> signalStore) {
        this.signalStore = signalStore;
    }

    @Override
    public void generateSignal(
            Context context,
            String placementId,
            AdType adFormat,
            a_2 signalCollectionCallback,
            SignalResult callback
    ) {
        // A default request with no extras; the generated query describes this request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The handler joins the collection callback, the store and the per-request result.
        final SignalResultHandler<QueryInfo> signalCallback = new SignalResultHandler<>(signalCollectionCallback, signalStore, callback);
        // The placement id rides along in the callback so a successful query can be tagged with
        // it.
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(placementId, signalCallback);
        QueryInfo.generate(context, toAdFormat(adFormat), adRequest, queryInfoCallback);
    }

    /**
     * Maps the SDK's AdType onto the Google ad format; any value without its own case falls
     * through to BANNER, and a null argument throws NullPointerException from the enum switch.
     */
    public AdFormat toAdFormat(AdType adFormat) {
        switch (adFormat) {
            case BANNER:
                return com.google.android.gms.ads.AdFormat.BANNER;
            case INTERSTITIAL:
                return com.google.android.gms.ads.AdFormat.INTERSTITIAL;
            case REWARDED:
                return com.google.android.gms.ads.AdFormat.REWARDED;
        }
        return com.google.android.gms.ads.AdFormat.BANNER;
    }

    @Override
    public void generateSignalWithoutPlacementId(
            Context context,
            AdType adFormat,
            a_2 signalCollectionCallback,
            SignalResult callback
    ) {
        final String message = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        // Passes the fixed message and both callbacks to the inherited reportSignalError; no
        // QueryInfo generation is started.
        reportSignalError(message, signalCollectionCallback, callback);
    }

}

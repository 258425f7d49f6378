/*
 * Tests the order in which GmaSignalProvider reports, using recording doubles. The store, the
 * collection callback and the signal result each append a line to events. A successful request
 * stores the query for its placement, then reports it to the result, then signals collection done,
 * and none of this happens until the main looper idles. A failing request and a request without a
 * placement both report an error and then collection done.
 */
package gma.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ads.AdType;
import signals.SignalResult;
import signals.SignalStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GmaSignalProviderTest {
    private final List<String> events = new ArrayList<>();
    private final GmaSignalProvider provider = new GmaSignalProvider(new SignalStore<QueryInfo>() {
        @Override
        public void put(String placementId, QueryInfo signal) {
            events.add("stored " + placementId + " " + signal.getQuery());
        }
    });
    private final a_2 collection = new a_2() {
        @Override
        public void a() {
            events.add("collection done");
        }
    };
    private final SignalResult result = new SignalResult() {
        @Override
        public void onSignal(String placementId, String signal) {
            events.add("signal " + placementId + " " + signal);
        }

        @Override
        public void onError(String error) {
            events.add("error " + error);
        }
    };

    @Test
    public void collectedSignalIsStoredForThePlacementAndReachesBothCallbacks() {
        provider.generateSignal(RuntimeEnvironment.getApplication(), "placement-1", AdType.REWARDED, collection, result);
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // The query string is generated, so it is read back from the first event and expected
        // unchanged in the signal event.
        String query = events.get(0).substring("stored placement-1 ".length());
        assertEquals(List.of("stored placement-1 " + query, "signal placement-1 " + query, "collection done"), events);
        // The generate call is logged with the requested format, which shows that REWARDED reached
        // QueryInfo.
        assertTrue(ShadowLog.getLogsForTag("GoogleMobileAds").stream()
                .anyMatch(log -> log.msg.startsWith("QueryInfo.generate format=REWARDED ")));
    }

    @Test
    public void failureAndMissingPlacementReportTheErrorToBothCallbacks() {
        // A null context makes the request invalid; even so, the error is only delivered once the
        // looper idles.
        provider.generateSignal(null, "placement-1", AdType.BANNER, collection, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error Invalid query info request: context, format and request are required",
                "collection done"), events);

        events.clear();
        // No idle here: without a placement id, both callbacks fire before the call returns.
        provider.generateSignalWithoutPlacementId(RuntimeEnvironment.getApplication(), AdType.BANNER, collection, result);
        assertEquals(List.of("error GMA v2000 - SCAR signal retrieval without a placementId not relevant",
                "collection done"), events);
    }
}

/*
 * Maps each placement id to the last signal put for it. A later put for the same id replaces the
 * earlier one, and the map is not synchronized.
 */
package signals;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest signal object collected for each placement id.
 */
public class SignalStore<T> {
    private final Map<String, T> signals = new HashMap<>();

    public void put(String placementId, T signal) {
        signals.put(placementId, signal);
    }
}

/*
 * Receives only the signal string, not the QueryInfo object that SignalListener gets.
 */
package signals;

/**
 * Per-request result: receives the collected signal of a placement id, or the error.
 */
public interface SignalResult {
    void onSignal(String placementId, String signal);

    void onError(String error);
}

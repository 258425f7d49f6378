/*
 * Single-method callback that hands a JSONObject result to its receiver, so a lambda can implement
 * it.
 */
package common;

import org.json.JSONObject;

public interface DismissCallback {
    void onDismiss(JSONObject result);
}

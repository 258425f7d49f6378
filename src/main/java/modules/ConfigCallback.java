/*
 * Because a failed request also delivers a config object, callers can continue with usable values
 * either way.
 */
package modules;

import org.json.JSONObject;

/**
 * Told when the server config request ends; both calls receive the merged config.
 */
public interface ConfigCallback {
    void onSuccess(JSONObject config);

    void onFailure(JSONObject config);
}

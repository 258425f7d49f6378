/** Stand-in for the maker's backend SDK (not available here): the answer to a config request. */
package core;

import org.json.JSONObject;

public interface ResponseListener {
    void onSuccess(JSONObject json);

    void onFail(String message);
}

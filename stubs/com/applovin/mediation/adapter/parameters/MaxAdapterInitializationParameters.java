/** Stand-in for the AppLovin MAX SDK (not available here): what MAX gives an adapter at initialisation. */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterInitializationParameters {
    /**
     * MAX also offers isTesting and getLocalExtraParameters.
     */
    Bundle getServerParameters();
}

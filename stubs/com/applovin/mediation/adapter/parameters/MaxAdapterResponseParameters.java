/** Stand-in for the AppLovin MAX SDK (not available here): what MAX gives an adapter with a load request. */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterResponseParameters {
    /**
     * MAX also offers getThirdPartyAdPlacementId.
     */
    Bundle getCustomParameters();
}

/*
 * Wraps the User Messaging Platform consent flow in a lazily created singleton. requestConsent
 * first refreshes the stored consent information for the activity. On success it loads and shows
 * the consent form only when the platform says one is required. Both the failure path and the
 * form's completion pass their FormError to the caller's callback, and canRequestAds reads the
 * consent state stored by the latest update.
 */
package com.ad.applovin;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    private final ConsentInformation consentInformation;
    private static ConsentManager instance;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Not synchronized, and only the first context is used; any context passed on later calls is
     * ignored once the instance exists.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public interface ConsentCallback {
        void onConsentResult(final FormError formError);
    }

    /**
     * The callback fires once per request: either with the update error, or after the form step
     * with that step's FormError.
     */
    public void requestConsent(final Activity activity, final ConsentCallback callback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> showConsentForm(activity, callback),
                formError -> deliverRequestError(callback, formError)
        );
    }

    private static void deliverFormError(ConsentCallback callback, FormError formError) {
        callback.onConsentResult(formError);
    }

    private static void showConsentForm(
            Activity activity,
            ConsentCallback callback
    ) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> deliverFormError(callback, formError)
        );
    }

    private static void deliverRequestError(ConsentCallback callback, FormError formError) {
        callback.onConsentResult(formError);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}

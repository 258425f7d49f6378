package com.google.android.ump;

/** Stand-in for the User Messaging Platform's consent-form callback (not available here). */
public interface ConsentFormDismissedListener {
    void onConsentFormDismissed(FormError formError);
}

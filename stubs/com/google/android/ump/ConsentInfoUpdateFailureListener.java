package com.google.android.ump;

/** Stand-in for the User Messaging Platform's consent-update failure callback (not available here). */
public interface ConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
}

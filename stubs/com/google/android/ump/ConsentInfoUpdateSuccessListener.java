package com.google.android.ump;

/** Stand-in for the User Messaging Platform's consent-update success callback (not available here). */
public interface ConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}

package com.google.android.ump;

/** Stand-in for the User Messaging Platform's request parameters (not available here); none are set. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

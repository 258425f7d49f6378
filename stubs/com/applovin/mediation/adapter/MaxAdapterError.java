/** Stand-in for the AppLovin MAX SDK (not available here): an error an adapter reports, with the third-party network's own code and message. */
package com.applovin.mediation.adapter;

import com.applovin.impl.mediation.MaxErrorImpl;

public class MaxAdapterError extends MaxErrorImpl {
    /**
     * Only four constants here; MAX defines more, such as INTERNAL_ERROR and TIMEOUT.
     */
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError BAD_REQUEST = new MaxAdapterError(400, "Bad Request");
    public static final MaxAdapterError INVALID_LOAD_STATE = new MaxAdapterError(409, "Invalid Load State");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError(500, "Ad Display Failed");

    private final int thirdPartyErrorCode;
    private final String thirdPartyErrorMessage;

    private MaxAdapterError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, 0, "");
    }

    public MaxAdapterError(int errorCode, String errorMessage, int thirdPartyErrorCode, String thirdPartyErrorMessage) {
        super(errorCode, errorMessage);
        this.thirdPartyErrorCode = thirdPartyErrorCode;
        this.thirdPartyErrorMessage = thirdPartyErrorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError{code=" + getCode() + ", message=" + getMessage()
                + ", thirdPartyCode=" + thirdPartyErrorCode + ", thirdPartyMessage=" + thirdPartyErrorMessage + "}";
    }
}

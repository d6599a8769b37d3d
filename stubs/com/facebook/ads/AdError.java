// Stand-in for the Facebook ad SDK (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {

    private final String mErrorMessage;

    /**
     * Holds only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}

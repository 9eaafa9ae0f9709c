// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. No network: ads load
// asynchronously on the main Looper and always arrive; a shown rewarded ad grants its reward.
package com.google.android.gms.ads;

/**
 * Holds a code and a message but, unlike the real AdError, exposes neither through getCode or
 * getMessage; only toString reads them.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}

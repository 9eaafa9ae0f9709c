// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. No network: ads load
// asynchronously on the main Looper and always arrive; a shown rewarded ad grants its reward.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. No network: ads load
// asynchronously on the main Looper and always arrive; a shown rewarded ad grants its reward.
package com.google.android.gms.ads.initialization;

/**
 * Has no members; the real interface declares getAdapterStatusMap.
 */
public interface InitializationStatus {
}

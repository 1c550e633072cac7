// Stand-in for Google Mobile Ads' native ad (see MobileAds.kt): texts from the ad unit id.
package com.google.android.gms.ads.formats

import com.google.android.gms.ads.AdListener

class UnifiedNativeAd(adUnitId: String, private val adListener: AdListener) {
    val headline = "Test ad $adUnitId"
    val callToAction = "Open"

    /** Reports a click on the ad's view. */
    fun performClick() = adListener.onAdClicked()

    fun destroy() {}

    interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?)
    }
}

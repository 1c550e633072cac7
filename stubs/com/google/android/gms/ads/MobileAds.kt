// Stand-in for Google Mobile Ads (an ad service, not run here): a non-empty ad unit loads a test
// ad whose texts come from the unit id, an empty one fails, and a click on the ad is reported to
// the AdListener.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.UnifiedNativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError?) {}
}

class LoadAdError(val code: Int, val message: String)

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener?,
    private val adListener: AdListener
) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) adListener.onAdFailedToLoad(LoadAdError(3, "No fill."))
            else nativeListener?.onUnifiedNativeAdLoaded(UnifiedNativeAd(adUnitId, adListener))
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        private var adListener = AdListener()

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) =
            apply { nativeListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(adUnitId, nativeListener, adListener)
    }
}

/*
 * Gives every ad loader its context, its AdLoadInfo and the caller's listener, plus debug logging
 * and analytics helpers. Loaders are AdEventListeners themselves. events relays each callback, and
 * listener() returns events rather than the raw listener, so a subclass that reports through
 * listener() reaches both sides. Subclasses supply loadAd, showAd and destroy.
 */
package ads.loader

import adkit.AdManager
import ads.AdLoadInfo
import ads.listener.AdEventListener
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup

/**
 * Base of the ad loaders. What a loader reports through [listener] reaches its own override first
 * (its analytics event), then the listener it was built with.
 */
abstract class BaseAdLoader(
    private val context: Context,
    private val adLoadInfo: AdLoadInfo,
    private val listener: AdEventListener
) : AdEventListener {

    private val events = object : AdEventListener {
        override fun onAdLoaded() { this@BaseAdLoader.onAdLoaded(); listener.onAdLoaded() }
        override fun onAdShow() { this@BaseAdLoader.onAdShow(); listener.onAdShow() }
        override fun onAdClicked() { this@BaseAdLoader.onAdClicked(); listener.onAdClicked() }
        override fun onAdDismissed() { this@BaseAdLoader.onAdDismissed(); listener.onAdDismissed() }
        override fun onAdClose() { this@BaseAdLoader.onAdClose(); listener.onAdClose() }
        override fun onAdError(errorCode: Int?, errorMsg: String?) {
            this@BaseAdLoader.onAdError(errorCode, errorMsg)
            listener.onAdError(errorCode, errorMsg)
        }
        // Both sides must allow the ad. && stops early, so the caller's canShow is not asked once
        // the loader refuses.
        override fun canShow() = this@BaseAdLoader.canShow() && listener.canShow()
    }

    fun context() = context
    fun adLoadInfo() = adLoadInfo
    /**
     * Not null in practice, despite the nullable type, because it returns events.
     */
    fun listener(): AdEventListener? = events

    /** Logs the calling method when AdManager's debug flag is on. */
    fun logCall() {
        // stackTrace[0] is logCall itself, so [1] names its caller. The tests count messages such
        // as "FacebookNativeBannerAd.onAdShow" under TAG.
        if (AdManager.debug) Log.d(TAG, "${javaClass.simpleName}.${Throwable().stackTrace[1].methodName}")
    }

    fun logTrack(ad: Any?, adLoadInfo: AdLoadInfo) {
        if (AdManager.debug) {
            Log.d(TAG, "${javaClass.simpleName} ad=$ad placement=${adLoadInfo.placementId()} style=${adLoadInfo.showStyle()}")
        }
    }

    /**
     * Adds the placement and show style to an analytics bundle under fixed keys.
     */
    fun addCommonParams(bundle: Bundle) {
        bundle.putString("placement_id", adLoadInfo.placementId())
        bundle.putInt("show_style", adLoadInfo.showStyle())
    }

    abstract fun showAd(container: ViewGroup?)
    abstract fun loadAd()
    abstract fun destroy()

    companion object {
        const val TAG = "AdLoader"
    }
}

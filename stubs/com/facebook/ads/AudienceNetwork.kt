// Stand-in for Facebook Audience Network (an ad service, not run here): a non-empty placement
// loads a test ad whose texts come from the placement id, an empty one fails, and a click on a
// registered view is reported to the ad's listener.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

object AudienceNetworkAds {
    /**
     * The body is empty: the real Audience Network SDK starts its initialization here, while this
     * stub sets up nothing.
     */
    @JvmStatic
    fun initialize(context: Context) {}
}

interface Ad

class AdError(val errorCode: Int, val errorMessage: String)

interface NativeAdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onMediaDownloaded(ad: Ad?)
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)

class AdOptionsView(context: Context, ad: Ad, layout: NativeAdLayout?) : LinearLayout(context)

class NativeBannerAd(context: Context, private val placementId: String) : Ad {
    private var listener: NativeAdListener? = null
    private var registered = emptyList<View>()
    var isAdLoaded = false
        private set
    var isAdInvalidated = false
        private set
    val advertiserName get() = "Test ad $placementId"
    val adSocialContext get() = "Placement $placementId"
    val adCallToAction get() = "Open"
    val sponsoredTranslation get() = "Sponsored"

    /**
     * Fixed at true, whereas the real ad reports whether it actually carries a call to action.
     */
    fun hasCallToAction() = true

    fun buildLoadAdConfig() = LoadConfigBuilder()

    fun loadAd(config: LoadConfig) {
        listener = config.listener
        Handler(Looper.getMainLooper()).post {
            if (placementId.isEmpty()) {
                listener?.onError(this, AdError(1001, "No fill"))
            } else {
                isAdLoaded = true
                listener?.onAdLoaded(this)
            }
        }
    }

    fun registerViewForInteraction(view: View, icon: MediaView?, clickableViews: List<View>) {
        registered = clickableViews
        clickableViews.forEach { it.setOnClickListener { listener?.onAdClicked(this) } }
    }

    fun unregisterView() {
        registered.forEach { it.setOnClickListener(null) }
        registered = emptyList()
    }

    fun destroy() {
        unregisterView()
        isAdInvalidated = true
    }

    class LoadConfig(val listener: NativeAdListener?)

    class LoadConfigBuilder {
        private var listener: NativeAdListener? = null

        fun withAdListener(listener: NativeAdListener) = apply { this.listener = listener }

        fun build() = LoadConfig(listener)
    }
}

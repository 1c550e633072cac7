/*
 * Chains two ad loaders behind one listener. load starts a Facebook native banner loader. If that
 * loader reports an error, the listener builds a Google native loader with the Google placement
 * and the same style, auto-show flag and container. The loader field always holds the most
 * recently started loader, and show renders that one into its own container.
 */
package adkit.loader

import ads.AdLoadInfo
import ads.facebook.nativebanner.FacebookNativeBannerAd
import ads.listener.AdEventListener
import ads.loader.BaseAdLoader
import ads.nativead.GoogleNativeAd
import ads.tracking.AdClickTracker
import android.app.Activity
import android.view.ViewGroup

/** Loads a Facebook native banner ad and, when it fails, a Google native ad. */
class SmartAdLoadHelper {
    private var loader: BaseAdLoader? = null

    fun load(
        activity: Activity, facebookPosition: String, googlePosition: String, ttPosition: String,
        autoShow: Boolean, showStyle: Int, onLoaded: () -> Unit
    ) {
        // The activity's root content view is the container that both loaders share.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        val listener = object : AdEventListener {
            override fun onAdLoaded() = onLoaded()

            override fun onAdError(errorCode: Int?, errorMsg: String?) {
                // The type check allows at most one fallback. The Google loader reports to this
                // same listener, but by then loader is no longer the Facebook one, so a second
                // error stops here.
                if (loader is FacebookNativeBannerAd) {
                    val info = AdLoadInfo(googlePosition, showStyle, autoShow, container)
                    start(GoogleNativeAd.create(activity, info, this))
                }
            }

            // Once the daily click limit is reached, both loaders are vetoed in turn. The Facebook
            // veto arrives as an error, which starts the Google loader, and that loader is refused
            // too.
            override fun canShow() = !AdClickTracker.isLimited()
        }
        val info = AdLoadInfo(facebookPosition, showStyle, autoShow, container)
        start(FacebookNativeBannerAd.create(activity, info, listener))
    }

    /** Set before loading, so that an error reported while loading sees which loader failed. */
    private fun start(loader: BaseAdLoader) {
        this.loader = loader
        loader.loadAd()
    }

    fun show() {
        loader?.run { showAd(adLoadInfo().container()) }
    }
}

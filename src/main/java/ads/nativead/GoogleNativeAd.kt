/*
 * Loads one Google native ad through AdLoader and, for show style 0, renders it into a template
 * view that is added to a caller-supplied container. loadAd checks the listener's canShow before
 * building the request. The loaded callback stores the ad in nativeAd, reports onAdLoaded, and
 * calls showAd when auto-show is set. The AdListener forwards clicks and load failures to the
 * listener. The on* overrides and canShow log the call and, except for the dismiss and close
 * handlers, send a Firebase Analytics event with the common parameters.
 */
package ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.zzhstudio.adcore.R
import ads.AdLoadInfo
import ads.loader.BaseAdLoader
import ads.tracking.AdClickTracker
import ads.listener.AdEventListener

class GoogleNativeAd(context:Context, adLoadInfo:AdLoadInfo, listener: AdEventListener) :
    BaseAdLoader(context,adLoadInfo,listener) {


    /**
     * Set only by the loaded callback, so it stays null until a load succeeds and showAd returns
     * early before then.
     */
    private var nativeAd : UnifiedNativeAd?=null


    /**
     * The layout is inflated with attachToRoot false and then added by hand. When containerGroup
     * is null, the template is built and given the ad but never attached to any view.
     */
    private fun renderNativeAd(ad : UnifiedNativeAd,containerGroup:ViewGroup?){
        // A fully opaque white background for the template's main area.
        val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(Color.parseColor("#ffffffff"))).build()


        // The lookup searches only the newly inflated layout, which is then added to containerGroup.
        LayoutInflater.from(context()).inflate(R.layout.adcore_google_native_layout_1, containerGroup,false).also { containerGroup?.addView(it) }.findViewById<TemplateView>(R.id.native_banner_ad_container).apply {
            setStyles(styles)
            setNativeAd(ad)
        }
    }

    override fun onAdError(errorCode:Int?,errorMessage:String?){
        logCall()
        logTrack(nativeAd,adLoadInfo())
        FirebaseAnalytics.getInstance(context()).logEvent("ad_google_native_failed",Bundle().apply {
            addCommonParams(this)
            // String concatenation turns a null code or message into the text "null" rather than
            // leaving the parameter out.
            putString("error_code",""+errorCode)
            putString("error_msg",""+errorMessage)
        })
    }
    override fun onAdShow() {
        logCall()
        logTrack(nativeAd,adLoadInfo())
        FirebaseAnalytics.getInstance(context()).logEvent("ad_google_native_show",Bundle().apply { addCommonParams(this) })
    }
    override fun onAdDismissed() {
        logCall()
        logTrack(nativeAd,adLoadInfo())
    }

    override fun onAdLoaded() {
        logCall()
        logTrack(nativeAd,adLoadInfo())
        FirebaseAnalytics.getInstance(context()).logEvent("ad_google_native_loaded",Bundle().apply { addCommonParams(this) })
    }
    override fun onAdClicked() {
        logCall()
        logTrack(nativeAd,adLoadInfo())
        FirebaseAnalytics.getInstance(context()).logEvent("ad_google_native_click",Bundle().apply { addCommonParams(this) })
        AdClickTracker.recordClick()
    }
    override fun onAdClose() {
        logCall()
        logTrack(nativeAd,adLoadInfo())
    }

    /**
     * Always returns true, so this override never blocks a load, and it logs the is_ad_can_show
     * event on every call.
     */
    override fun canShow(): Boolean {
        logCall()
        logTrack(nativeAd,adLoadInfo())
        FirebaseAnalytics.getInstance(context()).logEvent("is_ad_can_show",Bundle().apply { addCommonParams(this) })
        return true
    }

    override fun showAd(containerGroup: ViewGroup?) {
        if (nativeAd == null){
            return
        }
        // only SHOW_STYLE_0 has a layout to render into
        if (adLoadInfo().showStyle() == SHOW_STYLE_0){
            renderNativeAd(nativeAd!!,containerGroup)
        }
        // onAdShow is reported even when the show style is not 0 and nothing was rendered.
        listener()?.run {
            this.onAdShow()
        }
    }

    override fun destroy() {
        // After destroy, nativeAd still holds the destroyed ad, so a later showAd call would pass
        // its null check.
        nativeAd?.destroy()
        listener()?.run {
            // onAdDismissed is reported even if no ad was ever loaded.
            onAdDismissed()
        }
    }

    override fun loadAd() {
        // The listener can veto loading: when its canShow() returns false, onAdError gets -1
        // and no ad request is sent.
        if (listener() != null && !listener()!!.canShow()){
            listener()?.onAdError(-1,"startLoadAd but is limit")
            return
        }
        // The placement id is used as the ad unit id for the request.
        AdLoader.Builder(context(), adLoadInfo().placementId())
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
                    nativeAd = ad
                    listener()?.run {
                        this.onAdLoaded()
                    }
                    if (adLoadInfo().autoShow()){
                        // Auto-show renders into the container carried by adLoadInfo, not one
                        // passed by the caller.
                        showAd(adLoadInfo().container())
                    }
                }
            })
            .withAdListener(object : AdListener(){
                override fun onAdClicked() {
                    super.onAdClicked()
                    listener()?.onAdClicked()
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                    super.onAdFailedToLoad(loadAdError)
                    // When loadAdError is null, both the code and the message reach the listener
                    // as null.
                    listener()?.onAdError(loadAdError?.code,loadAdError?.message)
                }
            })
            .build().run {
                loadAd(AdRequest.Builder().build())
            }
    }
    companion object Factory {
        const val SHOW_STYLE_0 = 0
        fun create(context: Context,adLoadInfo:AdLoadInfo,listener: AdEventListener) : GoogleNativeAd{
            return GoogleNativeAd(context, adLoadInfo, listener)
        }
    }
}

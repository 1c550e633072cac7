package ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
import sdk.adcore.ads.AdLoadInfo
import sdk.adcore.ads.loader.AdLoader2
import sdk.adcore.ads.tracker.AdClickTracker
import sdk.adcore.ads.listener.AdEventListener

class GoogleNativeAd(context:Context, adLoadInfo:AdLoadInfo, listener: AdEventListener) :
    AdLoader2(context,adLoadInfo,listener) {


    private var nativeAd : UnifiedNativeAd?=null


    private fun renderNativeAd(ad : UnifiedNativeAd,containerGroup:ViewGroup?){
        val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(Color.parseColor("#ffffffff"))).build()


        var layoutId = R.layout.adcore_google_native_layout_1
        // The layout is attached to containerGroup, so the lookup searches the whole container;
        // the view with that id must be a TemplateView or the cast throws.
        LayoutInflater.from(context).inflate(layoutId, containerGroup,true).findViewById<View>(R.id.native_banner_ad_container).let {
            (it as TemplateView).apply {
                setStyles(styles)
                setNativeAd(ad)
            }
        }
    }

    override fun onLoadFailed(errorCode:Int?,errorMessage:String?){
        logTag()
        val loadErrorText = "onAdLoadError = $errorCode"+"__"+errorMessage
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_failed",Bundle().apply {
            logAdLoadInfo()
            // String concatenation turns a null code into "null", as when loadAdError is null; -1
            // becomes "-1".
            putString("error_code",""+errorCode)
            putString("error_msg",""+errorMessage)
        })
    }
    override fun onAdShow() {
        logTag()
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_show",Bundle().apply { logAdLoadInfo() })
    }
    override fun onAdDismiss() {
        logTag()
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
    }

    override fun onAdLoaded() {
        logTag()
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_loaded",Bundle().apply { logAdLoadInfo() })
    }
    override fun onAdClicked() {
        logTag()
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_click",Bundle().apply { logAdLoadInfo() })
        AdClickTracker.trackAdClickedEvent()
    }
    override fun onAdClose() {
        logTag()
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
    }

    override fun canShowAd(): Boolean {
        logTag()
        logAdParamsAndZoneId(nativeAd,mAdLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("is_ad_can_show",Bundle().apply { logAdLoadInfo() })
        // This class never refuses a show; each call also logs an analytics event.
        return true
    }

    override fun showAd(containerGroup: ViewGroup?) {
        // Before a successful load this returns silently, without an onAdShow callback.
        if (nativeAd == null){
            return
        }
        // only SHOW_STYLE_0 has a layout to render into
        if (mAdLoadInfo.showStyle == SHOW_STYLE_0){
            renderNativeAd(nativeAd!!,containerGroup)
        }
        // onAdShow fires whenever an ad is loaded, even if the style is not SHOW_STYLE_0 and
        // nothing was rendered here.
        adEventListener?.run {
            this.onAdShow()
        }
    }

    override fun release() {
        nativeAd?.destroy()
        adEventListener?.run {
            // onAdDismiss is reported even if no ad was ever loaded.
            onAdDismiss()
        }
    }

    override fun loadAd() {
        // The listener can veto loading: when its canShowAd() returns false, onLoadFailed gets -1
        // and no ad request is sent.
        if (adEventListener != null && !adEventListener!!.canShowAd()){
            adEventListener?.onLoadFailed(-1,"startLoadAd but is limit")
            return
        }
        AdLoader.Builder(context, mAdLoadInfo.getAdUnitIdForAds())
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
                    // The callback parameter is nullable, so a null ad leaves nativeAd null and
                    // later showAd calls do nothing.
                    nativeAd = ad
                    adEventListener?.run {
                        this.onAdLoaded()
                    }
                    // Auto-show runs after onAdLoaded, so the loaded event is always reported
                    // before the show event.
                    if (mAdLoadInfo.getIsAutoShowForAds()){
                        showAd(mAdLoadInfo.getAdContainerForAds())
                    }
                }
            })
            .withAdListener(object : AdListener(){
                override fun onAdClicked() {
                    super.onAdClicked()
                    adEventListener?.onAdClicked()
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                    super.onAdFailedToLoad(loadAdError)
                    adEventListener?.onLoadFailed(loadAdError?.code,loadAdError?.message)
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

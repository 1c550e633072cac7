/*
 * Loads a Facebook Audience Network native banner for one placement, can inflate a template layout
 * into a container, and reports its events. loadAd creates the NativeBannerAd and attaches an
 * anonymous NativeAdListener that relays SDK callbacks to listener(). When autoShow is set,
 * onAdLoaded calls showAd. showAd checks the ad's state and binds the template only for
 * SHOW_STYLE_0. The overridden callbacks log through logTrack and send a Firebase event built from
 * addCommonParams, and destroy releases the SDK ad and signals dismissal.
 */
package ads.facebook.nativebanner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.zzhstudio.adcore.R
import ads.AdLoadInfo
import ads.loader.BaseAdLoader
import ads.tracking.AdClickTracker
import ads.listener.AdEventListener

class FacebookNativeBannerAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener) :
    BaseAdLoader(context, adLoadInfo, listener) {
    //工厂类
    companion object Factory {
        /**展示方式,样式0：模板填充*/
        const val SHOW_STYLE_0 = 0

        /**
         * Builds a new instance each call; nothing is cached or shared between calls.
         */
        fun create(
            context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener
        ): FacebookNativeBannerAd {
            return FacebookNativeBannerAd(context, adLoadInfo, listener);
        }
    }

    /**
     * Null until loadAd runs, and every later loadAd replaces it with a new SDK object.
     */
    private var nativeBanner: NativeBannerAd? = null
    private fun bindAdView(nativeBanner: NativeBannerAd, rootViewGroup: ViewGroup?) {
        // Clears any earlier interaction registration before a freshly inflated view is registered
        // for the same ad.
        nativeBanner.unregisterView()
        // A new template view is inflated on every bind, inflated without a parent and attached
        // manually below.
        val adView = LayoutInflater.from(context())
            .inflate(R.layout.adcore_facebook_native_banner_layout, null, false)
        // With a null container, the view is still filled and registered but never attached to the
        // screen.
        rootViewGroup?.addView(adView)
        // Create native UI using the ad metadata.
        // 1. 头部图标，标题栏和动作按钮
        val nativeAdLayout = adView.findViewById<NativeAdLayout>(R.id.native_banner_ad_container)
        val adChoicesContainer =
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView =
            AdOptionsView(context(), nativeBanner, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)
        // 3. 根据传入的内容set数据
        nativeAdCallToAction.text = nativeBanner.adCallToAction
        // INVISIBLE rather than GONE, so the button keeps its space in the template.
        nativeAdCallToAction.visibility =
            if (nativeBanner.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        // 4. 设置标题
        nativeAdTitle.text = nativeBanner.advertiserName
        // 5. 设置社交环境
        nativeAdSocialContext.text = nativeBanner.adSocialContext
        // 6. 设置赞助标签
        sponsoredLabel.text = nativeBanner.sponsoredTranslation
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the icon view.
        val clickableViews =
            java.util.ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // 注册点击的 container layout 和 clickable views
        nativeBanner.registerViewForInteraction(adView, nativeAdIcon, clickableViews)
    }

    /**
     * 上报广告失败事件
     */
    override fun onAdError(errorCode: Int?, errorMsg: String?) {
        logCall()
        logTrack(nativeBanner, adLoadInfo())
        var firebaseAt = FirebaseAnalytics.getInstance(context())
        var bundle = Bundle()
        addCommonParams(bundle)
        // String templates turn a null code or message into the text "null", so the event always
        // carries both keys.
        bundle.putString("error_code", "${errorCode}")
        bundle.putString("error_msg", "${errorMsg}")
        firebaseAt.logEvent("ad_facebook_native_banner_failed", bundle)
    }

    /**
     * 在该回调中上报广告点击事件
     */
    override fun onAdClicked() {
        logCall()
        logTrack(nativeBanner, adLoadInfo())

        var firebaseAt = FirebaseAnalytics.getInstance(context())
        var bundle = Bundle()
        addCommonParams(bundle)
        firebaseAt.logEvent("ad_facebook_native_banner_click", bundle)

        //上报广告点击机制
        AdClickTracker.recordClick()
    }

    override fun onAdDismissed() {
        logCall()
        logTrack(nativeBanner, adLoadInfo())
    }

    /**
     * 该广告类型是否可以展示
     */
    override fun canShow(): Boolean {
        logCall()
        logTrack(nativeBanner, adLoadInfo())

        var firebaseAt = FirebaseAnalytics.getInstance(context())
        var bundle = Bundle()
        addCommonParams(bundle)
        firebaseAt.logEvent("is_ad_can_show", bundle)

        // Always returns true; the Firebase event is sent on every query.
        return true
    }

    override fun destroy() {
        nativeBanner?.destroy()


        //通知已经销毁
        listener()?.onAdDismissed()
    }

    override fun onAdClose() {
        logCall()
        logTrack(nativeBanner, adLoadInfo())
    }

    override fun onAdLoaded() {
        logCall()
        logTrack(nativeBanner, adLoadInfo())

        var firebaseAt = FirebaseAnalytics.getInstance(context())
        var bundle = Bundle()
        addCommonParams(bundle)
        firebaseAt.logEvent("ad_facebook_native_banner_loaded", bundle)
    }

    /**
     * 在该回调中上报广告展示事件
     */
    override fun onAdShow() {
        logCall()
        logTrack(nativeBanner, adLoadInfo())

        var firebaseAt = FirebaseAnalytics.getInstance(context())
        var bundle = Bundle()
        addCommonParams(bundle)
        firebaseAt.logEvent("ad_facebook_native_banner_show", bundle)
    }

    /**
     * Each guard returns without notifying the listener, so a failed show produces no callback.
     */
    override fun showAd(container: ViewGroup?) {
        /////展示广告
        if (nativeBanner==null){
            return
        }

        //校验
        if(nativeBanner?.isAdLoaded == false){
            return
        }

        //是否失效
        if(nativeBanner?.isAdInvalidated == true){
            return
        }

        //如果是填充式广告===>添加模板
        if(adLoadInfo().showStyle() == SHOW_STYLE_0){
            // For any style other than 0, no view is bound, yet onAdShow is still reported below.
            bindAdView(nativeBanner!!,container)
        }

        listener()?.onAdShow()
    }

    override fun loadAd() {
        // A listener that refuses (canShow false) gets error -1 and no SDK ad is created; a null
        // listener never blocks the load.
        if(listener()!=null && listener()!!.canShow()==false){
            listener()?.onAdError(-1, "startLoadAd but is limit")
            return
        }

        this.nativeBanner = NativeBannerAd(context(), adLoadInfo().placementId())
        // Only clicks, loads and errors are forwarded, to the external listener's own methods.
        var adCallback = object : NativeAdListener {
            override fun onAdClicked(ad: Ad?) {
                listener()?.onAdClicked()
            }

            override fun onAdLoaded(ad: Ad?) {
                listener()?.onAdLoaded()

                //加载完成后自动展示
                if(adLoadInfo().autoShow()){
                    // Auto-show uses the container held in adLoadInfo, so its guards and binding
                    // run the same as a manual showAd.
                    showAd(adLoadInfo().container())
                }
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // A null AdError passes null code and null message through to the listener.
                listener()?.onAdError(adError?.errorCode, adError?.errorMessage)
            }

            // Impressions are not forwarded here; onAdShow comes from showAd instead.
            override fun onLoggingImpression(ad: Ad?) {

            }

            override fun onMediaDownloaded(ad: Ad?) {

            }
        }
        // The listener is attached through the SDK's load config, so it must be built before this
        // load call.
        nativeBanner?.apply {
            loadAd(
                buildLoadAdConfig()
                    .withAdListener(adCallback)
                    .build()
            )
        }
    }
}

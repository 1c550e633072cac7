/*
 * Holds the ad placement ids and sets up the ad stack in one pass. initAds starts AdManager, reads
 * its config to turn on click tracking, applies the debug flag, and registers a lifecycle callback
 * that loads and shows an ad on the top activity. It then initializes the TTAdSdk. AdManager.init
 * runs before getAdConfigData, which reads from it.
 */
package app.ads

import adkit.AdManager
import ads.tracking.AdClickTracker
import adkit.lifecycle.ActivityLifecycleManager
import adkit.loader.SmartAdLoadHelper
import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zzhstudio.adcore.bean.AdConfigData

/**
 * 广告配置类
 * 统一管理所有广告相关的配置参数
 */
object AdConfig {

    // ==================== 广告位置 ID ====================
    
    const val FACEBOOK_1 = "P10"
    
    const val FACEBOOK_2 = "P20"
    
    const val FACEBOOK_3 = "P30"
    
    const val FACEBOOK_4 = "P40"
    
    const val FACEBOOK_5 = "P50"
    
    const val FACEBOOK_6 = "P60"
    
    /**
     * GOOGLE_n uses the same string as FACEBOOK_n and TT_n with the same number, so these ids can
     * stand in for each other; GOOGLE_3 and GOOGLE_4 do not exist.
     */
    const val GOOGLE_1 = "P10"
    
    const val GOOGLE_2 = "P20"
    
    const val GOOGLE_5 = "P50"
    
    const val GOOGLE_6 = "P60"
    
    const val TT_1 = "P10"
    
    const val TT_2 = "P20"
    
    const val TT_3 = "P30"

    const val TT_4 = "P40"

    const val TT_5 = "P50"

    const val TT_6 = "P60"
    
    /** 广告调试模式 */
    val debug = false
    
    private val customDebug = true
    
    // ==================== 广告初始化 ====================
    
    /**
     * 初始化广告相关配置
     */
    fun initAds(application: Application) {
        AdManager.init(application)
        // A null config skips click tracker setup entirely, while the other steps still run.
        val baseConfig: AdConfigData? = AdManager.getAdConfigData(application)
        if (baseConfig != null) {
            // The tracker is enabled only for a positive limit: adClickLimit 3 gives (true, 3),
            // and adClickLimit 0 gives (false, 0).
            AdClickTracker.init(application, baseConfig.adClickLimit > 0, baseConfig.adClickLimit)
        }
        
        AdManager.setDebug(debug)
        // 回调时在当前 Activity 上加载广告，加载完成后展示
        ActivityLifecycleManager.register(application) {
            val smartAdLoadHelper = SmartAdLoadHelper()
            val topActivity = ActivityLifecycleManager.getTopActivity()
            if (topActivity != null) {
                // All three placement arguments are TT_1. show is called only from the completion
                // lambda, so the ad is shown after loading finishes.
                smartAdLoadHelper.load(topActivity, TT_1, TT_1, TT_1,
                    true,
                    1
                ) {
                    smartAdLoadHelper.show()
                }
            }
        }
        
        // 初始化穿山甲 SDK
        val config = TTAdConfig.Builder()
            .appId("YOUR_TT_APP_ID")
            .useTextureView(false)
            .appName("经典英文老歌")
            .titleBarTheme(1)
            .allowShowPageWhenScreenLock(true)
            .debug(false)  // 关闭调试模式
            .supportMultiProcess(false)
            .coppa(0)
            .setGDPR(0)
            .build()
        // The TT SDK starts last, after the lifecycle callback is already registered.
        TTAdSdk.init(application, config)
    }
}

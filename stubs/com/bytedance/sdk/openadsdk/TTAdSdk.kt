// Stand-in for Pangle's SDK (an ad service, not served): it takes the configuration and does nothing.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdConfig private constructor() {
    class Builder {
        fun appId(appId: String) = this
        fun appName(appName: String) = this
        fun useTextureView(use: Boolean) = this
        fun titleBarTheme(theme: Int) = this
        fun allowShowPageWhenScreenLock(allow: Boolean) = this
        fun debug(debug: Boolean) = this
        fun supportMultiProcess(support: Boolean) = this
        fun coppa(coppa: Int) = this
        fun setGDPR(gdpr: Int) = this
        fun build() = TTAdConfig()
    }
}

object TTAdSdk {
    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {}
}

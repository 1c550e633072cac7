/*
 * Starts LitePal when the process starts, then calls AdConfig.initAds with the application.
 */
package com.draranix.classicsmusic

import android.app.Application
import app.ads.AdConfig
import org.litepal.LitePal

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
        AdConfig.initAds(this)
    }
}

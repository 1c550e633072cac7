package adkit

import android.app.Application
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.zzhstudio.adcore.bean.AdConfigData
import org.json.JSONObject
import java.io.IOException

object AdManager {
    const val CONFIG_ASSET = "ad_config.json"

    /** Turns the loaders' logCall/logTrack logging on. */
    internal var debug = false

    /** Starts the ad networks the loaders use. */
    fun init(application: Application) {
        AudienceNetworkAds.initialize(application)
        MobileAds.initialize(application)
    }

    /** The ad settings asset that ships with the app, or null where there is none. */
    fun getAdConfigData(application: Application): AdConfigData? = try {
        val json = application.assets.open(CONFIG_ASSET).bufferedReader().use { JSONObject(it.readText()) }
        AdConfigData(json.optInt("adClickLimit"))
    } catch (e: IOException) {
        null
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }
}

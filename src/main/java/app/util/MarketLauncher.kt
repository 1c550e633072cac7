/*
 * Opens an app's store details page through an ACTION_VIEW market URI intent, optionally limited
 * to one store package.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object MarketLauncher {
    const val GOOGLE_PACKAGE = "com.android.vending"
    const val GOOGLE_DETAIL_URL = "https://play.google.com/store/apps/details?id="

    fun openInMarket(context: Context, appPackageName: String?, marketPackageName: String?) {
        try {
            if (TextUtils.isEmpty(appPackageName)) {
                return
            }
            val uri = Uri.parse("market://details?id=$appPackageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // When null, any app that handles market URIs may open it.
            if (marketPackageName != null) {
                intent.setPackage(marketPackageName)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

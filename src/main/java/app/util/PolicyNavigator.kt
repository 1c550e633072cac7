/*
 * Opens each policy or disclaimer page by firing an ACTION_VIEW intent for a fixed web address.
 * Each public method only chooses the address for open.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object PolicyNavigator {
    const val APP_POLICY_URL = "https://music-service.example/privacy.html"
    const val GOOGLE_POLICY_URL = "https://policies.google.com/privacy"
    const val YOUTUBE_POLICY_URL = "https://www.youtube.com/t/terms"
    const val DISCLAIMER_URL = "https://music-service.example/disclaimer.html"

    fun openAppPolicy(context: Context) = open(context, APP_POLICY_URL)

    fun openGooglePolicy(context: Context) = open(context, GOOGLE_POLICY_URL)

    fun openYouTubePolicy(context: Context) = open(context, YOUTUBE_POLICY_URL)

    fun openDisclaimer(context: Context) = open(context, DISCLAIMER_URL)

    private fun open(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start, such as no app able to view the link, is caught and printed,
            // so callers never receive the exception.
            e.printStackTrace()
        }
    }
}

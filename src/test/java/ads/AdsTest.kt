/*
 * Robolectric tests of the ad path. They cover loading and rendering each loader, the fallback
 * from Facebook to Google, vetoes and failures reaching the listener, the daily click limit and
 * its reset on a new day, and ads shown on return to the foreground. All tests share one activity
 * built through setup. Main-looper tasks are drained with idle, so that queued ad callbacks run
 * before the assertions.
 */
package ads

import adkit.AdManager
import adkit.loader.SmartAdLoadHelper
import ads.facebook.nativebanner.FacebookNativeBannerAd
import ads.listener.AdEventListener
import ads.loader.BaseAdLoader
import ads.nativead.GoogleNativeAd
import ads.tracking.AdClickTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.zzhstudio.adcore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh activity already
     * created, started and resumed.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = controller.get()
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)

    /**
     * Runs everything posted to the main looper, which is how the loaders' callbacks get delivered
     * in these tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Records each callback as a string, in order. allow = false makes canShow veto the load.
     */
    private class Recorder(private val allow: Boolean = true) : AdEventListener {
        val events = mutableListOf<String>()
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdShow() { events += "show" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdDismissed() { events += "dismissed" }
        override fun onAdError(errorCode: Int?, errorMsg: String?) { events += "error $errorCode $errorMsg" }
        override fun canShow() = allow
    }

    /**
     * Both loader factories share one function type, so each case can run against both loaders.
     */
    private val loaders = listOf<(Context, AdLoadInfo, AdEventListener) -> BaseAdLoader>(
        FacebookNativeBannerAd::create, GoogleNativeAd::create
    )

    @Test
    fun facebookAdLoadsAndRendersItsTemplateIntoTheContainer() {
        var loaded = false
        // Placement "P10" loads and auto-shows into the content view, and onLoaded sets the flag.
        SmartAdLoadHelper().load(activity, "P10", "G10", "T10", true, 0) { loaded = true }
        idle()
        assertTrue(loaded)
        val ad = content.getChildAt(0) as NativeAdLayout
        val title = ad.findViewById<TextView>(R.id.native_ad_title)
        assertEquals("Test ad P10", title.text)
        assertEquals(1, ad.findViewById<ViewGroup>(R.id.ad_choices_container).childCount)
        // Five clicks on the rendered title are enough for AdClickTracker to report the limit, so
        // clicks on the ad are being recorded.
        repeat(5) { title.performClick() }
        assertTrue(AdClickTracker.isLimited())
    }

    @Test
    fun googleAdIsTriedWhenTheFacebookOneFails() {
        // An empty Facebook placement fails, so the helper falls back to Google placement "G10",
        // which auto-shows into the content view.
        SmartAdLoadHelper().load(activity, "", "G10", "T10", true, 0) {}
        idle()
        val template = content.findViewById<TemplateView>(R.id.native_banner_ad_container)
        assertEquals("Test ad G10", (template.getChildAt(0) as TextView).text)
        val container = FrameLayout(activity)
        // Auto-show renders one template, and the explicit showAd renders a second, so the
        // container ends up holding two TemplateViews of two children each.
        GoogleNativeAd.create(activity, AdLoadInfo("G10", 0, true, container), Recorder()).apply { loadAd(); idle(); showAd(container) }
        assertEquals(listOf(2, 2), (0..1).map { (container.getChildAt(it) as TemplateView).childCount })
        repeat(5) { template.performClick() }
        assertTrue(AdClickTracker.isLimited())
    }

    @Test
    fun showAdNeedsALoadedAdAndRendersOnlyStyle0() {
        for (create in loaders) {
            val container = FrameLayout(activity)
            val listener = Recorder()
            val loader = create(activity, AdLoadInfo("P10", 1, false, container), listener)
            loader.showAd(container)
            loader.loadAd()
            idle()
            loader.showAd(container)
            loader.destroy()
            assertEquals(listOf("loaded", "show", "dismissed"), listener.events)
            assertEquals(0, container.childCount)
        }
    }

    @Test
    fun vetoedAndFailedLoadsReachTheListener() {
        for (create in loaders) {
            val vetoing = Recorder(allow = false)
            // The vetoing listener's canShow is false, so the load reports error -1 at once.
            create(activity, AdLoadInfo("P10", 0, true, content), vetoing).loadAd()
            val failing = Recorder()
            // An empty placement reaches the network and comes back as one "No fill" error; the
            // regex accepts the message with or without a full stop.
            create(activity, AdLoadInfo("", 0, true, content), failing).loadAd()
            idle()
            assertEquals(listOf("error -1 startLoadAd but is limit"), vetoing.events)
            assertEquals(1, failing.events.size)
            assertTrue(failing.events[0].matches(Regex("error \\d+ No fill\\.?")))
        }
        assertEquals(0, content.childCount)
    }

    @Test
    fun clicksUpToTheShippedLimitVetoLoadingForTheDay() {
        // Five clicks recorded today reach the limit, so the helper's load puts nothing into the
        // content view: both loaders are refused.
        repeat(5) { AdClickTracker.recordClick() }
        assertTrue(AdClickTracker.isLimited())
        SmartAdLoadHelper().load(activity, "P10", "G10", "T10", true, 0) {}
        idle()
        assertEquals(0, content.childCount)

        val prefs = activity.getSharedPreferences(AdClickTracker.PREFS, Context.MODE_PRIVATE)
        // Moves the stored day back 86,400,000 ms, that is 24 hours, so today's count reads 0
        // again. commit() writes synchronously, so the next read sees the change.
        prefs.edit().putLong(AdClickTracker.KEY_DAY, System.currentTimeMillis() - 86_400_000L).commit()
        assertFalse(AdClickTracker.isLimited())
    }

    @Test
    fun anAdIsLoadedAndShownEachTimeTheAppComesToTheForeground() {
        idle()
        AdManager.setDebug(true)
        repeat(2) {
            // Pause and stop take the started count to 0, and restart and resume bring it back to
            // 1, so each pass is one return to the foreground.
            controller.pause().stop().restart().resume()
            idle()
        }
        val shows = ShadowLog.getLogsForTag(BaseAdLoader.TAG).count { it.msg == "FacebookNativeBannerAd.onAdShow" }
        // each load with auto-show is shown twice: by the helper's onLoaded and by auto-show
        assertEquals(4, shows)
        // The system assets hold no ad_config.json, so opening it throws an IOException and
        // getAdConfigData returns null.
        assertNull(AdManager.getAdConfigData(object : Application() {
            override fun getAssets() = Resources.getSystem().assets
        }))
    }
}

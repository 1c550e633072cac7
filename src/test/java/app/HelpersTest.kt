/*
 * Robolectric tests of the app's helpers: request headers added by ServiceCreator, Crashlytics
 * configure, bar heights and paddings with one controller per owner, scroll offsets for three
 * kinds of views, market intents, same-day checks and node footers. Each test works on one
 * FragmentActivity built through setup, so fragments can be added to it.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.http.ServiceCreator
import app.network.ApiFactory
import app.util.DateComparator
import app.util.MarketLauncher
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import lib.crashlytics.ktx.configure
import lib.crashlytics.ktx.crashlytics
import library.ui.ViewHelper
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.http.GET
import ui.scroll.ScrollOffsets
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * A minimal Retrofit interface with one GET, used to check ServiceCreator against a mock
     * server.
     */
    interface Probe {
        @GET("ping")
        fun ping(): Call<ResponseBody>
    }

    @Test
    fun everyRequestCarriesEachHeader() {
        assertTrue(ApiFactory.createService() is app.network.ApiService)
        val headers = mapOf("sysType" to "1", "appCode" to "1006", "version" to "2.1.8", "regionCode" to "GB")
        // use closes the server at the end. The base URL ends in "/", so "ping" resolves to the
        // path "/ping".
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("ok"))
            ServiceCreator.create(server.url("/").toString(), headers, Probe::class.java).ping().execute()
            val request = server.takeRequest()
            assertEquals("/ping", request.path)
            // Every entry of the map must appear on the recorded request with its exact value.
            headers.forEach { (name, value) -> assertEquals(value, request.getHeader(name)) }
        }
    }

    @Test
    fun configureRunsOnTheCrashlyticsInstance() {
        // The crashlytics extension must return the same singleton as getInstance.
        assertSame(FirebaseCrashlytics.getInstance(), Firebase.crashlytics)
        // The block runs on a KeyValueBuilder, and its key call is expected to show up as the last
        // log line under the tag "FirebaseCrashlytics".
        Firebase.crashlytics.configure { key("song", "Yesterday") }
        assertEquals("song=Yesterday", ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg)
    }

    @Test
    fun viewHelperGivesBarsPaddingsAndOnePerOwner() {
        val status = ViewHelper.statusBarHeight(activity)
        val navigation = ViewHelper.navigationBarHeight(activity)
        val res = activity.resources
        assertEquals(res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android")), status)
        assertEquals(res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android")), navigation)
        // Starting from padding 1, 2, 3, 4, only the top grows by the status bar height and only
        // the bottom by the navigation bar height.
        val view = View(activity).apply { setPadding(1, 2, 3, 4) }
        ViewHelper.addStatusBarPadding(view)
        ViewHelper.addNavigationBarPadding(view)
        assertEquals(listOf(1, 2 + status, 3, 4 + navigation), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))

        val fragment = Fragment(com.draranix.classicsmusic.R.layout.fragment_mine)
        // commitNow gives the fragment its view before the calls below, whose fragment variants
        // need requireView.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The same owner always gets the same object, while an activity and a fragment each get
        // their own.
        assertSame(ViewHelper.activityController(activity), ViewHelper.activityController(activity))
        assertSame(ViewHelper.fragmentDisplay(fragment), ViewHelper.fragmentDisplay(fragment))
        assertNotSame(ViewHelper.activityController(activity), ViewHelper.fragmentController(fragment))
        assertNotSame(ViewHelper.activityDisplay(activity), ViewHelper.fragmentDisplay(fragment))
        assertEquals(status, ViewHelper.activityHost(activity).height)
        assertEquals(navigation, ViewHelper.fragmentNavigator(fragment).height)
        // The activity variants use the window's decor view, and the fragment variants the
        // fragment's root view.
        assertSame(activity.window.decorView, ViewHelper.activityNavigator(activity).view)
        assertSame(fragment.view, ViewHelper.fragmentHost(fragment).view)
    }

    /**
     * Measures the view at exactly 100 by 300 and lays it out 50 pixels down, so the viewport is
     * 300 high.
     */
    private fun <T : View> T.laidOut(): T = apply {
        measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
        layout(0, 50, 100, 350)
    }

    /**
     * Each list row is 100 pixels high.
     */
    private fun row() = TextView(activity).apply { height = 100 }

    @Test
    fun scrollOffsetsFromTheTopAndToTheBottom() {
        val offsets = ScrollOffsets()
        val scroll = ScrollView(activity).apply { addView(View(activity).apply { minimumHeight = 1000 }) }.laidOut()
        scroll.scrollTo(0, 200)
        // A 1000-pixel child in a 300-pixel viewport, scrolled by 200, is 200 from the top and
        // 1000 − 300 − 200 = 500 from the bottom.
        assertEquals(listOf(200, 500), listOf(offsets.getScrollOffset(scroll, true), offsets.getScrollOffset(scroll, false)))

        val items = List(50) { "$it" }
        val list = ListView(activity).apply {
            adapter = object : ArrayAdapter<String>(activity, 0, items) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup) = row()
            }
            dividerHeight = 0
            // 50 rows of 100 make 5000 pixels. Row 3 sits 20 pixels above the top, so the offset
            // from the top is 3 × 100 + 20 = 320, and to the bottom 5000 − 300 − 320 = 4380.
            setSelectionFromTop(3, -20)
        }.laidOut()
        assertEquals(listOf(320, 4380), listOf(offsets.getScrollOffset(list, true), offsets.getScrollOffset(list, false)))

        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity).apply { scrollToPositionWithOffset(3, -20) }
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(row()) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = items.size
            }
        }.laidOut()
        // The RecyclerView gets the same rows and position, so it must give the same two numbers.
        assertEquals(listOf(320, 4380), listOf(offsets.getScrollOffset(recycler, true), offsets.getScrollOffset(recycler, false)))

        val emptyList = ListView(activity).apply { adapter = ArrayAdapter<String>(activity, 0, emptyList()) }.laidOut()
        val noAdapter = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }.laidOut()
        // A null view, an empty list and a RecyclerView with no adapter all give an offset of 0.
        assertEquals(listOf(0, 0, 0), listOf(null, emptyList, noAdapter).map { offsets.getScrollOffset(it, true) })
    }

    @Test
    fun marketLinkOpensThePackagePage() {
        MarketLauncher.openInMarket(activity, "com.example.app", MarketLauncher.GOOGLE_PACKAGE)
        MarketLauncher.openInMarket(activity, "com.example.app", null)
        // An empty package name must start nothing, which the final assertNull checks.
        MarketLauncher.openInMarket(activity, "", MarketLauncher.GOOGLE_PACKAGE)
        val app = shadowOf(activity.application)
        // Started intents come back newest first, so the call without a market package is read
        // before the Google one.
        for (market in listOf(null, MarketLauncher.GOOGLE_PACKAGE)) { // latest first
            val intent = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("market://details?id=com.example.app", intent.dataString)
            assertEquals(market, intent.`package`)
            assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun sameDayComparesLocalDates() {
        // Both times fall on the same local day.
        val evening = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 3, 23, 59, 58) }.timeInMillis
        val morning = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 3, 0, 0, 1) }.timeInMillis
        assertTrue(DateComparator.isSameDay(morning, evening))
        // Adding 3 seconds to 23:59:58 gives 00:00:01 of the next day, so the two times are no
        // longer on the same day.
        assertFalse(DateComparator.isSameDay(evening, evening + 3_000))
    }

    /**
     * Implements NodeFooterImp, so the adapter also takes footerNode when it flattens a node.
     */
    class Node(override val childNode: MutableList<BaseNode>?, override val footerNode: BaseNode? = null) : BaseNode(), NodeFooterImp

    @Test
    fun nodeFooterFollowsItsChildren() {
        val children = mutableListOf<BaseNode>(Node(null), Node(null))
        val footer = Node(null)
        val parent = Node(children, footer)
        val adapter = object : BaseNodeAdapter() {
            override fun getItemType(data: List<BaseNode>, position: Int) = 0
        }
        adapter.setList(listOf(parent))
        // Flattening puts the parent first, then its two children, then its footer after them.
        assertEquals(listOf(parent) + children + footer, adapter.data)
    }
}

/*
 * Robolectric tests that drive the real app screens and database helpers. MainActivity is built
 * through its full lifecycle and then checked for the fragments in its two containers, the collect
 * list read from LitePal SongDB rows, click events received through LiveEventBus, and the view
 * intents its rows start. DBHelper calls and direct SongDB saves write to the same LitePal
 * database that the collect screen reads, so rows inserted before setup are what the list shows.
 * Two small subclasses record the order in which the base activities call initViews and initData,
 * and whether the layout is already set at that point.
 */
package com.draranix.classicsmusic

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.helper.ActivityHelper
import app.shared.common.event.SongClickEvent
import app.ui.base2.BaseYouTubeActivity
import app.ui.base2.BaseFragment
import app.ui.mine.PrivacyPolicyFragment
import com.draranix.classicsmusic.bean.SongInfo
import com.draranix.classicsmusic.db.DBHelper
import com.draranix.classicsmusic.db.SongDB
import com.draranix.classicsmusic.ui.fragment.CollectFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * The title is "title " plus the id, which the check after resume relies on.
     */
    private fun song(id: String) = SongInfo("cover", false, id, "title $id", "1")

    /**
     * Gives null when no row has that videoId, so comparing with false tells a stored unsaved row
     * apart from a missing one.
     */
    private fun saved(id: String) = LitePal.where("videoId = ?", id).findFirst(SongDB::class.java)?.isLocalSave

    /**
     * Runs whatever is queued on the main looper, so work posted by a click has finished before
     * its results are asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startShowsTheCollectAndMineScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is App)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.collect_container) is CollectFragment)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mine_container) is PrivacyPolicyFragment)
        assertTrue(activity.findViewById<View>(R.id.tv_disclaimer).isShown)
    }

    @Test
    fun collectSongTogglesAndSaveSongInsertsOnceUnsaved() {
        // The calls alternate on one id: true on the first call, false on the second, true again
        // on the third.
        assertTrue(DBHelper.collectSong(song("a")))
        assertFalse(DBHelper.collectSong(song("a")))
        assertTrue(DBHelper.collectSong(song("a")))
        DBHelper.saveSong(song("a"))
        // saveSong leaves an already saved song saved.
        assertEquals(true, saved("a"))
        DBHelper.saveSong(song("b"))
        DBHelper.saveSong(song("b"))
        assertEquals(false, saved("b"))
        // Saving "b" twice leaves one unsaved row, not two.
        assertEquals(1, LitePal.where("videoId = ?", "b").find(SongDB::class.java).size)
    }

    @Test
    fun collectScreenListsSavedSongsNewestFirstAndHandlesTaps() {
        // The times are inserted out of order (1, 3, 2), so the list must sort by updateTime
        // rather than by insertion.
        for ((id, time) in listOf("old" to 1L, "new" to 3L, "mid" to 2L)) {
            SongDB().apply { videoId = id; title = id; isLocalSave = true; updateTime = time; save() }
        }
        // This unsaved row must not show up in the list.
        DBHelper.saveSong(song("unsaved"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.collect_container) as CollectFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        fun titles() = (list.adapter as CollectFragment.CollectAdapter).data.map { it.title }
        assertEquals(listOf("new", "mid", "old"), titles())

        val events = mutableListOf<SongClickEvent>()
        LiveEventBus.get("on_singer_song_click", SongClickEvent::class.java).observeForever { events.add(it) }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // Position 1 is "mid". The event's songs are rebuilt from the rows with empty strings and
        // false, and id equal to title because the rows set both to the same value.
        val expected = listOf("new", "mid", "old").map { SongInfo("", false, it, it, "") }
        assertEquals(listOf(SongClickEvent(expected, 1, controller.get().getString(R.string.collect), 0)), events)

        // Tapping the save icon on row 0 ("new") unsaves it, drops it from the list and shows the
        // collect_cancel toast.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_save).performClick()
        assertEquals(listOf("mid", "old"), titles())
        assertEquals(false, saved("new"))
        assertEquals(controller.get().getString(R.string.collect_cancel), ShadowToast.getTextOfLatestToast())

        DBHelper.collectSong(song("again"))
        // The list only shows "again" after pause and resume, and that row sorts ahead of "mid"
        // and "old".
        controller.pause().resume()
        assertEquals(listOf("title again", "mid", "old"), titles())
    }

    @Test
    fun mineRowsOpenTheirPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = mapOf(
            R.id.tv_app_policy to "https://music-service.example/privacy.html",
            R.id.tv_google_policy to "https://policies.google.com/privacy",
            R.id.tv_youtube_policy to "https://www.youtube.com/t/terms",
            R.id.tv_disclaimer to "https://music-service.example/disclaimer.html"
        )
        for ((id, url) in rows) {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity takes one intent per click, so each row is checked against the
            // intent its own click started.
            val intent = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    /**
     * Records whether the layout is already set when initViews runs.
     */
    class PlainActivity : app.ui.base.BaseActivity() {
        val calls = mutableListOf<String>()
        override fun getLayoutId() = R.layout.activity_main
        override fun initViews() { calls += "initViews:" + (findViewById<View>(R.id.collect_container) != null) }
        override fun initData() { calls += "initData" }
    }

    /**
     * Records whether the layout is already set when initData runs. The expected order puts
     * initData before initViews here.
     */
    class YouTubeActivity : BaseYouTubeActivity() {
        val calls = mutableListOf<String>()
        override fun getLayoutId() = R.layout.activity_main
        override fun initViews() { calls += "initViews" }
        override fun initData() { calls += "initData:" + (findViewById<View>(R.id.collect_container) != null) }
    }

    @Test
    fun basesSetTheLayoutFirstRegisterAndCacheViews() {
        val plain = Robolectric.buildActivity(PlainActivity::class.java).setup()
        assertEquals(listOf("initViews:true", "initData"), plain.get().calls)
        val youTube = Robolectric.buildActivity(YouTubeActivity::class.java).setup()
        assertEquals(listOf("initData:true", "initViews"), youTube.get().calls)
        // Only the two newest entries are compared, so other activities in the shared list do not
        // affect the check.
        assertEquals(listOf(plain.get(), youTube.get()), ActivityHelper.activities.takeLast(2))

        val view = plain.get().findCachedView(R.id.collect_container)
        assertNotNull(view)
        plain.get().setContentView(FrameLayout(plain.get()))
        // The same instance comes back after the content is replaced, so the lookup is served from
        // the cache and not from the new layout.
        assertSame(view, plain.get().findCachedView(R.id.collect_container))
        plain.get().clearViewCache()
        // After the cache is cleared, the lookup fails because the new FrameLayout has no view
        // with that id.
        assertNull(plain.get().findCachedView(R.id.collect_container))

        plain.destroy()
        youTube.destroy()
        // Destroying each activity removes it from ActivityHelper.activities.
        assertFalse(ActivityHelper.activities.contains(plain.get()) || ActivityHelper.activities.contains(youTube.get()))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(main.netViewModel)
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mine_container) as BaseFragment
        assertNotNull(fragment.netViewModel)
    }
}

/*
 * Stores the count of the day's clicks in SharedPreferences, together with the time of the last
 * click. init must run first: until then recordClick does nothing and the count reads 0. A stored
 * count only counts while its timestamp falls on today, so the first click of a new day starts
 * again from 1.
 */
package ads.tracking

import android.content.Context
import android.content.SharedPreferences
import app.util.DateComparator

/** Counts the day's ad clicks; once limiting is on, the limit closes ads for the rest of the day. */
object AdClickTracker {
    internal const val PREFS = "ad_click_tracker"
    internal const val KEY_DAY = "day"
    private const val KEY_CLICKS = "clicks"

    private var prefs: SharedPreferences? = null
    private var enabled = false
    private var limit = 0

    fun init(context: Context, enabled: Boolean, limit: Int) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        this.enabled = enabled
        this.limit = limit
    }

    fun recordClick() {
        val prefs = prefs ?: return
        prefs.edit().putLong(KEY_DAY, System.currentTimeMillis()).putInt(KEY_CLICKS, todayClicks() + 1).apply()
    }

    /**
     * With limit 5, the fifth click of the day makes this true.
     */
    fun isLimited() = enabled && todayClicks() >= limit

    private fun todayClicks(): Int {
        val prefs = prefs ?: return 0
        val sameDay = DateComparator.isSameDay(prefs.getLong(KEY_DAY, 0), System.currentTimeMillis())
        return if (sameDay) prefs.getInt(KEY_CLICKS, 0) else 0
    }
}

package app.helper

import android.app.Activity

/** The app's live activities, in the order they were created. */
object ActivityHelper {
    val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}

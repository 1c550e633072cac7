/*
 * Remembers the last resumed activity and detects each return of the app to the foreground by
 * counting started activities. Each register call installs its own callback object, so the started
 * count and the flag belong to that registration, while topActivity is shared by all of them and
 * held weakly.
 */
package adkit.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object ActivityLifecycleManager {
    private var topActivity: WeakReference<Activity>? = null

    /** Runs [onForeground] each time the app comes to the foreground, once its activity is resumed. */
    fun register(application: Application, onForeground: () -> Unit) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var started = 0
            private var cameToForeground = false

            override fun onActivityStarted(activity: Activity) {
                // Only the step from 0 to 1 started activities sets the flag, so moving between
                // two of the app's activities never counts as a return, because the count stays
                // above 0.
                if (started++ == 0) cameToForeground = true
            }

            override fun onActivityResumed(activity: Activity) {
                // Updated on every resume, before onForeground runs, so the callback can already
                // reach this activity through getTopActivity.
                topActivity = WeakReference(activity)
                if (cameToForeground) {
                    cameToForeground = false
                    onForeground()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                started--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The last resumed activity, while it is still alive. */
    fun getTopActivity(): Activity? =
        topActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
}

/*
 * Builds InsetsBar values that pair a view with a bar height: host uses the status bar and
 * navigator the navigation bar. The activity variants use the window's decor view and the fragment
 * variants the fragment's root view. The fragment variants call requireView, so they throw while
 * the fragment has no view.
 */
package library.ui.insets

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import library.ui.bar.BarUtils

class InsetsBarFactory {
    object Provider {
        fun activityHost(activity: FragmentActivity) = host(activity.window.decorView)

        fun activityNavigator(activity: FragmentActivity) = navigator(activity.window.decorView)

        fun fragmentHost(fragment: Fragment) = host(fragment.requireView())

        fun fragmentNavigator(fragment: Fragment) = navigator(fragment.requireView())

        private fun host(view: View) = InsetsBar(view, BarUtils.getStatusBarHeight(view.context))

        private fun navigator(view: View) = InsetsBar(view, BarUtils.getNavigationBarHeight(view.context))
    }
}

/*
 * Gives Java callers static entry points, through @JvmStatic on the companion, to system-bar inset
 * helpers. Padding and bar-height calls forward to the extension functions in this package.
 * Controller and display lookups go through DisplayRegistry.Instance.get(), and host and navigator
 * bars come from InsetsBarFactory.Provider. It keeps no state of its own.
 */
package library.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import library.ui.display.DisplayController
import library.ui.insets.InsetsBar
import library.ui.insets.InsetsBarFactory

class ViewHelper {
    companion object {
        @JvmStatic
        fun addNavigationBarPadding(target: View) {
            // Delegates to the View extension, so on APIs below KitKat nothing is padded.
            target.addNavigationBarBottomPadding()
        }

        @JvmStatic
        fun addStatusBarPadding(target: View) {
            target.addStatusBarTopPadding()
        }

        @JvmStatic
        fun activityController(activity: FragmentActivity): DisplayController {
            // The fragment variant below calls the same registry method name with a Fragment
            // argument.
            return DisplayRegistry.Instance.get().controllerOf(activity)
        }

        @JvmStatic
        fun activityDisplay(activity: FragmentActivity): DisplayController {
            // Same return type as activityController, but resolved through displayOf instead of
            // controllerOf.
            return DisplayRegistry.Instance.get().displayOf(activity)
        }

        @JvmStatic
        fun activityHost(activity: FragmentActivity): InsetsBar {
            return InsetsBarFactory.Provider.activityHost(activity)
        }

        @JvmStatic
        fun activityNavigator(activity: FragmentActivity): InsetsBar {
            return InsetsBarFactory.Provider.activityNavigator(activity)
        }

        @JvmStatic
        fun fragmentController(fragment: Fragment): DisplayController {
            return DisplayRegistry.Instance.get().controllerOf(fragment)
        }

        @JvmStatic
        fun fragmentDisplay(fragment: Fragment): DisplayController {
            return DisplayRegistry.Instance.get().displayOf(fragment)
        }

        @JvmStatic
        fun fragmentHost(fragment: Fragment): InsetsBar {
            return InsetsBarFactory.Provider.fragmentHost(fragment)
        }

        @JvmStatic
        fun fragmentNavigator(fragment: Fragment): InsetsBar {
            return InsetsBarFactory.Provider.fragmentNavigator(fragment)
        }

        @JvmStatic
        fun navigationBarHeight(context: Context): Int {
            // There is no version check here, unlike the padding helpers.
            return context.getNavigationBarHeight()
        }

        @JvmStatic
        fun statusBarHeight(context: Context): Int {
            return context.getStatusBarHeight()
        }
    }
}

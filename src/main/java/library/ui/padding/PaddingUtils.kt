package library.ui.padding

import android.view.View
import library.ui.bar.BarUtils

/**
 * Each call adds a bar height to the existing padding and keeps the other sides. For example, a
 * bottom padding of 4 becomes 4 plus the navigation bar height, and calling twice adds the height
 * twice.
 */
object PaddingUtils {
    fun addNavigationBarBottomPadding(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
            view.paddingBottom + BarUtils.getNavigationBarHeight(view.context))
    }

    fun addStatusBarTopPadding(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(view.context),
            view.paddingRight, view.paddingBottom)
    }
}

/*
 * Looks up a platform dimen by name at run time.
 */
package library.ui.bar

import android.content.Context

/** The system bars' heights, from the platform's dimens. */
object BarUtils {
    fun getNavigationBarHeight(context: Context) = dimen(context, "navigation_bar_height")

    fun getStatusBarHeight(context: Context) = dimen(context, "status_bar_height")

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // A missing resource gives id 0, so the height is 0 instead of an exception.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

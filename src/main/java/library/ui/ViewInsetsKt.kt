/*
 * Kotlin extensions that add system-bar padding to views and read bar heights from a Context,
 * delegating to PaddingUtils and BarUtils.
 */
package library.ui

import android.content.Context
import android.os.Build
import android.view.View
import library.ui.padding.PaddingUtils
import library.ui.bar.BarUtils

fun View.addNavigationBarBottomPadding() {
    // Below KitKat the call does nothing and the view's padding stays unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        PaddingUtils.addNavigationBarBottomPadding(this)
    }
}

fun View.addStatusBarTopPadding() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        PaddingUtils.addStatusBarTopPadding(this)
    }
}

fun Context.getNavigationBarHeight(): Int {
    return BarUtils.getNavigationBarHeight(this)
}

fun Context.getStatusBarHeight(): Int {
    return BarUtils.getStatusBarHeight(this)
}

package library.ui.insets

import android.view.View

/** A system bar beside [view]: the status bar (host) or the navigation bar (navigator). */
class InsetsBar(val view: View, val height: Int)

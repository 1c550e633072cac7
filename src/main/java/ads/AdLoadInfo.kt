package ads

import android.view.ViewGroup

/** Where and how one ad is loaded: its placement, show style, auto-show and container. */
class AdLoadInfo(
    private val placementId: String,
    private val showStyle: Int,
    private val autoShow: Boolean,
    private val container: ViewGroup?
) {
    fun placementId() = placementId
    fun showStyle() = showStyle
    fun autoShow() = autoShow
    fun container() = container
}

package library.ui

import library.ui.display.DisplayController
import java.util.WeakHashMap

/** One controller and one display per activity or fragment, dropped with their owner. */
class DisplayRegistry private constructor() {
    private val controllers = WeakHashMap<Any, DisplayController>()
    private val displays = WeakHashMap<Any, DisplayController>()

    fun controllerOf(owner: Any): DisplayController = controllers.getOrPut(owner) { DisplayController(owner) }

    fun displayOf(owner: Any): DisplayController = displays.getOrPut(owner) { DisplayController(owner) }

    object Instance {
        private val registry = DisplayRegistry()

        fun get() = registry
    }
}

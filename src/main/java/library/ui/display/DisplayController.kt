package library.ui.display

/** The display state kept for one activity or fragment. */
class DisplayController(val owner: Any)

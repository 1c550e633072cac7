package app.shared.common.event

import com.draranix.classicsmusic.bean.SongInfo

/** A tap on a song of a list: the whole list, the tapped position, the list's title and its source. */
data class SongClickEvent(val songs: List<SongInfo>, val position: Int, val title: String, val source: Int)

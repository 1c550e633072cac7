/*
 * An immutable song record. SongDB.cloneSongInfo builds one from a stored row.
 */
package com.draranix.classicsmusic.bean

data class SongInfo(
    val cover: String,
    val blocked: Boolean,
    val videoId: String,
    val title: String,
    val viewCount: String
)

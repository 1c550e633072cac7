package com.draranix.classicsmusic.db

import com.draranix.classicsmusic.bean.SongInfo
import org.litepal.crud.LitePalSupport

/** A song kept on the device; isLocalSave marks it saved to the Collect list. */
class SongDB : LitePalSupport() {
    var cover = ""
    var blocked = false
    var videoId = ""
    var title = ""
    var viewCount = ""
    var isLocalSave = false
    var updateTime = 0L

    fun cloneSongInfo() = SongInfo(cover, blocked, videoId, title, viewCount)
}

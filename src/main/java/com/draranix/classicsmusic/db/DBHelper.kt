/*
 * Keeps a song's row in the LitePal database, matched by videoId. collectSong toggles the row's
 * isLocalSave flag, or creates the row already marked saved if none exists. saveSong only inserts
 * a row when none exists and never sets the flag.
 */
package com.draranix.classicsmusic.db

import com.draranix.classicsmusic.bean.SongInfo
import org.litepal.LitePal

object DBHelper {

    /**
     * Returns the new saved state: true when a fresh row is created, otherwise the flipped flag of
     * the first row found with that videoId.
     */
    fun collectSong(songInfo: SongInfo): Boolean {
        val dbSong = LitePal.where("videoId = ?", songInfo.videoId).findFirst(SongDB::class.java)
        return if (dbSong == null) {
            SongDB().apply {
                cover = songInfo.cover
                blocked = songInfo.blocked
                videoId = songInfo.videoId
                title = songInfo.title
                viewCount = songInfo.viewCount
                isLocalSave = true
                updateTime = System.currentTimeMillis()
                save()
            }
            true
        } else {
            dbSong.apply {
                // Each call on an existing row inverts the flag, so two calls in a row restore the
                // original state.
                isLocalSave = !isLocalSave
                save()
            }
            dbSong.isLocalSave
        }
    }

    fun saveSong(songInfo: SongInfo) {
        val dbSong = LitePal.where("videoId = ?", songInfo.videoId).findFirst(SongDB::class.java)
        // An existing row is left untouched, so its flag and updateTime stay as they were.
        if(dbSong == null) {
            SongDB().apply {
                cover = songInfo.cover
                blocked = songInfo.blocked
                videoId = songInfo.videoId
                title = songInfo.title
                viewCount = songInfo.viewCount
                updateTime = System.currentTimeMillis()
                save()
            }
        }
    }

}

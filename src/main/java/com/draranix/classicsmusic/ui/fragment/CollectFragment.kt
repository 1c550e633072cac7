/*
 * Shows the songs whose isLocalSave flag is set, newest updateTime first, and reloads them from
 * LitePal on every resume. Tapping a row posts a SongClickEvent carrying copies of the whole list
 * and the tapped position. Tapping the star toggles the flag through DBHelper.collectSong and
 * drops the row once it is no longer saved. The same adapter instance lives for the whole fragment
 * and is refilled with setList.
 */
package com.draranix.classicsmusic.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.shared.common.event.SongClickEvent
import app.ui.base2.BaseFragment
import app.utils.android.ktx.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draranix.classicsmusic.R
import com.draranix.classicsmusic.bean.SongInfo
import com.draranix.classicsmusic.db.DBHelper
import com.draranix.classicsmusic.db.SongDB
import com.jeremyliao.liveeventbus.LiveEventBus
import org.litepal.LitePal

class CollectFragment : BaseFragment() {

    companion object{
        fun newInstance() = CollectFragment()
    }

    /**
     * Starts with an empty list; onResume supplies the rows.
     */
    private var adapter = CollectAdapter(mutableListOf())

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.ll_item -> {
                        // Copies the whole list as SongInfo, so the receiver gets the full queue
                        // plus the tapped index; for example, tapping the third of five rows posts
                        // five songs with position 2.
                        val songInfoList = ArrayList<SongInfo>().apply {
                            adapter.data.forEach {
                                add(it.cloneSongInfo())
                            }
                        }
                        val event = SongClickEvent(songInfoList, position, getString(R.string.collect), 0)
                        LiveEventBus.get("on_singer_song_click", SongClickEvent::class.java)
                            .post(event)
                    }
                    R.id.iv_save -> {
                        // The row already exists in the database, so collectSong flips its stored
                        // flag, and the returned value is mirrored into the adapter item.
                        adapter.data[position].isLocalSave = DBHelper.collectSong(adapter.data[position].cloneSongInfo())
                        if(!adapter.data[position].isLocalSave) {
                            // An unsaved row leaves the list at once; removeAt and
                            // notifyItemRemoved use the same position, so the data and the view
                            // stay aligned.
                            adapter.data.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            context?.toast(getString(R.string.collect_cancel))
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
    }


    override fun onResume() {
        super.onResume()
        // The flag is matched as the string "1", so only rows stored as saved appear. Querying on
        // every resume picks up flags changed while the fragment was away.
        val allSongs = LitePal.where("isLocalSave = ?", "1").order("updateTime desc").find(SongDB::class.java)
        adapter.setList(allSongs)
    }


    inner class CollectAdapter(data: MutableList<SongDB>): BaseQuickAdapter<SongDB, BaseViewHolder>(R.layout.item_save_song_list, data) {

        /**
         * White, applied to every title.
         */
        private val unSelectorColor = Color.parseColor("#FFFFFF")

        init {
            // Only these two child views deliver clicks to the listener set in initView.
            addChildClickViewIds(R.id.ll_item, R.id.iv_save)
        }

        override fun convert(holder: BaseViewHolder, item: SongDB) {
            holder.apply {
                setText(R.id.tv_song_name, item.title)
                setTextColor(R.id.tv_song_name, unSelectorColor)
                    .setImageResource(R.id.iv_playing, R.drawable.icon_music_play)
                // Shows the lit star for saved songs and the plain one otherwise.
                if(item.isLocalSave)
                    setImageResource(R.id.iv_save, R.drawable.icon_start_light)
                else
                    setImageResource(R.id.iv_save, R.drawable.icon_start_normal_small)
            }
        }

    }

}

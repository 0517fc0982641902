/*
 * Loads the album list for a game and queues playback from a chosen video. release() fetches the
 * list on an IO thread and hands it to loadVideoList on the main thread. loadVideoList refills
 * videoList, reports success through callback and queues the index that matches startVideoId. When
 * the list is empty it reports failure instead, with a network notice if the device is offline.
 * requestPlayUrl uses the parent's request unless productInfo is set.
 */
package com.jalnoren.plugin.videool.manager

import com.jalnoren.plugin.base.utils.IntegerUtil
import com.jalnoren.plugin.videool.bean.VideoItemBean
import com.jalnoren.plugin.videool.dl.VideoRequestManager
import com.jalnoren.plugin.videool.util.VideoSoundUtil
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.ralbetec.android.base.BBModuleManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoAlbumQueueManager_Gp_Game(
    albumId: Int,
    private val sourceTag: String?,
    private val productInfo:GameProductInfoBean?
) : VideoAlbumQueueManager_Gp(0, albumId) {

    public override fun loadVideoList(list: List<VideoItemBean>?) {
        // Copies the input first, so passing videoList itself survives the clear() below.
        val videoItems = buildList { list?.let { addAll(it) } }
        videoList.run {
            clear()
            var targetIndex = 0
            if (videoItems.isNotEmpty()) {
                addAll(videoItems)
                // Success is reported before currentIndex and the queue are set.
                this@VideoAlbumQueueManager_Gp_Game.callback.onLoadSuccess(this)
                //指定从某个索引开始播放
                if (startVideoId != -1) {
                    // Compares ids as strings: startVideoId 42 with ids "7" and "42" gives index
                    // 1, and no match keeps index 0.
                    for (index in indices) {
                        if (get(index).videoId == startVideoId.toString()) {
                            targetIndex = index
                            break
                        }
                    }
                }
                //添加到队列
                currentIndex = targetIndex
                this@VideoAlbumQueueManager_Gp_Game.add(targetIndex)
            } else {
                if (!KidsNetUtil.isConnected(true)) {
                    VideoSoundUtil.showNetworkError(BBModuleManager.getContext())
                }
                callback.onLoadFailed()
            }
        }
    }

    public override fun requestPlayUrl(item: VideoItemBean?): Observable<*> {
        if(productInfo==null){
            return super.requestPlayUrl(item)
        }
        with(VideoRequestManager.getService()) {
            // With productInfo set, item must be non-null or the !! throws.
            return requestUrl(IntegerUtil.parseInt(item!!.videoId), 0, 0, 1, 0)
        }
    }

    public override fun release() {
        with(callback) {
            onLoadStart()
            disposable = Observable.create(ObservableOnSubscribe<List<VideoItemBean>> { e ->
                with(TabRepository(KidsPath.PATH_GP_LIST)) {
                    e.onNext(requestVideList(true))
                    e.onComplete()
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this@VideoAlbumQueueManager_Gp_Game::loadVideoList) { onLoadFailed() }
        }
    }

}

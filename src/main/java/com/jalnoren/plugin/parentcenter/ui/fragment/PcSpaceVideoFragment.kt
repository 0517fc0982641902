/*
 * Lists the cached videos for the parent center's space-management tab and deletes the ones the
 * user checks. initFragment builds the adapter and the delete-button handler, then initList loads
 * the cache list from VideoOlPao, sorts it, formats each entry and the size totals, and hands them
 * to the adapter on the main thread. The lambda assigned to the adapter's fragment field recounts
 * the checked items and slides the bottom delete bar in or out. Confirming the delete popup shows
 * a loading popup, slides the bar out and runs delete, which removes the checked ids, reloads the
 * list and then dismisses the loading popup.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.plugin.base.analytics.point.parent.SharjahParentPoint
import com.jalnoren.plugin.base.base.BaseBindingFragment
import com.jalnoren.plugin.base.bean.VideoCacheBean
import com.jalnoren.plugin.base.plugins.pao.VideoOlPao
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.parentcenter.adapter.VideoCacheAdapter
import com.jalnoren.plugin.parentcenter.databinding.PcFragmentSpaceVideoBinding
import com.jalnoren.plugin.parentcenter.ui.popup.PCDeletePopup
import com.jalnoren.world.business.base.ui.popup.LoadingPopupManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.KidsSDCardUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorReporter

/**
 * 家长中心 - 空间管理 - 视频缓存
 */
class PcSpaceVideoFragment : BaseBindingFragment<PcFragmentSpaceVideoBinding>() {
    private var adapter: VideoCacheAdapter? = null
    private var moveAnimator: ValueAnimator? = null
    /**
     * Recomputed from scratch by adapterCallback on each call. The delete button does nothing
     * while this is zero.
     */
    private var selectedCount = 0 // 选中的数量
    private val loadingPopup = LoadingPopupManager() // 删除动画加载

    private var deleteMessage = "" // 弹窗提示语

    override fun initBinding(): PcFragmentSpaceVideoBinding =
        PcFragmentSpaceVideoBinding.inflate(layoutInflater)

    override fun initFragment() {
        val bind = binding ?: return
        // Holds the fragment itself, so the anonymous popup callback can reach the host activity
        // through activity.activity.
        val activity = this
        //初始化列表
        val adapter = VideoCacheAdapter().apply {
            // These are placeholder values that initList replaces once the cache list has loaded.
            beans = mutableListOf()
            fragment = adapterCallback
            usedSize = "0M"
            totalSize = "0M"
        }
        bind.rv.layoutManager = LinearLayoutManager(context)
        bind.rv.adapter = adapter
        this.adapter = adapter
        //消费底部栏点击
        bind.bottomLayout.setOnClickListener { }
        //初始化删除提示
        bind.deleteLayout.setOnClickListener {
            // Clicks less than 600 ms after the previous one are dropped, so a double tap cannot
            // open two popups.
            if (KidsClickUtils.isFastViewClick(it, 600L)) return@setOnClickListener
            KidsSoundUtil.playClick()
            if (selectedCount > 0) {
                SharjahParentPoint.trackParentOperation("空间管理tab-视频缓存-点击删除")
                KidsSoundManager.playClickSound()
                PCDeletePopup(
                    requireContext(),
                    deleteMessage,
                    object : PCDeletePopup.CallBack {
                        override fun onDelete() {
                            // The loading popup is shown and the bar is slid out before the
                            // deletion starts. The loading popup is only closed by delete once the
                            // list has been reloaded.
                            loadingPopup.show(activity.activity) //显示loading
                            moveDeleteView(false)
                            delete()
                        }
                    }
                ).show()
            }
        }
        //刷新列表
        initList()
    }

    /**
     * 界面恢复
     */
    override fun onResume() {
        super.onResume()
        // Free space can change while the fragment is in the background, so it is read again on
        // every resume.
        adapter?.totalSize = KidsSDCardUtil.formatSize(KidsSDCardUtil.getAvailableSize())
        adapter?.notifyDataSetChanged()
    }

    /**
     * 读取缓存列表并刷新界面
     */
    private fun initList() {
        lifecycle.coroutineScope.launch {
            val list: MutableList<VideoCacheBean> = VideoOlPao.getVideoOl()?.videoCacheList ?: mutableListOf()
            // Sorts the list by packSize, largest first. For example, sizes 5, 20 and 10 end up in
            // the order 20, 10, 5.
            Collections.sort(list) { o1, o2 -> o2.packSize.compareTo(o1.packSize) }
            // Each describe string is the formatted size, a space, and the last-use date. The date
            // is left blank when useTime is zero or negative, so the string ends with a trailing
            // space.
            list.forEach { item ->
                item.describe = "${KidsSDCardUtil.formatSize(item.packSize)} ${
                    if (item.useTime <= 0L) ""
                    else ErrorReporter.formatDate(item.useTime, SimpleDateFormat("yyyy/MM/dd", Locale.CHINA))
                }"
            }
            // Adds up packSize across all entries, so usedSize is the total size of the cache, not
            // the size of the selected items.
            var sumSize = 0L
            list.forEach { sumSize += it.packSize }
            val usedSize = KidsSDCardUtil.formatSize(sumSize)
            val availableSize = KidsSDCardUtil.formatSize(KidsSDCardUtil.getAvailableSize())
            withContext(Dispatchers.Main) {
                // The view may have been destroyed before loading finished. In that case the
                // result is dropped.
                val bind = binding ?: return@withContext
                val emptyLayout = bind.emptyLayout
                val bottomLayout = bind.bottomLayout
                // An empty list hides both the list and the bottom bar and shows the empty layout
                // instead.
                if (list.isEmpty()) {
                    bind.rv.isVisible = false
                    bottomLayout.isVisible = false
                    emptyLayout.isVisible = true
                } else {
                    bind.rv.isVisible = true
                    bottomLayout.isVisible = true
                    emptyLayout.isVisible = false
                }
                adapter?.apply {
                    this.beans = list
                    notifyDataSetChanged()
                }
                adapter?.usedSize = usedSize
                adapter?.totalSize = availableSize
            }
        }
    }

    /**
     * 删除选中的缓存
     */
    private fun delete() {
        appScope.launch {
            //删除
            val delIds = mutableListOf<String>()
            // Collects the videoId of each bean that is checked in the adapter's current list.
            adapter?.beans?.forEach {
                if (it.isChecked) {
                    delIds.add(it.videoId)
                }
            }
            VideoOlPao.getVideoOl()?.deleteVideoCache(delIds, false)
            //刷新列表
            withContext(Dispatchers.Main) {
                // Reloading builds a fresh list from VideoOlPao, so the deleted entries disappear
                // from the screen.
                initList()
                loadingPopup.dismiss() //关闭loading
            }
        }
    }

    /**
     * 底部删除栏移入（true）或移出（false）
     */
    private fun moveDeleteView(bool: Boolean) {
        lifecycle.coroutineScope.launchOnMain {
            val bind = binding ?: return@launchOnMain
            val bottomLayout = bind.bottomLayout
            // Cancels any running slide first. The new animation starts from the current
            // translationY, so a quick toggle continues from where the bar is instead of jumping.
            moveAnimator?.cancel()
            // Passing true slides the bar up by its full height. Passing false returns it to its
            // resting offset of 0.
            val end = if (bool) -bottomLayout.height.toFloat() else 0F
            moveAnimator =
                ValueAnimator.ofFloat(bottomLayout.translationY, end).apply {
                    addUpdateListener { bottomLayout.translationY = it.animatedValue as Float }
                    duration = 300
                    start()
                }
        }
    }

    //---------------------------------------------------------------------------------------------------
    //region 列表操作
    private val adapterCallback: () -> Unit = {
        selectedCount = 0
        adapter?.beans?.forEach {
            // Counts the checked beans. The bar is shown only while at least one bean is checked.
            if (it.isChecked) selectedCount++
        }
        moveDeleteView(selectedCount > 0)
    }
    //endregion
    //---------------------------------------------------------------------------------------------------
}

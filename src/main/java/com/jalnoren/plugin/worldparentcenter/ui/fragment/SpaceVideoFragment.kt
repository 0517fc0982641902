/*
 * Lists the cached videos from largest to smallest, lets the user check entries and deletes the
 * checked ones after a confirmation popup. The list rows also drive a bottom delete bar that
 * slides into view while anything is checked. initViews builds the adapter with dmInterface as its
 * selection callback, then calls initPackList to load, sort, describe and push the list.
 * dmInterface keeps checkedNum and checkedSizeText current, and the delete button and popup read
 * them. Deletion runs on a worker thread and then posts back through handler to reload the list.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.parentcenter.ContactView
import app.parentcenter.SimpleCallback
import app.support.TabUtils
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.adapter.VideoCacheAdapter
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment
import com.jalnoren.plugin.worldparentcenter.base.BasePresenter
import com.jalnoren.plugin.worldparentcenter.ui.popup.PCDeletePopup
import com.jalnoren.plugins.pao.VideoOlPao
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.SdUtil
import com.jalnoren.utils.sound.KidsSoundManager
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil
import popup.PopupHelper

import java.util.Collections

class SpaceVideoFragment: BaseFragment<ContactView, BasePresenter<ContactView>>() {

    //当前选中的总个数
    var checkedNum : Int = 0
    private var loadingPopup : PopupHelper = PopupHelper()
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * all view work from background code is posted through it.
     */
    private var handler : Handler = Handler()
    var valueAnimator: ValueAnimator? = null
    var mAdapter: VideoCacheAdapter? = null
    //选中项的总大小
    var checkedSizeText = ""


    /**
     * Hides the bar first, collects the videoId of every checked bean, and deletes those entries
     * off the main thread.
     */
    fun deleteSonPackageFile(){
        loadingPopup.show(activity)
        var thread : Thread = object : Thread(){
            override fun run() {
                moveDeleteView(false)
                val deleteIds : MutableList<String> = mutableListOf()

                mAdapter?.items?.run {
                    for (bean : VideoCacheBean in this){
                        if (bean.isChecked) {
                            deleteIds.add(bean.videoId)
                        }
                    }
                }
                VideoOlPao.deleteVideoCache(deleteIds, false)
                // initPackList touches views, so it must run on the handler's thread; reloading
                // drops deleted rows and recomputes the sizes.
                handler.post {//切换到主线程更新界面
                    initPackList()
                    loadingPopup.dismiss()
                }
            }
        }
        thread.start()
    }

    //加载视频缓存列表并刷新界面
    fun initPackList() {
        // A null result becomes an empty list, so the code below shows the no-data view instead of
        // failing.
        val packList : MutableList<VideoCacheBean>? = VideoOlPao.getVideoCacheList() ?: arrayListOf()
        //按大小从大到小排序
        Collections.sort(packList,object : Comparator<VideoCacheBean>{
            override fun compare(first: VideoCacheBean, second: VideoCacheBean): Int {
                return if (first.packSize < second.packSize){
                    1
                } else if (first.packSize > second.packSize){
                    -1
                } else{
                    0
                }
            }
        })
        for (bean : VideoCacheBean in packList?: listOf()){
            // Builds describe as the formatted size followed by the formatted use time, with a
            // size label in front only in the non-international build.
            if (ProjectUtil.isInternationalApp()){
                bean.describe = "${SdUtil.getFormatSize(bean.packSize)} ${TabUtils.formatDate(bean.useTime)}"
            }else{
                bean.describe = "大小: ${SdUtil.getFormatSize(bean.packSize)} ${TabUtils.formatDate(bean.useTime)}"
            }
        }
        // With no entries, the list and the bottom bar are hidden and rel_nodata is shown instead.
        if (packList?.size == 0) {
            findViewById<View>(R.id.recy_view)?.visibility = View.GONE
            findViewById<View>(R.id.rel_bttom)?.visibility = View.GONE
            findViewById<View>(R.id.rel_nodata)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.recy_view)?.visibility = View.VISIBLE
            findViewById<View>(R.id.rel_bttom)?.visibility = View.VISIBLE
            findViewById<View>(R.id.rel_nodata)?.visibility = View.GONE
        }
        mAdapter?.setData(packList ?: listOf())
        // usedSize is the sum over all cached entries, checked or not, while totalSize shows the
        // free space reported for the SD card.
        var totalSize: Long = 0
        for (bean: VideoCacheBean in packList ?: listOf()) {
            totalSize += bean.packSize
        }
        mAdapter?.usedSize = SdUtil.getFormatSize(totalSize)
        mAdapter?.totalSize = (SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte()))
    }


    override fun initViews() {
        //先用空列表创建 adapter，数据由 initPackList() 通过 setData() 填充
        val videoList : MutableList<VideoCacheBean> = mutableListOf()
        var activity = requireContext()
        mAdapter = VideoCacheAdapter(activity, videoList, dmInterface)
        findViewById<RecyclerView>(R.id.recy_view)?.run {
            layoutManager = LinearLayoutManager(this@SpaceVideoFragment.context)
            adapter = mAdapter
        }

        // Setting even an empty listener makes the bar clickable, so taps on it do not reach the
        // views behind it.
        findViewById<View>(R.id.rel_bttom).setOnClickListener {
            //占位
        }
        findViewById<View>(R.id.rel_delete)?.setOnClickListener {
            // Ignores rapid repeat taps, and does nothing while checkedNum, which dmInterface
            // maintains, is zero.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (checkedNum <= 0) return@setOnClickListener

            KidsSoundManager.getInstance().playClick()
            // The popup shows the checked size, and only onConfirm starts deletion.
            PCDeletePopup(context, checkedSizeText, object : PCDeletePopup.CallBack {
                override fun onCancel() {

                }

                override fun onConfirm() {
                    deleteSonPackageFile()
                }

            }).show()
        }

        //列表刷新
        initPackList()
    }

    //列表选中状态变化回调：统计选中个数和大小，并显示或隐藏底部删除栏
    var dmInterface: SimpleCallback = SimpleCallback {
        // Recounts from scratch on every change: checked items of 100 and 50 bytes give checkedNum
        // 2 and a formatted 150-byte checkedSizeText.
        mAdapter?.let { adapter ->
            checkedNum = 0
            var num: Long = 0
            for (bean: VideoCacheBean in adapter.items) {
                if (bean.isChecked) {
                    ++checkedNum
                    num += bean.packSize
                }
            }
            checkedSizeText = SdUtil.getFormatSize(num)
            if (!ProjectUtil.isInternationalApp()) {
                val tv = findViewById<TextView>(R.id.tv_delete)
                tv?.text = "一键清理(${checkedNum}个，${checkedSizeText})"
            }
            // Any nonzero count slides the bar up, and zero slides it back down.
            var isMove = if (checkedNum == 0) false else true
            moveDeleteView(isMove)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pc_fragment_space_video)
        //数据初始化
        initializationData()
    }

    override fun onResume() {
        super.onResume()
        // Free space may have changed while the fragment was away, so it is re-read and the rows
        // are redrawn.
        refreshSDAvailableSizeByte()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshSDAvailableSizeByte() {
        mAdapter?.let {
            it.totalSize = (SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte()))
            it.notifyDataSetChanged()
        }
    }


    /**
     * 移动删除RL
     */
    private fun moveDeleteView(isMove: Boolean) {
        handler.post {//切换到主线程执行动画
            val relativeLayout = findViewById<RelativeLayout>(R.id.rel_bttom)?:return@post

            // Any running animation is cancelled first, and the new one starts from the current
            // translationY, so the bar does not jump.
            valueAnimator?.cancel()
            // Moving up targets minus the bar's height. For example, a 120-pixel bar animates from
            // its current translationY to -120 over 300 ms, and 0 returns it to rest.
            val `val` = if (isMove) -relativeLayout.height.toFloat() else 0f
            valueAnimator = ValueAnimator.ofFloat(relativeLayout.translationY, `val`)
            valueAnimator?.addUpdateListener { animation ->
                relativeLayout.translationY = animation.animatedValue as Float
            }
            valueAnimator?.duration = 300
            valueAnimator?.start()
        }
    }

    companion object {
        fun newInstance(): SpaceVideoFragment {
            return SpaceVideoFragment()
        }
    }

    /**
     * 实例化P层
     */
    override fun initPresenter(): BasePresenter<ContactView>? {
        // No presenter is created for this fragment.
        return null
    }
}

/*
 * Lists downloaded child packages with checkboxes, shows used and free storage, and deletes the
 * checked packages. The presenter loads data and calls back initPackList and initPackSize, which
 * post to the handler before touching views. Each check change runs dmInterface, which recounts
 * the selection and slides the bottom delete bar in or out through moveDeleteView. Confirming the
 * delete popup removes the checked games on a worker thread, reloads the list and posts a
 * RefreshRecent event.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parentcenter.SimpleCallback
import app.parentcenter.SonPackageCallback
import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.adapter.DownloadAdapter
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment
import com.jalnoren.plugin.worldparentcenter.bean.SonPackageBean
import com.jalnoren.plugin.worldparentcenter.ui.popup.PCDeletePopup
import com.jalnoren.plugin.worldparentcenter.ui.presenter.DownloadManagerPresenter
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.SdUtil
import com.jalnoren.utils.rxbus.KidsRxBus
import com.jalnoren.utils.rxbus.event.WorldHomeEvent
import com.jalnoren.utils.sound.KidsSoundManager
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil
import popup.PopupHelper

/**
 * des 下载管理：子包管理
 */

class SpacePackageFragment : BaseFragment<SonPackageCallback, DownloadManagerPresenter>(),
    SonPackageCallback {
    /**
     * Created in initViews with an empty list. Every later use goes through ?., so calls made
     * before that do nothing.
     */
    var mAdapter: DownloadAdapter? = null
    private val loadingPopup = PopupHelper()
    /**
     * Bound to the thread that constructs the fragment. Presenter callbacks and the worker thread
     * post here so that view work runs on that thread.
     */
    private val handler = Handler()
    /**
     * Formatted total size of the checked packages, recomputed by dmInterface and shown in the
     * delete popup.
     */
    var checkedSizeText: String = ""

    /**
     * 选中游戏的个数
     */
    var checkedNum = 0
    /**
     * Kept so that a running slide can be cancelled before a new one starts.
     */
    var valueAnimator: ValueAnimator? = null

    companion object {
        fun newInstance(): SpacePackageFragment {
            return SpacePackageFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pc_fragment_space_package)
        initializationData()
        presenter.initSonPackageData()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads free space on each resume so the figure is current whenever the screen returns.
        refreshSDAvailableSizeByte()
    }

    override fun initPresenter(): DownloadManagerPresenter {
        return DownloadManagerPresenter(this)
    }


    override fun initViews() {
        val holder = getHolderFrame()
        val data: MutableList<SonPackageBean> = arrayListOf()
        mAdapter = DownloadAdapter(
            holder.context,
            data,
            dmInterface
        )
        val recyclerView = getHolderFrame().findViewById<RecyclerView>(R.id.pc_recy_view)
        recyclerView.layoutManager = LinearLayoutManager(holder.context)
        recyclerView.adapter = mAdapter

        // The empty listener makes the bar clickable, so taps on it are consumed instead of
        // reaching views beneath.
        getHolderFrame().findViewById<View>(R.id.rel_bttom)
            .setOnClickListener { }
        getHolderFrame().findViewById<View>(R.id.rel_delete)
            .setOnClickListener {
                if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
                // Ignores double taps and taps made while nothing is checked.
                if (checkedNum <= 0) return@setOnClickListener

                //点击删除
                KidsSoundManager.getInstance().playClick()
                PCDeletePopup(holder.context,
                    checkedSizeText, object : PCDeletePopup.CallBack {
                        override fun onCancel() {

                        }

                        override fun onConfirm() {
                            deleteSonPackageFile()
                        }
                    }).show()
            }
    }

    override fun initPackList(list: MutableList<SonPackageBean>) {
        handler.post {
            val holder = getHolderFrame()
            val mRecyclerView = holder.findViewById<View>(R.id.pc_recy_view)
            val bttomLayout = holder.findViewById<View>(R.id.rel_bttom)
            val iv_no_data_tip = holder.findViewById<View>(R.id.iv_no_data_tip)
            // An empty list hides the list and the delete bar and shows the no-data tip instead.
            if (list.size == 0) {
                mRecyclerView.visibility = View.GONE
                bttomLayout.visibility = View.GONE
                iv_no_data_tip.visibility = View.VISIBLE
            } else {
                mRecyclerView.visibility = View.VISIBLE
                bttomLayout.visibility = View.VISIBLE
                iv_no_data_tip.visibility = View.GONE
            }

            mAdapter?.setData(list)
        }
    }

    override fun initPackSize(dataSize: String) {
        // Delayed by 500 ms. The free-space figure is read from SdUtil at the moment the runnable
        // runs.
        handler.postDelayed(Runnable {
            // 已用空间
            mAdapter?.run {
                usedSize = dataSize
                totalSize = (SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte()))
                notifyDataSetChanged()
            }

        }, 500)
    }

    /**
     * Runs on each check change and recounts from scratch. For example, two checked packages of
     * 100 and 250 bytes give checkedNum 2 and checkedSize 350, which is then formatted into
     * checkedSizeText.
     */
    var dmInterface: SimpleCallback = SimpleCallback {
        mAdapter?.run {
            checkedNum = 0
            var checkedSize: Long = 0
            for (listBean in this.sonPackages) {
                if (listBean.isChecked) {
                    checkedNum++
                    checkedSize += listBean.packSize
                }
            }
            checkedSizeText = SdUtil.getFormatSize(checkedSize)

            // The delete label's count and size text is set only when ProjectUtil reports a
            // non-international app.
            if (!ProjectUtil.isInternationalApp()) {
                (findViewById(R.id.tv_delete) as TextView?)?.run {
                    text = "一键清理${"(" + checkedNum + "个，" + checkedSizeText + ")"}"
                }
            }

            // The bar slides up while anything is checked and back down when nothing is.
            moveDeleteView(checkedNum != 0)
        }
    }

    /**
     * 刷新SD卡可用空间
     */
    fun refreshSDAvailableSizeByte() {
        mAdapter?.run {
            val sdAvailableSizeByte = SdUtil.getSDAvailableSizeByte()
            val formatSize = SdUtil.getFormatSize(sdAvailableSizeByte)
            totalSize = formatSize
            notifyDataSetChanged()
        }
    }

    /**
     * 删除子包文件
     */
    private fun deleteSonPackageFile() {
        loadingPopup.show(activity)
        // Deletion runs off the handler's thread. moveDeleteView can be called here because it
        // posts its view work to the handler.
        Thread {
            moveDeleteView(false)
            // Idents of the checked packages are collected before deleting, and the list is then
            // reloaded through the presenter.
            val idents: MutableList<String> = arrayListOf()
            mAdapter?.run {
                for (packageBean in sonPackages) {
                    if (packageBean.isChecked) {
                        idents.add(packageBean.gameInfo.ident)
                    }
                }
            }
            WorldGameManager.getInstance().deleteGameList(idents)
            presenter.initSonPackageData()

            // Dismissing the popup and posting the event go back through the handler.
            handler.post {
                loadingPopup.dismiss()
                KidsRxBus.post(WorldHomeEvent(WorldHomeEvent.Action.RefreshRecent))
            }

        }.start()
    }

    /**
     * Cancels any running slide, then animates translationY from its current value. The target is
     * minus the bar's height when isCanClick is true and 0 otherwise, so a 120 px bar moves to
     * -120 over 300 ms. Returns early if the bar is not found.
     */
    private fun moveDeleteView(isCanClick: Boolean) {
        handler.post {
            valueAnimator?.run {
                cancel()
            }
            val layout: View = findViewById(R.id.rel_bttom)
                ?: return@post
            val moveY: Float = if (isCanClick) {
                (-layout.height).toFloat()
            } else {
                0f
            }
            valueAnimator = ValueAnimator.ofFloat(layout.translationY, moveY)
            valueAnimator?.run {
                addUpdateListener { v ->
                    val translationY = v.animatedValue as Float
                    layout.translationY = translationY
                }
                duration = 300
                start()
            }
        }
    }
}

/*
 * Lists downloaded games with their size and either the last open date or a not-installed label,
 * shows used against total storage, and lets the parent delete selected entries. initPackageData
 * builds the rows on the IO dispatcher, then on the main thread pushes them and the size texts
 * into DownloadAdapter and switches between the list and the empty image. The delete button opens
 * a confirmation popup when selectedCount is above zero. Confirming shows a loading popup, slides
 * the bottom bar back to rest and runs delete(), which removes the marked games and reloads the
 * list.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.plugin.base.analytics.point.parent.SharjahParentPoint
import com.jalnoren.plugin.base.base.BaseBindingFragment
import com.jalnoren.plugin.base.gamecore.WorldGameManager
import com.jalnoren.plugin.base.plugins.pao.WorldPao
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.DownloadAdapter
import com.jalnoren.plugin.parentcenter.bean.GameItem
import com.jalnoren.plugin.parentcenter.databinding.PcFragmentSpacePackageBinding
import com.jalnoren.plugin.parentcenter.ui.popup.PCDeletePopup
import com.jalnoren.world.business.base.ui.popup.LoadingPopupManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.KidsSDCardUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.android.base.BBModuleManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PcSpacePackageFragment : BaseBindingFragment<PcFragmentSpacePackageBinding>() {

    private var downloadAdapter: DownloadAdapter? = null
    /**
     * Gates the delete popup: at zero, tapping delete only plays the click sound. selectedSize is
     * the text handed to the popup.
     */
    private var selectedCount = 0
    /**
     * Kept so moveDeleteView can cancel a slide that is still running before starting the next
     * one.
     */
    private var deleteAnimator: ValueAnimator? = null
    private val loadingPopup = LoadingPopupManager()
    private var selectedSize = ""

    override fun createBinding(): PcFragmentSpacePackageBinding =
        PcFragmentSpacePackageBinding.inflate(layoutInflater)

    /**
     * Fills the adapter with an empty list and "0M" size texts so the list can draw before
     * initPackageData's background load replaces them.
     */
    override fun initFragment() {
        binding?.apply {
            rv.layoutManager = LinearLayoutManager(context)
            downloadAdapter = DownloadAdapter().apply {
                this.items = arrayListOf()
                this.onItemActionListener = adapterListener
                this.usedSize = "0M"
                this.totalSize = "0M"
            }
            rv.adapter = downloadAdapter

            // A listener that does nothing still consumes taps on the bar, so they do not reach
            // the list underneath.
            bottomLayout.setOnClickListener { }
            deleteLayout.setOnClickListener {
                // Ignores repeat taps on the same view within 600 ms.
                if (KidsClickUtils.isFastViewClick(it, 600L)) return@setOnClickListener
                KidsSoundUtil.playClick()
                if (selectedCount > 0) {
                    SharjahParentPoint.trackParentOperation("空间管理tab-下载APP-点击删除")
                    KidsSoundManager.playClickSound()
                    // The loading popup shown on confirm is dismissed at the end of delete().
                    PCDeletePopup(requireContext(), selectedSize, object : PCDeletePopup.CallBack {
                        override fun onDelete() {
                            loadingPopup.show(activity)
                            moveDeleteView(false)
                            delete()
                        }
                    }).show()
                }
            }
        }
        initPackageData()
    }

    /**
     * A row's visible flag marks it for deletion, and each marked game's ident is collected.
     * initPackageData only launches its own coroutine and returns, so the loading popup can close
     * before the reloaded list arrives.
     */
    private fun delete() {
        appScope.launch {
            var deleteList = arrayListOf<String>()
            downloadAdapter?.items?.forEach {
                if (it.visible) {
                    deleteList.add(it.gameInfo.ident)
                }
            }
            WorldGameManager.getInstance().deleteGames(deleteList, true)
            initPackageData()
            withContext(Dispatchers.Main) {
                loadingPopup.dismiss()
                WorldPao.getWorld()?.refreshRecentData()
            }
        }
    }

    /**
     * Reads the game list fresh on each call. Every rebuilt row starts with visible false, so any
     * marks are cleared on reload.
     */
    private fun initPackageData() {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val items: ArrayList<GameItem> = ArrayList()
            var totalSize = 0L
            for (gameInfo in WorldGameManager.getInstance().gameList) {
                // Entries whose gameAndVideoBean type is 5 never appear and add nothing to the
                // used size.
                if (gameInfo.gameAndVideoBean?.type == 5) {
                    continue
                }
                var packageBean = GameItem()
                packageBean.visible = false
                packageBean.title = ""
                packageBean.gameInfo = gameInfo
                // Zero-size games are dropped here, before they add to totalSize, so the used
                // figure counts only listed rows.
                if (gameInfo.size == 0L) continue
                totalSize += gameInfo.size
                if (WorldGameManager.getInstance().isInstalled(gameInfo.ident)) {
                    val sizeText = KidsSDCardUtil.formatSize(gameInfo.size)
                    var openDate = ""
                    val openTime = gameInfo.openTime
                    // An openTime of 0 or less leaves the date blank, so the title is the size
                    // followed by four spaces. A positive epoch-millisecond value prints as
                    // year/month/day.
                    if (openTime > 0L) {
                        openDate = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(Date(openTime))
                    }
                    packageBean.title = sizeText + "    " + openDate
                } else {
                    packageBean.title = KidsSDCardUtil.formatSize(gameInfo.size) +
                            "    " + BBModuleManager.getContext().getString(R.string.pc_download_resource_uninstall)
                }
                items.add(packageBean)
            }

            val usedSize = KidsSDCardUtil.formatSize(totalSize)
            // The adapter's totalSize text comes from getTotalSpace, formatted the same way as the
            // used size.
            val sdCardSize = KidsSDCardUtil.getTotalSpace()
            val availableSize = KidsSDCardUtil.formatSize(sdCardSize)
            withContext(Dispatchers.Main) {
                downloadAdapter?.usedSize = usedSize
                downloadAdapter?.totalSize = availableSize
                downloadAdapter?.notifyDataSetChanged()
                binding?.apply {
                    // With no rows, the list and bottom bar are hidden and the empty image is
                    // shown, so delete cannot be reached.
                    if (items.isEmpty()) {
                        rv.visibility = View.GONE
                        bottomLayout.visibility = View.GONE
                        emptyIv.visibility = View.VISIBLE
                    } else {
                        rv.visibility = View.VISIBLE
                        bottomLayout.visibility = View.VISIBLE
                        emptyIv.visibility = View.GONE
                    }
                    downloadAdapter?.items = items
                    downloadAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the total-space text is refreshed on resume; the rows keep what the last
        // initPackageData call produced.
        downloadAdapter?.totalSize = KidsSDCardUtil.formatSize(KidsSDCardUtil.getTotalSpace())
        downloadAdapter?.notifyDataSetChanged()
    }

    // Slides the bottom bar up by its own height when shown, back to its resting place otherwise.
    private fun moveDeleteView(isShow: Boolean) {
        launchOnMain(lifecycle.coroutineScope) {
            binding?.apply {
                val bottom = bottomLayout
                // Cancels any running slide first. The new animator starts from the current
                // translationY, so an interrupted slide carries on without jumping.
                deleteAnimator?.cancel()
                // The negative height lifts the bar by its own height, and 0 returns it to where
                // the layout placed it.
                val value = if (isShow) -bottom.height.toFloat() else 0F
                val deleteAnimator = ValueAnimator.ofFloat(
                    bottom.translationY,
                    value,
                )
                // The local animator shadows the field, so the field is assigned through the outer
                // this.
                this@PcSpacePackageFragment.deleteAnimator = deleteAnimator
                deleteAnimator.addUpdateListener { animation ->
                    bottom.translationY = animation.animatedValue as Float
                }
                deleteAnimator.setDuration(300L)
                deleteAnimator.start()
            }
        }
    }

    /**
     * Set when the fragment is constructed, so it already exists when initFragment hands it to the
     * adapter. A row click does nothing here.
     */
    private val adapterListener = object : ItemActionListener<GameItem> {
        override fun onItemClick(item: GameItem) {

        }
    }
}

/*
 * Shows the DIY tab: a list with one entry per configured DIY item followed by a model item and a
 * sticker item, plus a button that opens the user's paints. The list is laid out and first filled
 * in onBindViewAttachedRoot. It is refilled on each APP_GLOBAL_CONFIG event observed from onCreate
 * until onDestroy unregisters. The button's visibility follows DrawRecordManager's diyPaintsState,
 * collected while the lifecycle is resumed. A show point is reported on every resume.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.app.inithelper.config.DiyConfigBean
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setViewVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.databinding.ColorFragmentMainDiyBinding
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.item.ColorDiyItem
import com.ralbetec.jalnoren.color.ui.activity.diy.DiyMyPaintsActivity
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorDiyAdapter
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.taldavex.magina.autolayout.AutoLayout
import unnamed.ClickSoundPlayer
import unnamed.WindowInsetsListener

class ColorMainDiyFragment : BaseOnceBindingFragment<ColorFragmentMainDiyBinding>() {

    /**
     * Held for the fragment's whole life and attached to rvList in onBindViewAttachedRoot;
     * loadDiyItems always submits to this instance.
     */
    private val adapter = ColorDiyAdapter()

    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentMainDiyBinding {
        return ColorFragmentMainDiyBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment as the observer key, so the unregister in onDestroy removes it.
        KidsRxBus.observeEvent(this, KidsEvent.APP_GLOBAL_CONFIG) {
            loadDiyItems()
        }
    }

    override fun onDestroy() {
        KidsRxBus.unregister(this)
        super.onDestroy()
    }


    /**
     * The show event is reported each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        val point = AiolosPoint(AiolosEvent.DIY_ENTRY_SHOW)
        point.pageName = "模特"
        point.extra = "default"
        point.report()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnToMyDressUp.setOnClickListener { v: View ->
            if (ClickUtils.isFastClick(v, 800)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.playClickSound(v)
            requireActivity().apply {
                // A failed launch is only logged, so the user stays on this tab.
                try {
                    startActivity(
                            Intent(
                                    this,
                                    DiyMyPaintsActivity::class.java
                            )
                    )
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
            }
        }

        // If the activity has no WindowInsetsOwner, nothing is observed; otherwise observation is
        // bound to the view lifecycle.
        WindowInsetsOwner.getOwner(requireActivity())?.observeGestureInsets(
            viewLifecycleOwner,
            WindowInsetsListener(this, 2)
        )

        // Each Boolean emitted by diyPaintsState sets the button's visibility through
        // setViewVisible.
        lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED) {
            DrawRecordManager.getInstance().diyPaintsState.collect {
                binding.btnToMyDressUp.apply { setViewVisible(this, it) }
            }
        }
    }

    override fun onBindViewAttachedRoot() {
        with(binding.rvList) {
            adapter = this@ColorMainDiyFragment.adapter
            // Only the top padding differs: scaled 150 when the screen ratio is above 0.9, else
            // 155 on a long screen, else 182, plus the notch height. For example, a ratio of 1.0
            // gets 150 even on a long screen, because the first branch wins.
            if (AutoLayout.getScreenRatio() > 0.9) {
                setPadding(
                    scaleInt(30),
                    scaleInt(150) + NotchScreenUtil.getNotchHeight(requireContext()),
                    scaleInt(30),
                    scaleInt(200)
                )
            } else if (KidsUIUtil.isLongScreen()) {
                setPadding(
                    scaleInt(30),
                    scaleInt(155) + NotchScreenUtil.getNotchHeight(requireContext()),
                    scaleInt(30),
                    scaleInt(200)
                )
            } else {
                setPadding(
                    scaleInt(30),
                    scaleInt(182) + NotchScreenUtil.getNotchHeight(requireContext()),
                    scaleInt(30),
                    scaleInt(200)
                )
            }
            layoutManager = LinearLayoutManager(context).also {
                it.orientation = RecyclerView.VERTICAL
            }
        }

        // The listener is given this fragment, so item clicks are handled with access to it.
        adapter.setOnItemClickListener(MainItemClickListener(this, 2))

        // First fill of the list; later fills come from the APP_GLOBAL_CONFIG observer.
        loadDiyItems()
    }


    private fun loadDiyItems() {
        val initHelper = ConfigInitHelper.getInstance()
        // The config is parsed only while configList is null. Later calls reuse the cached list as
        // long as it stays non-null.
        if (null == initHelper.configList) {
            // 解析全局配置
            initHelper.configList = initHelper.getConfigList(
                DiyConfigBean::class.java,
                "diyConfig"
            )
        }
        val list = mutableListOf<ColorDiyItem>()
        // Each config entry adds one OtherItem with null images and title. Only the number of
        // entries changes the list.
        initHelper.configList.forEach {
            list.add(
                ColorDiyItem.OtherItem(
                    bannerImage = null,
                    bannerAnimateImage = null,
                    title = null
                )
            )
        }
        // Model and sticker items are always appended last, in a new list instance. For example, 3
        // config entries submit 5 items: 3 OtherItems, then ModelItem, then StickerItem.
        val newList = ArrayList(list)
        newList.add(ColorDiyItem.ModelItem())
        newList.add(ColorDiyItem.StickerItem())

        adapter.submitList(newList)
    }
}

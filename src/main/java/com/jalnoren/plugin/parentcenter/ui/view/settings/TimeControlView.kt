/*
 * A settings panel for a use-time limit, with an on/off switch and two seek bars for allowed use
 * time and rest time. Each bar's position is an index into the label and value lists of
 * RestDataHelper. initView restores the switch state and bar positions from RestDataHelper and
 * then attaches the listeners. onClick flips the switch, saves it both to the cached field and to
 * the stored key, and shows or hides the bars. Each bar movement is forwarded by index to
 * ActivityTracker.
 */
package com.jalnoren.plugin.parentcenter.ui.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.base.analytics.point.parent.SharjahParentPoint
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcViewTimeControlBinding
import com.jalnoren.world.business.base.module.rest.RestDataHelper
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyRest
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * 时间控制
 */
class TimeControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = defaultMode
) : BaseBindingSettingView<PcViewTimeControlBinding>(context, attrs, defStyleAttr), View.OnClickListener {
    companion object {
        private const val defaultMode = 0
    }

    override fun createBinding(): ViewBinding {
        val rootView = LayoutInflater.from(context).inflate(R.layout.pc_view_time_control, this, false)
        addView(rootView)
        return PcViewTimeControlBinding.bind(rootView)
    }

    /**
     * Disabling locks both seek bars and hides their container and the bottom divider; enabling
     * reverses all four.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding.apply {
            endSeekBar.isEnabled = enabled
            startSeekBar.isEnabled = enabled
            bottomDivider.visibility = if (enabled) VISIBLE else GONE
            containerLayout.visibility = if (enabled) VISIBLE else GONE
        }
    }

    override fun onClick(view: View) {
        // The image's selected state is the switch value itself; it is flipped first and then read
        // back as the new setting.
        binding.imageView.isSelected = !binding.imageView.isSelected
        val result = binding.imageView.isSelected
        KidsLog.logDebug(KidsLogTag.Parent, "【时间控制】开关被修改，保存开关状态 = %s", result)
        RestDataHelper.cachedUseTimeEnable = result
        BusinessSpKeyRest.UseTimeEnable.set(result)
        setControlsEnabled(result)
        SharjahParentPoint.trackParentOperation("设置tab-计时器")
    }

    override fun initView() {
        super.initView()

        binding.endSeekBar.setStr(RestDataHelper.useTimeLabels)
        binding.startSeekBar.setStr(RestDataHelper.restTimeLabels)
        // Progress becomes the index whose value equals the saved setting. For example, with
        // values 30, 60, 90 and a setting of 60, progress would be 1. A later duplicate would
        // overwrite an earlier match, and with no match progress keeps its default.
        RestDataHelper.useTimeValues.forEachIndexed { index, value ->
            if (value == RestDataHelper.getUseTimeSetting()) {
                KidsLog.logDebug(KidsLogTag.Parent, "【时间控制】本地设置使用时长为 = %s", value)
                binding.endSeekBar.progress = index
            }
        }
        RestDataHelper.restTimeValues.forEachIndexed { index, value ->
            if (value == RestDataHelper.getRestTimeSetting()) {
                KidsLog.logDebug(KidsLogTag.Parent, "【时间控制】本地设置休息时长为 = %s", value)
                binding.startSeekBar.progress = index
            }
        }

        var enabled = RestDataHelper.isUseTimeEnabled()
        binding.imageView.isSelected = enabled
        setControlsEnabled(enabled)

        // Listeners are attached only after progress is restored, so the restore above does not
        // trigger them. After that, every change, whether made by the user or not, passes the new
        // index on.
        binding.endSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                ActivityTracker.ControlUseTime.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.startSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                ActivityTracker.ControlRestTime.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.apply {
            switchLayout.setOnClickListener(this@TimeControlView)
            imageView.setOnClickListener(this@TimeControlView)
        }
        // Lets children draw outside this view's padding and bounds.
        clipToPadding = false
        clipChildren = false
    }
}

/*
 * Shows a keypad on which the user types a birth year. On each input event the text is turned into
 * an age by subtracting it from the current year, and the age is passed to the hosting
 * VerifyActivity. The close button reports a failed verification through VerifyResultHelper.
 * During construction the view also colours the birth-year phrase in the title, replaces the title
 * with a network tip in scene 1, mirrors the close icon for right-to-left layouts and reports a
 * display event. The view must be created with a VerifyActivity context, because the context is
 * cast to it.
 */
package com.ralbetec.jalnoren.verify.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.jalnoren.business.verify.R
import com.jalnoren.business.verify.databinding.VerifyViewAgeBinding
import com.jalnoren.world.business.base.util.analysis.ad.SharjahVerifyPoint
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.ralbetec.jalnoren.verify.activity.VerifyActivity
import com.ralbetec.jalnoren.verify.core.VerifyResultHelper
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

import java.util.Calendar

import kotlin.jvm.JvmOverloads

/**
 * 年龄验证布局
 */
class AgeVerifyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read once when the view is built, and every later age is computed from this value.
     */
    private val currentYear: Int

    companion object {
        const val initialFlag = 0
    }

    init {
        val binding = VerifyViewAgeBinding.inflate(LayoutInflater.from(context), this, true)
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)

        // Empty or non-numeric input returns early without calling the activity. For example, a
        // birth year 10 below currentYear gives age 10, and a year after currentYear gives a
        // negative age, which is passed on unchanged.
        binding.verifyInputText.setOnInputListener { input ->
            // 按输入的出生年份计算年龄，交给验证页面判断
            val birthYear = input.toString().toIntOrNull() ?: return@setOnInputListener
            (context as VerifyActivity).onAgeInput(currentYear - birthYear)
        }

        // One listener is shared by the ten digit keys and the delete key and picks the action by
        // view id; any other id does nothing.
        val layoutClickListener = View.OnClickListener { view ->
            val input = binding.verifyInputText
            when (view.id) {
                R.id.layout_number_one -> input.addNumber(1)
                R.id.layout_number_two -> input.addNumber(2)
                R.id.layout_number_three -> input.addNumber(3)
                R.id.layout_number_four -> input.addNumber(4)
                R.id.layout_number_five -> input.addNumber(5)
                R.id.layout_number_six -> input.addNumber(6)
                R.id.layout_number_seven -> input.addNumber(7)
                R.id.layout_number_eight -> input.addNumber(8)
                R.id.layout_number_nine -> input.addNumber(9)
                R.id.layout_number_zero -> input.addNumber(0)
                R.id.layout_delete_input -> input.deleteNumber()
            }
        }
        // 数字按键
        binding.layoutNumberOne.setOnClickListener(layoutClickListener)
        binding.layoutNumberTwo.setOnClickListener(layoutClickListener)
        binding.layoutNumberThree.setOnClickListener(layoutClickListener)
        binding.layoutNumberFour.setOnClickListener(layoutClickListener)
        binding.layoutNumberFive.setOnClickListener(layoutClickListener)
        binding.layoutNumberSix.setOnClickListener(layoutClickListener)
        binding.layoutNumberSeven.setOnClickListener(layoutClickListener)
        binding.layoutNumberEight.setOnClickListener(layoutClickListener)
        binding.layoutNumberNine.setOnClickListener(layoutClickListener)
        binding.layoutNumberZero.setOnClickListener(layoutClickListener)
        // 删除按键
        binding.layoutDeleteInput.setOnClickListener(layoutClickListener)
        // 关闭按钮
        binding.closeIv.setOnClickListener {
            // Closing counts as a failure: the game gets "-1" for scenes 1 and 3, the callback's
            // onFail runs and the verify page finishes.
            VerifyResultHelper.onFail()
        }



        // If the formatted title lacks birthYearText, indexOf returns -1 and setSpan throws, so the
        // catch leaves titleTv2 without this text.
        try {
            val birthYearText = context.getString(R.string.verify_age_title_birth_year)
            // The birth-year text is put into the title format and then found again with indexOf,
            // so that exactly that range gets the colour.
            val titleText = context.getString(R.string.verify_age_title_2, birthYearText)
            // The span covers [startIndex, startIndex + length) in a fixed ARGB colour; with the
            // inclusive-exclusive flag, text inserted at the start takes the colour and text
            // inserted at the end does not.
            val spannableString = SpannableString(titleText)
            // 检索标题中出生年份文字的位置
            val startIndex = titleText.indexOf(birthYearText)
            // 开始设置颜色,spannableString: 操作的对象
            spannableString.setSpan(
                ForegroundColorSpan(0xFF13AEFE.toInt()),
                startIndex,
                startIndex + birthYearText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.titleTv2.text = spannableString
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null verifyParam leaves the coloured title in place.
        val activity = context as VerifyActivity
        val verifyParam = activity.verifyParam
        if (verifyParam != null) {
            // 如果是网络拉起
            if (verifyParam.verifyScene == 1) {
                // This runs after the span code, so in scene 1 the coloured title is replaced by
                // the plain network tip.
                binding.titleTv2.setText(R.string.verify_network_tip)
            }
        }
        // rtl 特殊处理
        if (KidsUIUtil.isRtl(context)) {
            // Flips the close icon horizontally so it points the right way in right-to-left
            // layouts.
            binding.closeIv.scaleX = -1f
        }
        // Reported once for each constructed view, with a fixed label.
        SharjahVerifyPoint.reportOperation("\u5f39\u7a97\u5c55\u793a")
    }
}

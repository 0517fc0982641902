/*
 * Shows a multiplication question with two single-digit factors and six tappable two-digit
 * answers, and reports the outcome to VerifyResultHelper. The constructor inflates the layout,
 * picks the factors, builds the answer set and wires the listeners, leaving all state in fields
 * that checkResult reads later. A tap shows the chosen answer, blocks further taps through
 * running, and posts a delayed callback that calls onSuccess or onFail. cancel reports a failure,
 * and detaching drops any pending callback.
 */
package com.ralbetec.jalnoren.verify.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.business.verify.R
import com.jalnoren.business.verify.databinding.VerifyViewMultiBinding
import com.ralbetec.jalnoren.verify.core.VerifyResultHelper
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import kotlin.math.sqrt

/**
 * 乘法答题组件
 */
class MultiVerifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set once by cancel; after that, taps are ignored and cancel returns at once.
     */
    private var cancelled = false

    private val binding: VerifyViewMultiBinding

    private val handler = Handler(Looper.getMainLooper())

    /**
     * True from a tap until its delayed report runs, so a second tap in that window is ignored.
     */
    private var running = false

    // 题目数
    private var questionNumbers: IntArray? = null

    // 8个结果的值
    private lateinit var resultNumbers: IntArray

    private var checkRunnable: Runnable? = null

    /**
     * Indexed by digit 0..9; every shown number is built from one or two of these images.
     */
    private val numberDrawables = intArrayOf(
        R.drawable.verify_number_0,
        R.drawable.verify_number_1,
        R.drawable.verify_number_2,
        R.drawable.verify_number_3,
        R.drawable.verify_number_4,
        R.drawable.verify_number_5,
        R.drawable.verify_number_6,
        R.drawable.verify_number_7,
        R.drawable.verify_number_8,
        R.drawable.verify_number_9
    )

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.verify_view_multi, this, false)
        addView(root)
        binding = VerifyViewMultiBinding.bind(root)
        val list = mutableListOf<Int>()
        // 生成 4 ~ 45 之间的数字
        for (i in 4..45) {
            // Lay 1, 2, 3... out in rows of 1, 2, 3... items; n = round(sqrt(2i)) is the row
            // holding i, and i - n(n-1)/2 is i's place in that row. Rows 3 to 9 cover 4..45, e.g.
            // i = 10 gives n = 4.
            val n = (sqrt(i * 2.0) + 0.5).toInt()
            // Skip places 1 and 2 so the second factor is never 1 or 2; e.g. 7 and 8 in row 4 are
            // skipped and 9 is kept.
            if (n * (n - 1) / 2 != i - 1 && n * (n - 1) / 2 != i - 2) {
                list.add(i)
            }
        }
        // 从满足条件的数字中随机选择一个。
        if (list.isNotEmpty()) {
            val value = list.removeAt((Math.random() * list.size).toInt())
            var first = (sqrt(value * 2.0) + 0.5).toInt()
            // second is value's place in its row, so 3 <= second <= first <= 9; e.g. value 9 gives
            // first 4 and second 4 - (10 - 9) = 3, asking 4 x 3, while 45 gives 9 x 9.
            var second = first - ((first + 1) * first / 2 - value)
            // Swap with even odds so the larger factor is not always shown first.
            if ((Math.random() * 2.0).toInt() == 0) {
                val temp = first
                first = second
                second = temp
            }
            questionNumbers = intArrayOf(first, second)
            binding.questionNumber1.setImageResource(numberDrawables[first])
            binding.questionNumber2.setImageResource(numberDrawables[second])
        }

        val numbers = questionNumbers
        if (numbers != null) {
            val ints = IntArray(8)
            val product = numbers[0] * numbers[1]
            // The product goes to one of the six visible slots, 0..5.
            val productIndex = (Math.random() * 6.0).toInt()
            val sum = numbers[0] + numbers[1]
            val randomIndex = (Math.random() * 5.0).toInt()
            // Drawing from 0..4 and shifting up at or past productIndex gives a visible slot other
            // than the product's; e.g. product at 2 and a draw of 2 puts the sum at 3.
            val sumIndex = if (randomIndex >= productIndex) {
                randomIndex + 1
            } else {
                randomIndex
            }
            // Distractors come from product ± 10, clamped to 1..99, minus the product and the sum.
            // The smallest product, 9, still leaves 17 of 1..19, so the six removals below never
            // run out.
            var candidate = product - 10
            if (candidate < 1) {
                candidate = 1
            }
            var upper = product + 10
            if (upper > 99) {
                upper = 99
            }
            val candidates = mutableListOf<Int>()
            if (candidate <= upper) {
                while (true) {
                    if (candidate != product && candidate != sum) {
                        candidates.add(candidate)
                    }
                    // The range is inclusive: the loop stops only after handling upper itself.
                    val current = candidate
                    candidate++
                    if (current == upper) {
                        break
                    }
                }
            }
            // Slots 6 and 7 also get distractors, but they are never displayed or chosen.
            for (index in 0 until 8) {
                val value: Int = when (index) {
                    productIndex -> product
                    sumIndex -> sum
                    else -> {
                        // Removing each picked value keeps the distractors distinct.
                        candidates.removeAt((Math.random() * candidates.size).toInt())
                    }
                }
                ints[index] = value
            }
            resultNumbers = ints
            val result3Array = arrayOf(
                binding.result1Number1 to binding.result1Number2,
                binding.result2Number1 to binding.result2Number2,
                binding.result3Number1 to binding.result3Number2,
                binding.result4Number1 to binding.result4Number2,
                binding.result5Number1 to binding.result5Number2,
                binding.result6Number1 to binding.result6Number2
            )
            // Each answer shows as tens and ones digits, so a value below 10 shows a leading 0;
            // all values stay below 100.
            result3Array.forEachIndexed { index, pair ->
                pair.first.setImageResource(numberDrawables[resultNumbers[index] / 10])
                pair.second.setImageResource(numberDrawables[resultNumbers[index] % 10])
            }
            // The chosen-answer digits stay hidden until a tap.
            binding.userResult1.visibility = View.GONE
            binding.userResult2.visibility = View.GONE
        }

        binding.apply {
            questionNumber1.setColorFilter(-13014648)
            questionNumber2.setColorFilter(-13014648)
            userResult1.setColorFilter(-13014648)
            userResult2.setColorFilter(-13014648)

            // 6个选项监听
            View.OnClickListener {
                // One listener serves all six answer layouts and hands each tap to checkResult.
                when (it.id) {
                    R.id.result1_layout -> checkResult(it)
                    R.id.result2_layout -> checkResult(it)
                    R.id.result3_layout -> checkResult(it)
                    R.id.result4_layout -> checkResult(it)
                    R.id.result5_layout -> checkResult(it)
                    R.id.result6_layout -> checkResult(it)
                }
            }.let {
                result1Layout
                    .setOnClickListener(it)
                result2Layout
                    .setOnClickListener(it)
                result3Layout
                    .setOnClickListener(it)
                result4Layout
                    .setOnClickListener(it)
                result5Layout
                    .setOnClickListener(it)
                result6Layout
                    .setOnClickListener(it)
            }

            close
                .setOnClickListener {
                    cancel()
                }
        }
    }

    /**
     * 检查计算结果正误并给出反馈
     */
    private fun checkResult(view: View) {
        // Without a question nothing can be judged, so taps do nothing.
        val numbers = questionNumbers ?: return
        if (cancelled || running) {
            return
        }
        val index = when (view.id) {
            R.id.result1_layout -> 0
            R.id.result2_layout -> 1
            R.id.result3_layout -> 2
            R.id.result4_layout -> 3
            R.id.result5_layout -> 4
            R.id.result6_layout -> 5
            else -> return
        }
        //1、释放倒计时，禁用点击
        checkRunnable?.let { handler.removeCallbacks(it) }
        checkRunnable = null
        running = true

        //2、显示所选的答案
        val result = resultNumbers[index]
        binding.userResult1.setImageResource(numberDrawables[result / 10])
        binding.userResult2.setImageResource(numberDrawables[result % 10])
        binding.userResult1.visibility = View.VISIBLE
        binding.userResult2.visibility = View.VISIBLE
        // Correctness is judged against the product itself, not a slot index, so it holds whatever
        // the shuffle.
        val success = result == numbers[0] * numbers[1]

        //3、反馈结果
        val runnable = Runnable {
            checkRunnable = null
            running = false
            if (success) {
                VerifyResultHelper.onSuccess()
            } else {
                VerifyResultHelper.onFail()
            }
        }
        checkRunnable = runnable
        // The delay leaves the chosen answer on screen before the result is reported.
        handler.postDelayed(runnable, CHECK_DELAY_MILLIS)
    }

    /**
     * Ends the question as a failure; the cancelled flag makes repeat calls, such as a second tap
     * on close, report only once.
     */
    fun cancel() {
        if (cancelled) {
            return
        }
        cancelled = true
        checkRunnable?.let { handler.removeCallbacks(it) }
        checkRunnable = null
        running = false
        VerifyResultHelper.onFail()
    }

    override fun onDetachedFromWindow() {
        // Removing the pending callback means a view that has left the window never reports a late
        // result.
        checkRunnable?.let { handler.removeCallbacks(it) }
        checkRunnable = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val CHECK_DELAY_MILLIS = 300L
        private const val RESULT_COUNT = 8
        private const val VISIBLE_RESULT_COUNT = 6
    }
}

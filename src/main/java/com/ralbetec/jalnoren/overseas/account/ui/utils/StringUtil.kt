/*
 * Validates email and password input, and turns a whole string into one clickable, underlined
 * span.
 */
package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import java.util.regex.Pattern

object StringUtil {
    /**
     * 校验邮箱格式是否合法（包含@符号）。
     *
     * @param content 待校验的邮箱字符串。
     * @return 包含 '@' 时返回 true，否则返回 false。
     */
    fun matcherEmail(content: String): Boolean {
        if (content.isEmpty()) {
            return false
        }
        // Only an '@' anywhere is required, so "a@" passes and an empty string fails.
        return content.contains("@")
    }

    /**
     * 校验密码是否符合规则：长度 8-16 位，至少包含字母和数字，且只由字母、数字和特殊字符组成。
     *
     * @param content 待校验的密码字符串。
     * @return 符合规则返回 true，否则返回 false。
     */
    fun matcherNumberOrLetter(content: String): Boolean {
        var flag = false
        // Length is checked before any regex: 7 or 17 characters return false at once.
        if (content.length < 8 || content.length > 16) return flag
        val patterns: MutableList<String?> = ArrayList<String?>()
        patterns.add("[a-zA-Z0-9!\"#\$%&'()*+,-./:;<=>?@\\[\\]^_`{\\\\|}~]+")
        patterns.add(".*[a-zA-Z]{1,}.*")
        patterns.add(".*[0-9]{1,}.*")
        patterns.add(".*[!\"#\$%&'()*+,-./:;<=>?@\\[\\]^_`{\\\\|}~]{0,}.*")
        // The patterns run in order and the loop stops at the first failure. Every character must
        // come from the allowed set, so a space fails. At least one letter and at least one digit
        // are also needed. The last pattern allows zero special characters. For example,
        // "abcdefgh" fails the digit check, while "abc12345" passes.
        for (pattern in patterns) {
            val compile = Pattern.compile(pattern)
            flag = compile.matcher(content).matches()
            if (!flag) {
                break
            }
        }
        return flag
    }

    /**
     * 将整段字符串设置为带下划线的可点击链接
     *
     * @param str               要处理的字符串
     * @param color             颜色，为 0 时使用默认颜色
     * @param onClick           点击事件
     * @return 处理后的字符串
     */
    fun addLinkStr(
        str: String,
        color: Int,
        onClick: Function0<Unit>
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder(str)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }

            // super sets the default link color and underline first. A nonzero color then replaces
            // that color, and the underline is forced on in every case.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (color != 0) {
                    ds.setColor(color)
                }
                ds.setUnderlineText(true)
            }
        }
        // The span covers the whole string. INCLUSIVE_EXCLUSIVE means text inserted at the start
        // is also covered, but text appended at the end is not.
        builder.setSpan(clickableSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }
}

/*
 * Parses a protocol string, either plain JSON or text with JSON after a '?', into a bean; parse
 * never returns null. Empty input, a null Gson result and any exception all give an empty bean.
 * The only field is a parent-check block, and isNeedVerify reports whether that block names a
 * type.
 */
package com.jalnoren.color.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalnoren.color.utils.KidsGsonUtil;

@Keep
public class WebProtocolBean {

    private ParentCheck parentCheck;

    @NonNull
    public static WebProtocolBean parse(String json) {
        try {
            // Accepts either raw JSON or a URL-like string. Everything after the first '?' is
            // parsed as JSON when that '?' comes before any '{', e.g. "x?{...}" becomes "{...}".
            int beginIndex = json.indexOf("?");
            int braceIndex = json.indexOf("{");
            if (beginIndex>=0 && (braceIndex<0 || beginIndex<braceIndex)){
                json = json.substring(beginIndex+1);
            }
            if (TextUtils.isEmpty(json)) {
                return new WebProtocolBean();
            }
            WebProtocolBean bean = KidsGsonUtil.fromJsonClass(json, WebProtocolBean.class);
            if (bean != null) {
                return bean;
            } else {
                return new WebProtocolBean();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new WebProtocolBean();
        }
    }

    /**
     * 是否需要家长验证
     */
    public boolean isNeedVerify() {
        // Only type decides, so a check with a title but no type needs no verification.
        return parentCheck != null && !TextUtils.isEmpty(parentCheck.type);
    }

    public ParentCheck getParentCheck() {
        return parentCheck;
    }

    public void setParentCheck(ParentCheck parentCheck) {
        this.parentCheck = parentCheck;
    }

    /**
     * 家长验证信息
     */
    @Keep
    public static class ParentCheck {
        public String title;

        public String type;
    }
}

/*
 * Holds the title, URL and display flags for an in-app web page and writes them to a Parcel by
 * hand. EXTRA_KEY is the key string for this value.
 */
package com.jalnoren.plugin.adbase.h5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 应用内 H5 页面的参数
 *
 * @param title 标题
 * @param openUrl 需要打开的链接， 加载失败显示重试界面
 * @param isLandscape 窗口横屏
 * @param isShowTitle 是否展示顶部标题栏
 */
data class InAppH5Param(
    val title: String = "",
    val openUrl: String = "",
    val isLandscape: Boolean = true, //横竖屏
    val isShowTitle: Boolean = true //显示标题
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order is title, openUrl, isLandscape, isShowTitle, with booleans as 1 or 0.
        // createFromParcel must read them in the same order.
        dest.writeString(title); dest.writeString(openUrl); dest.writeInt(if (isLandscape) 1 else 0); dest.writeInt(if (isShowTitle) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InAppH5Param> {
            // A null string reads back as "", and any int other than 1 reads back as false.
            override fun createFromParcel(p: Parcel) = InAppH5Param(p.readString() ?: "", p.readString() ?: "", p.readInt() == 1, p.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<InAppH5Param>(size)
        }

        const val EXTRA_KEY = "InAppH5Param_Key"
    }
}

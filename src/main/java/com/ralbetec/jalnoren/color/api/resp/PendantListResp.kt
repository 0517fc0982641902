package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.NewPageServerBean
import com.ralbetec.android.engine.bean.PageFieldData
import com.ralbetec.android.engine.bean.StyleFieldDataBean
import com.ralbetec.jalnoren.color.api.data.AvatarWidgetFieldDataBean

/**
 * 头像挂件页面数据（routeCode=Pendant）
 */
@Keep
class PendantListResp : NewPageServerBean<PageFieldData, AvatarWidgetFieldDataBean, StyleFieldDataBean>()

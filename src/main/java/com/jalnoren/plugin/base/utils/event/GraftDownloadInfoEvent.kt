package com.jalnoren.plugin.base.utils.event

import com.jalnoren.plugin.graft.bean.GraftDownloadList

/**
 * 类描述：下载进度提示
 */
class GraftDownloadInfoEvent(@JvmField val info: GraftDownloadList?)

/*
 * Base startup task: sets the channel code and language, starts a background runnable, and sets up
 * IPC and app signing. On Android P and later it also gives each process its own WebView data
 * directory.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.base.util.LanguageUtil
import com.ralbetec.android.sign.BBSignature
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType
import com.ralbetec.jalnoren.ipc.IPCHelper
import com.ralbetec.jalnoren.ipc.IPCInitHelper
import com.ralbetec.jalnoren.network.util.ProjectHelper
import unnamed.CenterTaskRunnable

/**
 * 基本初始化
 **/
object BaseInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        //1.进程相关
        ProjectHelper.setChCode("A005")
        LanguageUtil.languageCode = UIUtil.getLanguage() //多语言
        KidsThreadUtil.execute(CenterTaskRunnable(app, 17))

        //2.IPC初始化
        IPCInitHelper.init(app)
        IPCHelper.setIPCMode(2)

        //3.app签名初始化
        BBSignature.getInstance(app, false).init()

        //4.内核问题修复
        //setDataDirectorySuffix要在所有WebView初始化之前调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // The per-process suffix must be set before any WebView exists in this process;
                // the platform throws IllegalStateException otherwise, which is caught and printed
                // here.
                WebView.setDataDirectorySuffix(KidsProcessUtil.process + "webview")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

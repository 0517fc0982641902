/*
 * Base activity for game screens that passes its lifecycle events and activity results on to an
 * optional engine view. Each callback calls super first and then the engine. onStart and onResume
 * reach the engine only while isEngineRunnable is true, whereas onPause, onStop and onDestroy
 * always do. onStart and onActivityResult are final, so subclasses cannot bypass this forwarding.
 */
package com.jalnoren.plugin.game.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.ui.activity.BaseActivity
import com.jalnoren.world.business.base.util.activity.IPage
import com.ralbetec.jalnoren.engine.template.BaseEngineView

/**
 * 游戏基类 提供引擎生命周期控制
 */
abstract class BaseGameActivity : BaseActivity(), IPage.Game {
    //引擎View
    var engineView: BaseEngineView? = null

    var continueEnabled = false

    //引擎是否可运行
    abstract val isEngineRunnable: Boolean

    //页面布局
    var contentLayout: RelativeLayout? = null

    //引擎View的返回事件
    final override fun onActivityResult(
        requestCode: Int, resultCode: Int, intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        engineView?.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Subclasses must assign contentLayout before calling super.onCreate, because it becomes the
     * content view only here; all plugins are initialised before the base activity's onCreate
     * runs.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        //取消转场动画
        overridePendingTransition(0, 0)
        //预加载所有Plugin
        PluginManager.initAllPlugins()
        super.onCreate(savedInstanceState)
        contentLayout?.let { setContentView(it) }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        engineView?.onDestroy(this)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        engineView?.onPause(this)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (engineView != null && isEngineRunnable) {
            engineView?.onResume(this)
        }
    }

    @CallSuper
    final override fun onStart() {
        super.onStart()
        if (engineView != null && isEngineRunnable) {
            engineView?.onStart(this)
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        engineView?.onStop(this)
    }
}

package com.jalnoren.plugins.pao

import app.router.ARouterManager
import com.jalnoren.plugins.interfaces.IJalnorenUpdate

/** Facade over the in-app update module; without it no update is due. */
object JalnorenUpdatePao {

    private fun getUpdate(): IJalnorenUpdate? = try {
        ARouterManager.getInstance().getProvider<IJalnorenUpdate>("/Plugin_GoogleUpdate/GoogleUpdate")
    } catch (e: Exception) {
        null
    }

    fun isUpdate(): Boolean = getUpdate()?.isUpdate() ?: false

    fun launchJalnorenUpdate() {
        getUpdate()?.launchJalnorenUpdate()
    }

    fun request() {
        getUpdate()?.request()
    }
}

package com.ralbetec.jalnoren.color.core.helper

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 记录画布自上次保存后是否有操作（涂画、撤销、清空……），用于自动保存时跳过无改动的保存；
 * interruptOperate 在加载记录、保存期间为 true
 */
class OperatorHelper {

    val interruptOperate = AtomicBoolean(false)

    @Volatile
    private var modified = false

    /** 有新的操作 */
    fun modify() {
        modified = true
    }

    /** 自上次保存后有操作 */
    fun canSave(): Boolean = modified

    /** 已保存 */
    fun setSave() {
        modified = false
    }
}

package com.jalnoren.world.component.util.base.ktx

/**
 * Work queues that each run on their own single thread (see launchOnTag).
 */
enum class SingleTag {
    Bgm,
}

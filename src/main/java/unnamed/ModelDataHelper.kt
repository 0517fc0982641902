/*
 * Holds one shared, mutable model bean; current just reads it, null until set.
 */
package unnamed

import com.ralbetec.jalnoren.color.core.dress.bean.ModelResBean

/**
 * 当前换装页加载的模特：换装页加载完 model.json 后设置，部件面板按它的部件判断哪些已在模特身上
 */
object ModelDataHelper {
    @JvmStatic
    var modelBean: ModelResBean? = null

    val current: ModelResBean?
        get() = modelBean
}

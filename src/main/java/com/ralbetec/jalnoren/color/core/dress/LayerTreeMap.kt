package com.ralbetec.jalnoren.color.core.dress

import java.util.TreeMap

/**
 * 按图层层级（level，小的在下）排序的图层表；遍历顺序即绘制顺序
 */
class LayerTreeMap<T> : TreeMap<Int, T>()

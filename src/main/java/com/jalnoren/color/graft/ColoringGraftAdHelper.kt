/*
 * Declares an empty callback interface nested in an otherwise empty helper class.
 */
package com.jalnoren.color.graft

class ColoringGraftAdHelper {
    interface ColoringGraftAdCallBack{

    }
}

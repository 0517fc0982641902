/*
 * Immutable download status for one named photo frame. It starts as UN_DOWN with zero progress and
 * no error message.
 */
package com.ralbetec.jalnoren.color.data.bean

data class PhotoFrameDownInfo(
    val name: String,
    @DownState val state:Int = UN_DOWN,
    val progress:Int = 0,
    val errorMsg:String? = null
){
    companion object{
        const val UN_DOWN = 0
        const val DOWNING = 1
        const val SUCCESS = 2
        const val FAIL = 3
        /**
         * No constant here takes the value 4.
         */
        const val INSTALL = 5
    }

    /**
     * Kept at runtime, so reflection can read it from the state parameter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DownState
}

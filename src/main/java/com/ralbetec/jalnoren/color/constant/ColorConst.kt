/*
 * Shared constants: a feed insertion interval, and string keys for the creation category, width,
 * height and a once-only new-user publish flag.
 */
package com.ralbetec.jalnoren.color.constant

 object ColorConst {
    const val FEED_INSERT_INTERVAL = 8
    const val CREATION_CATEGORY_KEY = "creation_category"

    const val CREATION_W_KEY = "creation_width"
    const val CREATION_H_KEY = "creation_height"

    const val ONCE_KEY_NEW_USER_PUBLISH = "ONCE_KEY_NEW_USER_PUBLISH"
 }

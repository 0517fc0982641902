package com.ralbetec.jalnoren.color.util

import com.ralbetec.android.util.PermissionUtils

/** True when the app already holds the permission (the completion popup asks only when not). */
fun checkPermission(permission: String): Boolean = PermissionUtils.isGranted(permission)

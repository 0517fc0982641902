/*
 * Maps a creation's type flags and names to display labels: a true model flag, a diyType of
 * exactly 1 or a null name gives the model label, and anything else gives the artwork label or the
 * name itself. The V2 variants return an empty string in the model case instead. The JvmName
 * top-level functions give Java callers plain static forms, and checkPermission wraps
 * ContextCompat's runtime permission check.
 */
@file:JvmName("ColorKtExt")

package com.ralbetec.jalnoren.color.util

fun Int.toTypeString(): String = if (this == 1) "模特" else "画作"

fun Boolean.toTypeString(): String = if (this) "模特" else "画作"


fun String?.toTypeString(modelPaint: Boolean): String = if (modelPaint || this == null) "模特" else "画作"

/**
 * For example, ("Sky", 0) returns "Sky", ("Sky", 1) returns the model label, and (null, 0) also
 * returns the model label, so the result is never null.
 */
fun String?.ifDiyType(diyType: Int): String = if (this == null || diyType == 1) "模特" else this

fun String?.ifModelPaint(modelPaint: Boolean): String = if (modelPaint || this == null) "模特" else this

fun String?.ifDiyTypeV2(diyType: Int): String = if (this == null || diyType == 1) "" else this

fun String?.ifModelPaintV2(modelPaint: Boolean): String = if (modelPaint || this == null) "" else this

// Plain-call forms of the extensions above.
@JvmName("ifDiyTypeOf")
fun ifDiyType(name: String?, diyType: Int): String = name.ifDiyType(diyType)

@JvmName("ifModelPaintOf")
fun ifModelPaint(name: String?, modelPaint: Boolean): String = name.ifModelPaint(modelPaint)

@JvmName("ifModelPaintV2Of")
fun ifModelPaintV2(name: String?, modelPaint: Boolean): String = name.ifModelPaintV2(modelPaint)

@JvmName("toTypeStringOf")
fun toTypeString(diyType: Int): String = diyType.toTypeString()

// Runtime permission check (save to album below Android Q); the one-argument form asks for the app context.
fun checkPermission(context: android.content.Context, permission: String): Boolean =
    androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED

fun checkPermission(permission: String): Boolean =
    checkPermission(com.ralbetec.android.base.BBModuleManager.getContext(), permission)

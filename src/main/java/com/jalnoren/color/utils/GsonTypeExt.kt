package com.jalnoren.color.utils

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

// The Gson type of T, generic arguments included (for reading lists and maps back).
inline fun <reified T> createGsonType(): Type = object : TypeToken<T>() {}.type

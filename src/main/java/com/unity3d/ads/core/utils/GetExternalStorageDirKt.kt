package com.unity3d.ads.core.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager

import androidx.annotation.RequiresApi

import java.io.File

/**
 * Returns the best-effort primary external storage directory, or `null` if not accessible.
 *
 * On API 30+ the directory of the primary storage volume is used.
 */
public fun getExternalStorageDir(context: Context): File? {
  // StorageVolume.getDirectory exists only from API 30, so older releases fall back to the
  // deprecated Environment path.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    primaryStorageVolumeDir(context)
  } else {
    legacyExternalStorageDir()
  }
}

@Suppress("DEPRECATION")
public fun legacyExternalStorageDir(): File? {
  val state = Environment.getExternalStorageState()
  // Read-only mounts still return the directory; every other state yields null.
  return if (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY) {
    Environment.getExternalStorageDirectory()
  } else {
    null
  }
}

@RequiresApi(Build.VERSION_CODES.R)
public fun primaryStorageVolumeDir(context: Context): File? {
  val sm = context.getSystemService(StorageManager::class.java)
  val vol = sm?.primaryStorageVolume
  return vol?.directory
}

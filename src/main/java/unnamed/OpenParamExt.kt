package unnamed

import android.os.Bundle
import android.os.Parcelable

/** Reads the creation screen's open parameter (CreationOpenParam's BUNDLE_KEY) on API 33+. */
@Suppress("deprecation")
fun Bundle.readOpenParam(): Parcelable? = getParcelable("bundle_key:creation_open_param")

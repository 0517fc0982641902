package com.jalnoren.color.download.bundle

/** A bundle download that cannot go on (not set up, no bundle for the theme, check or download failed). */
class BundleException(message: String) : Exception(message)

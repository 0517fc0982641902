/*
 * Gson type token that lets JSON be parsed into an AdOwnDownloadApp.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp

class SOMNativeHelperAdOwnDownloadAppTypeToken : TypeToken<AdOwnDownloadApp>()

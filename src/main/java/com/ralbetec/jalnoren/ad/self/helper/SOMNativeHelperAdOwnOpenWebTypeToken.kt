/*
 * Gson type token for parsing JSON into an AdOwnOpenWeb.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb

class SOMNativeHelperAdOwnOpenWebTypeToken : TypeToken<AdOwnOpenWeb>()

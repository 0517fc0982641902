/*
 * Gson type token that lets JSON be parsed into an AdOwnMaterialConfigList object.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfigList

class SOMNativeHelperAdOwnMaterialConfigListTypeToken :
        TypeToken<AdOwnMaterialConfigList>()

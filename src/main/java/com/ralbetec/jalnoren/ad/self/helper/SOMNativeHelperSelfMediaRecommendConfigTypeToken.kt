/*
 * Gson type token that lets JSON be parsed into a SelfMediaRecommendConfig object.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaRecommendConfig

class SOMNativeHelperSelfMediaRecommendConfigTypeToken :
        TypeToken<SelfMediaRecommendConfig>()

/*
 * Gson type token that lets JSON be parsed into an AdFillOwnBean.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean

class SOMNativeHelperAdFillOwnBeanTypeToken : TypeToken<AdFillOwnBean>() {}
